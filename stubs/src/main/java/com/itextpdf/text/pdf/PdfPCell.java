package com.itextpdf.text.pdf;

import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;

/**
 * Stands in for iText 5's {@code com.itextpdf.text.pdf.PdfPCell} (iText is AGPL and not used here).
 * OpenPDF's PdfPCell does the work; the border, padding, alignment and colour setters are
 * inherited.
 */
public class PdfPCell extends com.lowagie.text.pdf.PdfPCell {

    public PdfPCell(Image image) {
        super(image.unwrap());
    }

    public PdfPCell(PdfPTable table) {
        super(table);
    }

    public PdfPCell(Phrase phrase) {
        super(phrase);
    }
}
