package com.itextpdf.kernel.pdf;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stands in for iText 7's {@code com.itextpdf.kernel.pdf.PdfReader} (iText is AGPL and not used
 * here). It wraps OpenPDF's PdfReader.
 */
public class PdfReader implements AutoCloseable {

    private final com.lowagie.text.pdf.PdfReader reader;

    public PdfReader(InputStream is) throws IOException {
        this.reader = new com.lowagie.text.pdf.PdfReader(is);
    }

    public com.lowagie.text.pdf.PdfReader unwrap() {
        return reader;
    }

    @Override
    public void close() {
        reader.close();
    }
}
