package com.evvifen.logic.dto;

import lombok.Data;

/**
 * A file sent as base64; uuid names the stored file to replace.
 */
@Data
public class FileDTO {
    private String uuid;
    private String base64;
    private String fileName;
    private String contentType;
    private boolean filePublic;
}
