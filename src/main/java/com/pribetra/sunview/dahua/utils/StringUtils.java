package com.pribetra.sunview.dahua.utils;

import java.nio.charset.StandardCharsets;

/**
 * Text fields of the Dahua SDK structures.
 */
public class StringUtils {

    /**
     * A fixed-size C string field as text: the UTF-8 bytes before the first NUL.
     */
    public static String byteArray2String(byte[] bytes) {
        int len = 0;
        while (len < bytes.length && bytes[len] != 0) {
            len++;
        }
        return new String(bytes, 0, len, StandardCharsets.UTF_8);
    }
}
