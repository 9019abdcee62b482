package com.garvoza.client.lib.http;

/**
 * Holds the pinned certificates for SslConfig. They are hidden from this source, so each getter
 * gives an empty string and SslConfig falls back to the platform's trust.
 */
class Loader {

    String getPs() {
        return "";
    }

    String getAbc() {
        return "";
    }

    String getXk() {
        return "";
    }
}
