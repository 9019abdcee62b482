package com.garvoza.client.base.cache.crypto;

import com.garvoza.client.lib.AesApi;

/**
 * Encrypts the phone number kept in preferences.
 */
public class CryptUtil {

    public static String KEY = "";

    public static String encrypt(String plain, String key) {
        return plain == null ? null : AesApi.encrypt(key, plain);
    }

    /** Null for null or for text that does not decrypt with the key. */
    public static String decrypt(String encrypted, String key) {
        if (encrypted == null) {
            return null;
        }
        try {
            return AesApi.decrypt(key, encrypted);
        } catch (IllegalStateException e) {
            return null;
        }
    }
}
