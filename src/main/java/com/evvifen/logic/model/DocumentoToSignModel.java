package com.evvifen.logic.model;

import lombok.Data;

/**
 * One PDF to sign. Coordinates and page are text; the page may be "LAST". When all three are
 * null the signature goes to the last page (see LocalizacionUtils).
 */
@Data
public class DocumentoToSignModel {
    private String base64;
    private String coordenadaX;
    private String coordenadaY;
    private String pageNumber;
}
