/*
 * Lazily builds one Retrofit service for the OA endpoints, using Gson conversion and RxJava2 call
 * adapters over an OkHttp client, and hands that same ApiService to every caller of getInstance.
 */
package com.mimedex.bengbuoa.data;

import com.galvelix.data.IMApiManger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * OA接口: Retrofit + Gson + RxJava2, 地址同 IMApiManger.API_URL
 */
public class ApiManger {
    /**
     * Timeout in seconds, used alike for connect, read and write.
     */
    private static final long TIME_OUT = 60;
    private static ApiManger instance;
    private final ApiService apiService;

    private ApiManger() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .build();
        // Gson reads and writes java.util.Date fields with this pattern.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        apiService = new Retrofit.Builder()
                .baseUrl(IMApiManger.API_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build()
                .create(ApiService.class);
    }

    /**
     * Synchronized, so threads that call at the same time on first use still share one instance.
     */
    public static synchronized ApiManger getInstance() {
        if (instance == null) {
            instance = new ApiManger();
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }
}
