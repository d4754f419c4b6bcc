/*
 * Holds a biometric code with its full and short URL, with accessors generated by Lombok.
 */
package com.evvifen.logic.response;

import lombok.Data;

@Data
public class UrlBiometricResponse {
    private String codeBiometric;
    private String url;
    private String shortUrl;
}
