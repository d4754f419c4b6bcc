package com.evvifen.logic.dto;

import lombok.Data;

/**
 * Document template as listed and saved; urlPDF is the assets link of its PDF.
 */
@Data
public class DocumentInsuranceDTO {
    private String title;
    private String typeDocument;
    private String nameFile;
    private String versionDocument;
    private String urlPDF;
}
