/*
 * Builds the shared HTTP stack for the messaging API once and hands out one Retrofit service. init
 * creates an OkHttpClient with 60-second timeouts. It then creates a Retrofit bound to IM_API_URL
 * with an RxJava call adapter and a Gson converter. getApiService builds IMApiService from that
 * Retrofit on first use, so init must run first, either directly or through the constructor. Until
 * then retrofit is null. The URL constants share one host, read from a system property with a
 * fallback, and differ only by port and scheme.
 */
package com.galvelix.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galvelix.data.converter.IMGsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class IMApiManger {
    //服务器地址，可用系统属性 bengbuoa.host 改指其他主机
    public static final String HOST = System.getProperty("bengbuoa.host", "203.0.113.10");
    //api接口
    public static final String API_URL = "http://" + HOST + ":9090/";
    //消息接口
    public static final String IM_API_URL = "http://" + HOST + ":9091/";
    //图片服务器
    public static final String IMG_URL = "http://" + HOST + ":9093/";
    //websocket连接接口
    public static final String WEB_SOCKET_URL = "ws://" + HOST + ":9092/websocket";

    //超时时间(秒)
    private static final long READ_TIME_OUT = 60;
    /**
     * READ_TIME_OUT also serves as the write timeout in init.
     */
    private static final long CONNECT_TIME_OUT = 60;

    //OkHttp
    private static OkHttpClient okHttpClient;
    //Retrofit
    private static Retrofit retrofit;
    private static IMApiService apiService;
    public IMApiManger() {
        init();
    }
    public static void init() {
        // Each object is built only while its field is null, so repeated init calls keep the first
        // client and the first Retrofit.
        if(okHttpClient == null){
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient().newBuilder();
            //设置超时时间
            httpClientBuilder.connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(READ_TIME_OUT,TimeUnit.SECONDS)
                    .writeTimeout(READ_TIME_OUT,TimeUnit.SECONDS);
            okHttpClient = httpClientBuilder.build();
        }
        if(retrofit == null){
            // Gson reads and writes Date fields with this 24-hour, seconds-included pattern.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            // The base is IM_API_URL, so every relative path in IMApiService resolves against the
            // message port rather than against API_URL.
            retrofit = new Retrofit.Builder()
                    .baseUrl(IM_API_URL)
                    //添加RxJava适配器
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    //添加GSON适配器
                    .addConverterFactory(IMGsonConverterFactory.create(gson))
                    //设置OkHttpClient
                    .client(okHttpClient)
                    .build();
        }
    }
    //api接口服务
    public static IMApiService getApiService() {
        // Built once and cached, so all callers share one service instance.
        if(apiService == null){
            apiService = createApiService();
        }
        return apiService;
    }
    private static IMApiService createApiService() {
        return retrofit.create(IMApiService.class);
    }
    //OkHttpClient
    public static OkHttpClient getOkHttpClient() {
        // Returns null until init has run.
        return okHttpClient;
    }
}
