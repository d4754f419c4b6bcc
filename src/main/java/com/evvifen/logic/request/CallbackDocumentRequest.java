package com.evvifen.logic.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * The provider's callback of the one-step flow. A signed document comes as
 * {status, codigo, data:{tipo:"DOCUMENTO", nombre, codigo_documento, archivo}}, a status change as
 * {status, codigo, data:{tipo}}. Fields not used here are ignored.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class CallbackDocumentRequest {
    private int status;
    private String codigo;
    private DataRequest data;

    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DataRequest {
        private String tipo;
        private String nombre;
        /**
         * The signed PDF in base64.
         */
        private String archivo;
    }
}
