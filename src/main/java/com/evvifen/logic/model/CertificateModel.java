package com.evvifen.logic.model;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * What CertificateDataExtractor reads from an X.509 certificate.
 */
@Data
public class CertificateModel {
    private CertificateIssuer issuer;
    private CertificateSubject subject;
    private String serialNumber;
    private LocalDateTime validFrom;
    private LocalDateTime validTo;
}
