package com.itextpdf.text.pdf;

/**
 * Stands in for iText 5's {@code com.itextpdf.text.pdf.Barcode} (iText is AGPL and not used here).
 * Only the code type constant is used; the barcode itself is drawn by OpenPDF (see Barcode128).
 */
public final class Barcode {

    public static final int CODE128 = com.lowagie.text.pdf.Barcode.CODE128;

    private Barcode() {
    }
}
