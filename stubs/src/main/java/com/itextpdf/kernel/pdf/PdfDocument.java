package com.itextpdf.kernel.pdf;

/**
 * Stands in for iText 7's {@code com.itextpdf.kernel.pdf.PdfDocument} (iText is AGPL and not used
 * here), opened for reading only: it holds the reader, and closing it closes the reader.
 */
public class PdfDocument {

    private final PdfReader reader;

    public PdfDocument(PdfReader reader) {
        this.reader = reader;
    }

    public PdfReader getReader() {
        return reader;
    }

    public void close() {
        reader.close();
    }
}
