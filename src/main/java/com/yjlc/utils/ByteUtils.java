package com.yjlc.utils;

/**
 * Bytes as text for the requests: Base64 without line breaks.
 */
public class ByteUtils {
    public static String encode(byte[] bytes) {
        return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
    }
}
