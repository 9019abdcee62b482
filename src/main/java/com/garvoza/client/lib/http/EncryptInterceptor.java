/*
 * OkHttp interceptor that AES-encrypts request parameter values through the AesApi singleton
 * before they are sent. For a request with no body, each query value is rewritten; for a form
 * body, each form value is rewritten. Both kinds of rewritten request also get an "X-type: sign"
 * header. Any other request, or a bodiless one with no query string, passes through unchanged.
 */
package com.garvoza.client.lib.http;

import com.garvoza.client.lib.AesApi;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A interceptor to handle get and post method for AES.
 */
public class EncryptInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // 获取裹在最外面的 Request
        Request request = chain.request();
        // A null result means nothing was rewritten, so the original request goes on without the
        // header.
        HookedRequest result = hookRequest(request);
        if (result != null && result.request != null) {
            return chain.proceed(result.request.newBuilder().addHeader("X-type", "sign")
                    .build());
        } else {
            return chain.proceed(request);
        }
    }

    /**
     * Only a missing body or a FormBody is handled; every other body type returns null.
     */
    private HookedRequest hookRequest(Request request) {
        RequestBody requestBody = request.body();
        if (requestBody == null) {
            return handleGet(request);
        } else {
            if (requestBody instanceof FormBody) {
                return handlePost(request, (FormBody) requestBody);
            }
        }
        return null;
    }

    /**
     * POST 的数据加密
     */
    private HookedRequest handlePost(Request request, FormBody formBody) {
        HookedRequest result = new HookedRequest();
        FormBody.Builder formBuilder = new FormBody.Builder();
        // Names are copied in their encoded form and only values are encrypted, so field order and
        // names stay as they were. An empty form still yields a rewritten request.
        for (int i = 0; i < formBody.size(); i++) {
            String key = formBody.encodedName(i);
            String value = formBody.encodedValue(i);
            formBuilder.addEncoded(key, encrypt(value));
        }
        result.request = request.newBuilder()
                .method(request.method(), formBuilder.build())
                .build();
        return result;
    }

    /**
     * GET 请求 加密
     */
    private HookedRequest handleGet(Request source) {

        String url = source.url() + "";
        String[] urlStrArr = url.split("[?]");
        if (urlStrArr.length <= 1) {
            return null;
        }
        HookedRequest result = new HookedRequest();

        StringBuilder sb = new StringBuilder();
        sb.append(urlStrArr[0]).append("?");
        urlStrArr = urlStrArr[1].split("&");
        for (String s : urlStrArr) {
            String[] arr = s.split("=");
            String key = arr[0];
            String value = "";
            // A pair with no '=', or whose value itself holds '=', does not split into exactly two
            // parts, so it is sent with an empty value.
            if (arr.length == 2) {
                value = encrypt(arr[1]);
            }
            sb.append(key).append("=").append(value).append("&");
        }
        sb.deleteCharAt(sb.length() - 1);

        result.request = source.newBuilder().url(sb.toString()).build();
        return result;
    }

    public static String aesDecrypt(String data) {
        return AesApi.getInstance().aesDecrypt(data);
    }

    /**
     * Values arrive URL-encoded, so they are decoded before encryption and the ciphertext is
     * encoded again. If decoding or encryption fails, the original value is sent. If re-encoding
     * fails, the raw ciphertext is sent.
     */
    private String encrypt(String value) {
        String newValue;
        try {
            String decoded = URLDecoder.decode(value, "utf-8");
            newValue = AesApi.getInstance().aesEncrypt(decoded);
        } catch (Exception e) {
            e.printStackTrace();
            return value;
        }
        try {
            return URLEncoder.encode(newValue, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return newValue;
        }
    }

}
