/*
 * Response envelope with a status code, two possible message fields and a list payload, unwrapped
 * by RxSchedulers.sTransformer2.
 */
package com.garvoza.client.lib.http;

public class EmResult2<T> {
    public int code;
    public String message;
    public String msg;
    public java.util.List<T> data;
}
