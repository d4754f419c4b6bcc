package com.itextpdf.kernel.pdf;

/**
 * Stands in for iText 7's {@code com.itextpdf.kernel.pdf.StampingProperties} (iText is AGPL and
 * not used here). Only append mode (an incremental update) is offered.
 */
public class StampingProperties {

    private boolean appendMode;

    public StampingProperties useAppendMode() {
        appendMode = true;
        return this;
    }

    public boolean isAppendMode() {
        return appendMode;
    }
}
