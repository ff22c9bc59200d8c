package com.pribetra.sunview.utils;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * String checks of the app (not blankj's StringUtils).
 */
public class StringUtils {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str).matches();
    }

    /**
     * Makes an id letters-only: each digit becomes one of the letters G..P (which a hex id does not
     * use, so different ids stay different), any other non-letter becomes Z.
     */
    public static String replaceNonLetterWithLetter(String str) {
        StringBuilder sb = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
                sb.append(c);
            } else if (c >= '0' && c <= '9') {
                sb.append((char) ('G' + (c - '0')));
            } else {
                sb.append('Z');
            }
        }
        return sb.toString();
    }

    /**
     * The longest start of the string whose UTF-8 form fits in maxBytes (the size of the device's
     * name field), without cutting a character in two.
     */
    public static String truncateString(String str, int maxBytes) {
        if (str == null) {
            return null;
        }
        int bytes = 0;
        int i = 0;
        while (i < str.length()) {
            int cp = str.codePointAt(i);
            int len = new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8).length;
            if (bytes + len > maxBytes) {
                break;
            }
            bytes += len;
            i += Character.charCount(cp);
        }
        return str.substring(0, i);
    }
}
