/*
 * Generic wrapper whose content field holds a list of items; inside this package its name hides
 * java.util.List, which is why other files spell that one out in full.
 */
package com.garvoza.client.lib.http;

public class List<T> {
    public java.util.List<T> content;
}
