package com.evvifen.logic.data;

import com.fasterxml.jackson.annotation.JsonAlias;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Reply of the provider to a biometric request: the new biometric code and the links for the
 * customer. Success is status 200 in the body.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ResponseBiometriaUanataca {
    private Integer status;
    private String code;
    private Map<String, String> messages;
    private BiometriaData data;

    @Data
    @NoArgsConstructor
    public static class BiometriaData {
        private String codigo;
        private String url;
        @JsonAlias("short_url")
        private String shortUrl;
    }
}
