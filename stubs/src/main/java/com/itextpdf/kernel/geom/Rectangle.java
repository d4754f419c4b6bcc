package com.itextpdf.kernel.geom;

/**
 * Stands in for iText 7's {@code com.itextpdf.kernel.geom.Rectangle} (iText is AGPL and not used
 * here). As in iText 7 it is lower-left corner plus width and height, unlike OpenPDF's Rectangle
 * (two corners).
 */
public class Rectangle {

    private final float x;
    private final float y;
    private final float width;
    private final float height;

    public Rectangle(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
