package com.yjlc.utils;

import java.nio.charset.StandardCharsets;

/**
 * The request encoding of the server: the UTF-8 JSON, Base64 encoded twice.
 */
public class Base64 {
    public static String getDoubleBase64(String text) {
        String once = android.util.Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), android.util.Base64.NO_WRAP);
        return android.util.Base64.encodeToString(once.getBytes(StandardCharsets.UTF_8), android.util.Base64.NO_WRAP);
    }
}
