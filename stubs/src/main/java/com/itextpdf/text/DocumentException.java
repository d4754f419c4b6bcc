package com.itextpdf.text;

/**
 * Stands in for iText 5's {@code com.itextpdf.text.DocumentException} (iText is AGPL and not used
 * here). OpenPDF's own DocumentException, which is unchecked, is what its layout calls throw.
 */
public class DocumentException extends com.lowagie.text.DocumentException {
}
