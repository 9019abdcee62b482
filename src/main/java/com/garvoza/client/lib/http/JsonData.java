package com.garvoza.client.lib.http;

/**
 * The answer as it comes off the wire, whose data is still encrypted.
 */
public class JsonData {
    public int code;
    public String message;
    public String msg;
    public Object data;
}
