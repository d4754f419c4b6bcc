package com.itextpdf.text;

import java.awt.Color;

/**
 * Stands in for iText 5's {@code com.itextpdf.text.BaseColor} (iText is AGPL and not used here).
 * It is an AWT colour, which is what OpenPDF takes.
 */
public class BaseColor extends Color {

    public static final BaseColor BLACK = new BaseColor(0, 0, 0);
    public static final BaseColor DARK_GRAY = new BaseColor(64, 64, 64);
    public static final BaseColor WHITE = new BaseColor(255, 255, 255);

    public BaseColor(int red, int green, int blue) {
        super(red, green, blue);
    }
}
