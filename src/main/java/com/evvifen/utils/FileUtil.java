/*
 * Static helpers that map file type names to MIME types and convert between bytes and standard
 * Base64.
 */
package com.evvifen.utils;

import java.util.Base64;

public class FileUtil {



    /**
     * Matching is exact and case-sensitive, so "PNG" or "jpg" give null.
     */
    public static String determineFileType(String typeFile) {
        if ( typeFile.equals("png") || typeFile.equals("image/png") ) {
            return "image/png";
        } else if (typeFile.equals("pdf")|| typeFile.equals("application/pdf")) {
            return "application/pdf";
        }
        return null;
    }

    public static byte[] base64ToByte(String base64) {
        return Base64.getDecoder().decode(base64);
    }

    /**
     * Null or zero-length input is refused rather than encoded to an empty string.
     */
    public static String convertToBase64String(byte[] file){
        if (file == null || file.length == 0) {
            throw new IllegalArgumentException("El archivo no puede ser nulo o vacío");
        }
        return Base64.getEncoder().encodeToString(file);
    }

}
