package com.itextpdf.text;

/**
 * Stands in for iText 5's {@code com.itextpdf.text.Document} (iText is AGPL and not used here).
 * OpenPDF's Document does the work; open, add and close are inherited.
 */
public class Document extends com.lowagie.text.Document {

    public Document(Rectangle pageSize, float marginLeft, float marginRight, float marginTop, float marginBottom) {
        super(pageSize, marginLeft, marginRight, marginTop, marginBottom);
    }
}
