package com.garvoza.client.base.api;

import com.garvoza.client.base.BaseConfig;
import com.garvoza.client.lib.http.HttpClient;

/**
 * Makes the shared screens' server service at the configured address.
 */
public class ApiManager {

    public static BaseApi baseService() {
        return HttpClient.getInstance().createApi(BaseConfig.gatewayUrl, BaseApi.class);
    }
}
