package com.garvoza.client.lib.http;

/**
 * The server's answer: code 0 is success, with data; any other code carries a message.
 */
public class EmResult<T> {
    public int code;
    public String message;
    public String msg;
    public T data;
}
