/*
 * Lombok @Data holder for the issuer name parts of a certificate, one String each.
 */
package com.evvifen.logic.model;

import lombok.Data;

@Data
public class CertificateIssuer {
    private String country;
    private String state;
    private String locality;
    private String organization;
    private String organizationalUnit;
    private String commonName;
}
