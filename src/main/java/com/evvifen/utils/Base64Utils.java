/*
 * Checks whether a string is standard Base64 before it is decoded elsewhere.
 */
package com.evvifen.utils;

import java.util.Base64;
import java.util.regex.Pattern;

public class Base64Utils {
    private static final Pattern BASE64_PATTERN = Pattern.compile("^[A-Za-z0-9+/=]+$");

    public static boolean isBase64(String base64) {
        // Null input, a length that is not a multiple of four, or any character outside A-Z, a-z,
        // 0-9, +, / and = is rejected. The empty string also fails the pattern, while "YQ=="
        // passes.
        if (base64 == null || base64.length() % 4 != 0 || !BASE64_PATTERN.matcher(base64).matches()) {
            return false;
        }

        try {
            Base64.getDecoder().decode(base64);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
