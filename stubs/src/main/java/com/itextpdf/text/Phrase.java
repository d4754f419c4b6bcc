package com.itextpdf.text;

/**
 * Stands in for iText 5's {@code com.itextpdf.text.Phrase} (iText is AGPL and not used here).
 */
public class Phrase extends com.lowagie.text.Phrase {

    public Phrase(String string, Font font) {
        super(string, font);
    }
}
