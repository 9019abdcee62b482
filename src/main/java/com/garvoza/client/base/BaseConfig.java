/*
 * Holds static endpoint, timeout, retry and key settings shared across the app. None of them is
 * final, so any code can reassign them while the app runs.
 */
package com.garvoza.client.base;

public class BaseConfig {

    // 网关地址
    public static String gatewayUrl = "https://gateway.ride.example/";
    // 专车Http
    public static String zhuanCheUrl = "https://api.ride.example/zhuanche/";
    public static String webUrl = "";
    public static String shareUrl = "";
    public static String imageUrl = "";
    public static String h5Url = "";
    public static String uploadUrl = "";


    public static int timeoutMs = 3 * 1000;
    public static int retryCount = 0;
    public static String appKey = "";
    public static String appSecret = "";


}
