package com.itextpdf.signatures;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.Calendar;

/**
 * Stands in for iText 7's {@code com.itextpdf.signatures.PdfPKCS7} (iText is AGPL and not used
 * here). It wraps the OpenPDF PdfPKCS7 that AcroFields read from a signature field.
 */
public class PdfPKCS7 {

    private final com.lowagie.text.pdf.PdfPKCS7 pkcs7;

    public PdfPKCS7(com.lowagie.text.pdf.PdfPKCS7 pkcs7) {
        this.pkcs7 = pkcs7;
    }

    public X509Certificate getSigningCertificate() {
        return pkcs7.getSigningCertificate();
    }

    /** Whether the signed bytes still match their digest and the signature over it. */
    public boolean verifySignatureIntegrityAndAuthenticity() throws GeneralSecurityException {
        return pkcs7.verify();
    }

    /** The signing time written in the signature dictionary (/M). */
    public Calendar getSignDate() {
        return pkcs7.getSignDate();
    }
}
