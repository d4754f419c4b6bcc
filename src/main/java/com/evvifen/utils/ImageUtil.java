/*
 * Builds the invoice logo anew on each call. It paints a 180x90 RGB image white pixel by pixel,
 * encodes it as PNG in memory and returns the Base64 text.
 */
package com.evvifen.utils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Base64;

import javax.imageio.ImageIO;

public class ImageUtil {

    /**
     * Company logo of the invoice, as Base64 PNG. It is a blank white placeholder image.
     */
    public static String imageCompany() {
        BufferedImage image = new BufferedImage(180, 90, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                // A new TYPE_INT_RGB image starts all black, so each pixel is set to white.
                image.setRGB(x, y, 0xFFFFFF);
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (IOException e) {
            // ImageIO's checked IOException is rethrown unchecked, so callers need no throws
            // clause.
            throw new UncheckedIOException(e);
        }
    }
}
