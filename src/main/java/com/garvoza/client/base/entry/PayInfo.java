package com.garvoza.client.base.entry;

/**
 * A payment to finish on the channel's web page.
 */
public class PayInfo {
    public String url;
}
