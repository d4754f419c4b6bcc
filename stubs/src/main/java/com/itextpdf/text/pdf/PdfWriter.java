package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;
import java.io.OutputStream;

/**
 * Stands in for iText 5's {@code com.itextpdf.text.pdf.PdfWriter} (iText is AGPL and not used
 * here). It wraps OpenPDF's PdfWriter, which writes the document to the stream.
 */
public class PdfWriter {

    private final com.lowagie.text.pdf.PdfWriter writer;

    private PdfWriter(com.lowagie.text.pdf.PdfWriter writer) {
        this.writer = writer;
    }

    public static PdfWriter getInstance(Document document, OutputStream os) {
        return new PdfWriter(com.lowagie.text.pdf.PdfWriter.getInstance(document, os));
    }

    public PdfContentByte getDirectContent() {
        return new PdfContentByte(writer.getDirectContent());
    }
}
