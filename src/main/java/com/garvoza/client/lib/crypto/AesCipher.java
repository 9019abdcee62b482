/*
 * Decrypts Base64 text with AES in CBC mode under a key made by hashing a password with SHA-256.
 * decrypt chains the steps: derive the key, Base64-decode the input, run the cipher with the
 * class's iv field, and read the plaintext as UTF-8.
 */
package com.garvoza.client.lib.crypto;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES decryption with a key derived from a password by SHA-256.
 */
public final class AesCipher {

    public static boolean enabled;

    private static final byte[] iv = {};

    /**
     * The SHA-256 digest of the password's UTF-8 bytes is 32 bytes long, so the key is AES-256,
     * and the same password always yields the same key.
     */
    private static SecretKeySpec deriveKey(String password)
            throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest digester = MessageDigest.getInstance("SHA-256");
        byte[] bytes = password.getBytes("UTF-8");
        digester.update(bytes, 0, bytes.length);
        byte[] key = digester.digest();

        return new SecretKeySpec(key, "AES");
    }

    public static String decrypt(String password, String ciphertext)
            throws GeneralSecurityException {
        try {
            SecretKeySpec key = deriveKey(password);
            byte[] encrypted = Base64Decoder.decode(ciphertext);
            byte[] decrypted = decryptBytes(key, iv, encrypted);
            return new String(decrypted, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The checked encoding error is wrapped so callers deal with a single exception type.
            throw new GeneralSecurityException(e);
        }
    }

    public static byte[] decryptBytes(SecretKeySpec key, byte[] iv, byte[] bytes)
            throws GeneralSecurityException {
        // A new Cipher is created on each call; doFinal strips the PKCS7 padding and throws a
        // GeneralSecurityException subclass when the padding or the block length does not fit.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));

        return cipher.doFinal(bytes);
    }
}
