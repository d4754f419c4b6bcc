package com.evvifen.logic.response;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * The provider's answer to a biometric signing request: its code and the links for the customer.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class BiometricResponse {
    private Integer status;
    private DataBiometric data;

    /**
     * Takes the provider's field names (codigo, shortUrl or short_url); other fields are ignored.
     */
    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DataBiometric {
        @JsonAlias("codigo")
        private String code;
        private String url;
        @JsonAlias("short_url")
        private String shortUrl;
    }
}
