package com.itextpdf.text;

import java.io.IOException;

/**
 * Stands in for iText 5's {@code com.itextpdf.text.Image} (iText is AGPL and not used here).
 * It wraps an OpenPDF Image, since OpenPDF's images cannot be subclassed from outside.
 */
public class Image {

    public static final int ALIGN_CENTER = com.lowagie.text.Image.MIDDLE;

    private final com.lowagie.text.Image image;

    public Image(com.lowagie.text.Image image) {
        this.image = image;
    }

    public static Image getInstance(byte[] imgb) throws IOException {
        return new Image(com.lowagie.text.Image.getInstance(imgb));
    }

    public void scaleToFit(float fitWidth, float fitHeight) {
        image.scaleToFit(fitWidth, fitHeight);
    }

    public void setAlignment(int alignment) {
        image.setAlignment(alignment);
    }

    public com.lowagie.text.Image unwrap() {
        return image;
    }
}
