/*
 * Supplies Retrofit converters from one Gson. Response bodies go through a ResponseConverter built
 * with the adapter for the requested type, while request bodies are left to Retrofit's standard
 * Gson converter.
 */
package com.garvoza.client.lib.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson conversion whose answers have their data decrypted first (see ResponseConverter).
 */
public final class KeyGsonConverterFactory extends Converter.Factory {

    private final Gson gson = new Gson();

    public static KeyGsonConverterFactory create() {
        return new KeyGsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new ResponseConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // A new GsonConverterFactory is made on each call but shares this Gson, so requests and
        // answers use the same settings.
        return GsonConverterFactory.create(gson).requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
