/*
 * Version-prefixed request paths, one for asset files and one for document files.
 */
package com.evvifen.constants;

public class UrlConstant {
    public static final String PATH_ASSETS = "/v1/files/assets";
    public static final String PATH_DOCS = "/v1/files/docs";
}
