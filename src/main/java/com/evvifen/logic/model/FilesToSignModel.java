/*
 * Lombok @Data holder pairing one identification with its PDFs to sign.
 */
package com.evvifen.logic.model;

import java.util.List;

import lombok.Data;

@Data
public class FilesToSignModel {
    private String identification;
    private List<DocumentoToSignModel> files;
}
