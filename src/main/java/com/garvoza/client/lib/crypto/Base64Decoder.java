/*
 * Decodes standard Base64 text ('A'–'Z', 'a'–'z', '0'–'9', '+', '/', with '=' padding) into bytes.
 * The public decode collects output in a byte stream. The private decode walks the text in groups
 * of four characters. decodeChar turns each group into a 24-bit value, which is written as up to
 * three bytes.
 */
package com.garvoza.client.lib.crypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64 decoder.
 */
public class Base64Decoder {
    private static final char[] ALPHABET = new char[64];

    static {
        char[] chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
                .toCharArray();
        System.arraycopy(chars, 0, ALPHABET, 0, 64);
    }

    /**
     * Maps one character to its 6-bit value. For example, 'a' gives 97 - 97 + 26 = 26 and '0'
     * gives 52. '=' counts as 0 so padded groups still combine, and any other character throws.
     */
    private static int decodeChar(char code) {
        if (code >= 'A' && code <= 'Z')
            return code - 65;
        else if (code >= 'a' && code <= 'z')
            return code - 97 + 26;
        else if (code >= '0' && code <= '9')
            return code - 48 + 26 + 26;
        else {
            switch (code) {
                case '+':
                    return 62;
                case '/':
                    return 63;
                case '=':
                    return 0;
                default:
                    throw new RuntimeException("unexpected code: " + code);
            }
        }
    }

    /**
     * Decodes the given Base64 String into a new byte array.
     *
     * @param str the string
     * @return the byte array
     */
    public static byte[] decode(String str) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            decode(str, baos);
        } catch (IOException e) {
            throw new RuntimeException();
        }
        byte[] result = baos.toByteArray();

        try {
            baos.close();
        } catch (IOException e) {
            System.err
                    .println("Error while decoding BASE64: " + e.toString());
        }

        return result;
    }

    /**
     * Whitespace (any char at or below ' ') is skipped only before a group. After that, the group
     * must have four characters, or charAt throws.
     */
    private static void decode(String str, OutputStream out) throws IOException {
        int i = 0;
        int len = str.length();

        while (true) {
            while (i < len && str.charAt(i) <= ' ')
                i++;

            if (i == len)
                break;

            // Example: "TWFu" gives 19<<18 + 22<<12 + 5<<6 + 46 = 5071214, whose three bytes are
            // 77, 97 and 110 ("Man").
            int tri = (decodeChar(str.charAt(i)) << 18)
                    + (decodeChar(str.charAt(i + 1)) << 12)
                    + (decodeChar(str.charAt(i + 2)) << 6)
                    + (decodeChar(str.charAt(i + 3)));

            out.write((tri >> 16) & 255);
            // A '=' in the third place means only one byte was encoded, and a '=' in the fourth
            // place means two. Either one ends decoding, so text after the padding is ignored.
            if (str.charAt(i + 2) == '=')
                break;
            out.write((tri >> 8) & 255);
            if (str.charAt(i + 3) == '=')
                break;
            out.write(tri & 255);

            i += 4;
        }
    }
}
