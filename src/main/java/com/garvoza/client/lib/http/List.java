package com.garvoza.client.lib.http;

public class List<T> {
    public List<T> content;
}
