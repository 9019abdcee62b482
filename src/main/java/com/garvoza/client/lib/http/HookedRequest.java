package com.garvoza.client.lib.http;

import okhttp3.Request;

/**
 * A request whose values have been encrypted.
 */
class HookedRequest {
    Request request;
}
