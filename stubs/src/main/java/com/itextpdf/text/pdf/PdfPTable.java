package com.itextpdf.text.pdf;

/**
 * Stands in for iText 5's {@code com.itextpdf.text.pdf.PdfPTable} (iText is AGPL and not used
 * here). OpenPDF's PdfPTable does the work; widths, spacing and addCell are inherited.
 */
public class PdfPTable extends com.lowagie.text.pdf.PdfPTable {

    public PdfPTable(int numColumns) {
        super(numColumns);
    }
}
