package com.itextpdf.text;

/**
 * Stands in for iText 5's {@code com.itextpdf.text.PageSize} (iText is AGPL and not used here).
 */
public class PageSize {

    public static final Rectangle A4 = new Rectangle(com.lowagie.text.PageSize.A4);

    private PageSize() {
    }
}
