/*
 * Splits an HTTP Basic Authorization header into user and password.
 */
package com.evvifen.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class DecodeAuthUtils {

    /**
     * "Basic base64(user:password)" gives {user, password}; the password may contain ':'.
     */
    public static String[] decode(String authorization) {
        // The six-character prefix is cut by length without being checked.
        String base64Credentials = authorization.substring("Basic ".length()).trim();
        String credentials = new String(Base64.getDecoder().decode(base64Credentials), StandardCharsets.UTF_8);
        // A limit of 2 splits only at the first colon: "u:p:q" gives {"u", "p:q"}. Text with no
        // colon gives a one-element array.
        return credentials.split(":", 2);
    }
}
