package com.evvifen.logic.model;

import lombok.Data;

/**
 * fullName is the subject CN, the name printed on stamps and signatures.
 */
@Data
public class CertificateSubject {
    private String surName;
    private String givenName;
    private String fullName;
    private String serialNumber;
    private String country;
}
