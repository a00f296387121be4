package com.yjlc.utils;

import java.nio.charset.StandardCharsets;

/**
 * The request encoding of the server: the UTF-8 JSON (or a file's bytes), Base64 encoded twice.
 */
public class Base64 {
    public static String getDoubleBase64(String text) {
        return getDoubleBase64(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String getDoubleBase64(byte[] bytes) {
        String once = android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
        return android.util.Base64.encodeToString(once.getBytes(StandardCharsets.UTF_8), android.util.Base64.NO_WRAP);
    }
}
