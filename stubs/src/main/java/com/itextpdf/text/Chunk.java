package com.itextpdf.text;

/**
 * Stands in for iText 5's {@code com.itextpdf.text.Chunk} (iText is AGPL and not used here).
 * Only {@code Chunk.NEWLINE} is used; it is inherited from OpenPDF's Chunk.
 */
public class Chunk extends com.lowagie.text.Chunk {
}
