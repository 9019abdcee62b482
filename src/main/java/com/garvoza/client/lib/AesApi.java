/*
 * Wraps AES/CBC with PKCS5 padding: encrypt turns UTF-8 text into Base64 without line breaks, and
 * decrypt reverses it. The instance methods apply BaseConfig.appKey, and every failure surfaces as
 * an IllegalStateException wrapping the cause.
 */
package com.garvoza.client.lib;

import android.util.Base64;

import com.garvoza.client.base.BaseConfig;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts request values and decrypts the data of answers with BaseConfig.appKey: AES/CBC/PKCS5
 * with the key and IV derived by SHA-256 from the key text, in Base64.
 */
public class AesApi {

    private static final AesApi INSTANCE = new AesApi();

    public static AesApi getInstance() {
        return INSTANCE;
    }

    public String aesEncrypt(String plain) {
        return encrypt(BaseConfig.appKey, plain);
    }

    public String aesDecrypt(String encrypted) {
        return decrypt(BaseConfig.appKey, encrypted);
    }

    public static String encrypt(String key, String plain) {
        try {
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            // This includes a null input, bad Base64 or a padding mismatch when decrypting.
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String key, String encrypted) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * SHA-256 of the key's UTF-8 bytes yields 32 bytes: the first 16 are the 128-bit AES key and
     * the last 16 are the IV. A given key text therefore always maps to the same key and IV.
     */
    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(digest, 0, 16, "AES"), new IvParameterSpec(digest, 16, 16));
        return cipher;
    }
}
