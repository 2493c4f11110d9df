/*
 * Retrofit converter factory around Gson. Requests are encoded by the stock Gson factory built
 * from the same Gson, and responses are decoded with the Gson adapter for the declared type. When
 * decoding fails and that type is an ImResultBase, the body is parsed again as a plain JSON tree
 * to recover code and msg.
 */
package com.galvelix.data.converter;

import com.galvelix.base.struct.ImResultBase;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson converter for the IM API. Requests and responses go through Retrofit's Gson converter; an
 * error envelope whose data does not fit the expected type (for example "data":"" where a list
 * is expected) still yields its code and msg, so the caller gets onError(code, msg).
 */
public final class IMGsonConverterFactory extends Converter.Factory {

    private final Gson gson;
    private final GsonConverterFactory delegate;

    public static IMGsonConverterFactory create(Gson gson) {
        return new IMGsonConverterFactory(gson);
    }

    private IMGsonConverterFactory(Gson gson) {
        this.gson = gson;
        this.delegate = GsonConverterFactory.create(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // Decided once per service method rather than per response; only envelope types get the
        // fallback.
        final boolean isResultBase = ImResultBase.class.isAssignableFrom(TypeToken.get(type).getRawType());
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                // The body is read into a string once, because it cannot be read twice and the
                // fallback needs it again.
                String json = value.string();
                try {
                    return adapter.fromJson(json);
                } catch (JsonParseException | IllegalStateException e) {
                    if (!isResultBase) {
                        throw e;
                    }
                    // Malformed JSON throws here and propagates; a top-level array or primitive
                    // rethrows the first error.
                    JsonElement element = new JsonParser().parse(json);
                    if (!element.isJsonObject()) {
                        throw e;
                    }
                    JsonObject object = element.getAsJsonObject();
                    ImResultBase<Object> result = new ImResultBase<>();
                    result.code = object.has("code") ? object.get("code").getAsInt() : -1;
                    // A success code with unreadable data is a real parse error, so it is rethrown
                    // rather than passed on as success with null data.
                    if (result.code == 1) {
                        throw e;
                    }
                    JsonElement msg = object.get("msg");
                    // A missing or JSON-null msg stays null instead of throwing.
                    result.msg = msg == null || msg.isJsonNull() ? null : msg.getAsString();
                    return result;
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
