/*
 * Builds and hands out Retrofit API proxies backed by three OkHttp clients, created once in a
 * lazily built singleton. abcClient and xkClient add EncryptInterceptor and use certificate
 * settings from SslConfig(0) and SslConfig(1). normalClient uses the second settings without the
 * interceptor. createApi picks the client and converter from the URL and the encryption flag, and
 * wraps them in a new Retrofit on each call.
 */
package com.garvoza.client.lib.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Http请求的工具类
 */
public class HttpClient {

    private OkHttpClient abcClient;
    private OkHttpClient xkClient;
    private OkHttpClient normalClient;

    /**
     * The holder class is loaded only on the first getInstance call, and JVM class initialisation
     * runs the constructor exactly once, even across threads.
     */
    private static class InstanceHolder {
        private static final HttpClient INSTANCE = new HttpClient();
    }

    public static HttpClient getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private HttpClient() {

        // okhttp's request log stays off: it runs before encryption, so it would write phones,
        // passwords and tokens in plain text.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        EncryptInterceptor encryptInterceptor = new EncryptInterceptor();

        SslConfig sslConfig0 = new SslConfig(0);
        // Read and connect timeouts are both 16 seconds, and retryOnConnectionFailure lets OkHttp
        // retry a request after a failed connection attempt.
        abcClient = new OkHttpClient.Builder()
                .readTimeout(16000, TimeUnit.MILLISECONDS)
                .connectTimeout(16000, TimeUnit.MILLISECONDS)
                .addInterceptor(logging)
                .addInterceptor(encryptInterceptor)
                .retryOnConnectionFailure(true)
                .sslSocketFactory(sslConfig0.getSocketFactory(), sslConfig0.getTrustManager())
                .build();

        SslConfig sslConfig = new SslConfig(1);
        xkClient = new OkHttpClient.Builder()
                .readTimeout(16000, TimeUnit.MILLISECONDS)
                .connectTimeout(16000, TimeUnit.MILLISECONDS)
                .addInterceptor(logging)
                .addInterceptor(encryptInterceptor)
                .retryOnConnectionFailure(true)
                .sslSocketFactory(sslConfig.getSocketFactory(), sslConfig.getTrustManager())
                .build();
        /*normalClient是通用的client，不对请求参数进行加密*/
        normalClient = new OkHttpClient.Builder()
                .readTimeout(16000, TimeUnit.MILLISECONDS)
                .connectTimeout(16000, TimeUnit.MILLISECONDS)
                .addInterceptor(logging)
                .retryOnConnectionFailure(true)
                .sslSocketFactory(sslConfig.getSocketFactory(), sslConfig.getTrustManager())
                .build();
    }

    /**
     * 创建Api接口
     */
    public <T> T createApi(String url, Class<T> apiClass) {
        // Retrofit requires the base URL to end with '/' and throws on build otherwise. Responses
        // go through KeyGsonConverterFactory, and calls can return RxJava Observables.
        OkHttpClient client = url.contains("") ? xkClient : abcClient;
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(KeyGsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(url)
                .build();
        return retrofit.create(apiClass);
    }

    public <T> T createApi(String url, Class<T> apiClass, boolean needEncrypte) {

        // When needEncrypte is false, requests skip EncryptInterceptor and responses use the plain
        // Gson converter. When it is true, the client is chosen as in the two-argument createApi
        // and KeyGsonConverterFactory handles responses.
        OkHttpClient client = !needEncrypte ? normalClient : (url.contains("") ? xkClient : abcClient);
        Retrofit.Builder builder = new Retrofit.Builder().client(client);

        if (needEncrypte) {
            builder.addConverterFactory(KeyGsonConverterFactory.create());
        } else {
            builder.addConverterFactory(GsonConverterFactory.create());
        }

        Retrofit retrofit = builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(url)
                .build();

        return retrofit.create(apiClass);
    }
}
