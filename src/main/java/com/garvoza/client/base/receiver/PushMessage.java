package com.garvoza.client.base.receiver;

/**
 * A push's kind, which tells the service it is for.
 */
public class PushMessage {
    public String type;
    /** A NEW_NOTICE's text. */
    public String content;
    /** A BLACK_LIST's word: the member is now on the black list, or off it. */
    public boolean inBlackList;
}
