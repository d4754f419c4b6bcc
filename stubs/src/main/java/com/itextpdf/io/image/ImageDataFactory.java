package com.itextpdf.io.image;

import com.lowagie.text.Image;
import java.io.IOException;
import java.net.URL;

/**
 * Stands in for iText 7's {@code com.itextpdf.io.image.ImageDataFactory} (iText is AGPL and not
 * used here). The image is read by OpenPDF; the caller only hands it to
 * PdfSignatureAppearance.setSignatureGraphic.
 */
public final class ImageDataFactory {

    private ImageDataFactory() {
    }

    public static Image create(URL url) throws IOException {
        return Image.getInstance(url);
    }
}
