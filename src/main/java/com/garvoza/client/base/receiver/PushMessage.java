package com.garvoza.client.base.receiver;

/**
 * A push's kind, which tells the service it is for.
 */
public class PushMessage {
    public String type;
}
