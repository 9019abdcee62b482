package com.garvoza.client.base.entry;

/**
 * A promotion of a service, shown as a pop-up on its map tab; url is its page (may be empty).
 */
public class Event {
    public long id;
    public String title;
    public String content;
    public String url;
}
