package com.itextpdf.text;

/**
 * Stands in for iText 5's {@code com.itextpdf.text.Rectangle} (iText is AGPL and not used here).
 * The border constants (NO_BORDER, BOX) come from OpenPDF's Rectangle.
 */
public class Rectangle extends com.lowagie.text.Rectangle {

    public Rectangle(com.lowagie.text.Rectangle rect) {
        super(rect);
    }
}
