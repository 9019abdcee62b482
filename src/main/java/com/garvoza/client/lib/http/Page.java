/*
 * Paged result shape with rows and content lists plus total and totalElements counts, all as
 * public fields.
 */
package com.garvoza.client.lib.http;

public class Page<T> {
    public java.util.List<T> rows;
    public int total;
    public int totalElements;
    public java.util.List<T> content;
}
