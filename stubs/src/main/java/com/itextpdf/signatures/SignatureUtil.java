package com.itextpdf.signatures;

import com.itextpdf.kernel.pdf.PdfDocument;
import com.lowagie.text.pdf.AcroFields;
import java.util.List;

/**
 * Stands in for iText 7's {@code com.itextpdf.signatures.SignatureUtil} (iText is AGPL and not used
 * here). OpenPDF's AcroFields finds and reads the signatures.
 */
public class SignatureUtil {

    private final AcroFields acroFields;

    public SignatureUtil(PdfDocument document) {
        this.acroFields = document.getReader().unwrap().getAcroFields();
    }

    /** Names of the signature fields that hold a signature. */
    public List<String> getSignatureNames() {
        return acroFields.getSignedFieldNames();
    }

    /** The signature of the field, with the signed byte ranges already hashed; null if none. */
    public PdfPKCS7 readSignatureData(String signatureFieldName) {
        com.lowagie.text.pdf.PdfPKCS7 pkcs7 = acroFields.verifySignature(signatureFieldName);
        return pkcs7 == null ? null : new PdfPKCS7(pkcs7);
    }

    public boolean signatureCoversWholeDocument(String name) {
        return acroFields.signatureCoversWholeDocument(name);
    }
}
