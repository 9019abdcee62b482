package com.garvoza.client.lib.error;

import com.garvoza.client.lib.exception.ApiException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Turns a failed request into a message for the user and a code.
 */
public class ApiErrorUtil {

    public static String getMessage(Throwable e) {
        if (e instanceof ApiException && e.getMessage() != null) {
            return e.getMessage();
        }
        if (e instanceof HttpException) {
            return "服务器异常(" + ((HttpException) e).code() + ")";
        }
        if (e instanceof IOException) {
            return "网络连接失败,请检查网络";
        }
        return "数据异常";
    }

    /** The server's code for an ApiException, the HTTP status for an HttpException, else -1. */
    public static int getCode(Throwable e) {
        if (e instanceof ApiException) {
            return ((ApiException) e).getCode();
        }
        if (e instanceof HttpException) {
            return ((HttpException) e).code();
        }
        return -1;
    }
}
