package com.evvifen.logic.model;

import lombok.Data;

/**
 * An attachment of the email API request; the field names are the JSON names it expects.
 */
@Data
public class FileEmail {
    private String fileName;
    private String fileBase64;
}
