package com.evvifen.logic.data;

import lombok.Data;

/**
 * One document of a transaction as returned to the client, with its download link.
 */
@Data
public class DocumentValue {
    private String name;
    private String description;
    private String urlDocument;
}
