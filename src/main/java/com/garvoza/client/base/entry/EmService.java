package com.garvoza.client.base.entry;

/**
 * One of the app's services, e.g. tag "service_zhuanche", name "专车".
 */
public class EmService {
    public String serviceName;
    public String serviceTag;

    public EmService(String serviceName, String serviceTag) {
        this.serviceName = serviceName;
        this.serviceTag = serviceTag;
    }
}
