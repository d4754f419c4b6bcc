package com.itextpdf.text;

/**
 * Stands in for iText 5's {@code com.itextpdf.text.Element} (iText is AGPL and not used here).
 * The alignment constants come from OpenPDF's Element.
 */
public interface Element extends com.lowagie.text.Element {
}
