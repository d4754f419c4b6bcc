package com.itextpdf.text.pdf;

/**
 * Stands in for iText 5's {@code com.itextpdf.text.pdf.PdfContentByte} (iText is AGPL and not used
 * here). It wraps the OpenPDF content byte of the writer.
 */
public class PdfContentByte {

    private final com.lowagie.text.pdf.PdfContentByte contentByte;

    public PdfContentByte(com.lowagie.text.pdf.PdfContentByte contentByte) {
        this.contentByte = contentByte;
    }

    public com.lowagie.text.pdf.PdfContentByte unwrap() {
        return contentByte;
    }
}
