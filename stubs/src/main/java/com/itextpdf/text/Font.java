package com.itextpdf.text;

/**
 * Stands in for iText 5's {@code com.itextpdf.text.Font} (iText is AGPL and not used here).
 * OpenPDF's Font does the work; the iText 5 family enum maps onto its family numbers.
 */
public class Font extends com.lowagie.text.Font {

    public enum FontFamily {
        COURIER(com.lowagie.text.Font.COURIER),
        HELVETICA(com.lowagie.text.Font.HELVETICA);

        private final int family;

        FontFamily(int family) {
            this.family = family;
        }
    }

    public Font(FontFamily family, float size) {
        super(family.family, size);
    }

    public Font(FontFamily family, float size, int style) {
        super(family.family, size, style);
    }

    public Font(FontFamily family, float size, int style, BaseColor color) {
        super(family.family, size, style, color);
    }
}
