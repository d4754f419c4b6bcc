/*
 * MIME type strings for PNG images and PDF documents, in type/subtype form.
 */
package com.evvifen.constants;

public class FileConstant {
    public static final String FILE_TYPE_PNG = "image/png";
    public static final String FILE_TYPE_PDF = "application/pdf";
}
