/*
 * Groups Base64 content with stamp settings, created through Lombok's builder or constructors.
 */
package com.evvifen.logic.request;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Map;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class StampRequest {
    private String base64;
    private String stampSign;
    private String name;
    /**
     * Lombok exposes it as isSign; false by default.
     */
    private boolean sign;
    private Map<String, String> stampOption;
}
