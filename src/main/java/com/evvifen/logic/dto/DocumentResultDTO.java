package com.evvifen.logic.dto;

/**
 * Projection filled by a native query; each getter matches a column alias.
 */
public interface DocumentResultDTO {
    Long getId();

    String getTypeDocument();

    String getTitle();

    String getFileDocumentId();

    Boolean getRequireSign();
}
