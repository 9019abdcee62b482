/*
 * Retrofit response converter that decrypts the data field of a JSON envelope and then binds the
 * whole body to the target type.
 */
package com.garvoza.client.lib.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.garvoza.client.lib.AesApi;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

final class ResponseConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;

    private final TypeAdapter<T> adapter;

    ResponseConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            String body = value.string();
            // The body is parsed into JsonData, data is replaced by the parse of its decrypted
            // text, and the envelope is serialised again for the adapter. As a result, only the
            // fields JsonData declares reach T.
            JsonData data = gson.fromJson(body, JsonData.class);
            if (data.data != null) {
                // decrypt by AES key.
                String origin = data.data.toString();
                String decrypt = AesApi.getInstance().aesDecrypt(origin);
                data.data = gson.fromJson(decrypt, Object.class);
            }
            String formatJson = gson.toJson(data);
            return adapter.fromJson(formatJson);
        } finally {
            // The finally block closes the body even when parsing or decryption throws.
            value.close();
        }
    }
}
