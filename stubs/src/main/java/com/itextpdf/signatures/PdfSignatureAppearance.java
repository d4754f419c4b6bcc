package com.itextpdf.signatures;

import com.itextpdf.kernel.geom.Rectangle;
import com.lowagie.text.Font;
import com.lowagie.text.Image;

/**
 * Stands in for iText 7's {@code com.itextpdf.signatures.PdfSignatureAppearance} (iText is AGPL
 * and not used here). It sets up OpenPDF's signature appearance; the rectangle and page are kept
 * until PdfSigner signs, as in iText 7.
 */
public class PdfSignatureAppearance {

    /** Same order as OpenPDF's SignatureRender* numbers. */
    public enum RenderingMode {
        DESCRIPTION, NAME_AND_DESCRIPTION, GRAPHIC_AND_DESCRIPTION, GRAPHIC
    }

    private final com.lowagie.text.pdf.PdfSignatureAppearance appearance;
    private Rectangle pageRect;
    private int pageNumber = 1;

    PdfSignatureAppearance(com.lowagie.text.pdf.PdfSignatureAppearance appearance) {
        this.appearance = appearance;
        // No "unknown validity" question-mark layer, as in iText 7.
        appearance.setAcro6Layers(true);
    }

    public void setReason(String reason) {
        appearance.setReason(reason);
    }

    public void setLocation(String location) {
        appearance.setLocation(location);
    }

    public void setSignatureGraphic(Image signatureGraphic) {
        appearance.setSignatureGraphic(signatureGraphic);
    }

    /** Captions are only drawn in a generated description; the callers give their own text. */
    public void setLocationCaption(String locationCaption) {
    }

    public void setRenderingMode(RenderingMode renderingMode) {
        appearance.setRender(renderingMode.ordinal());
    }

    public void setLayer2Text(String text) {
        appearance.setLayer2Text(text);
    }

    public void setLayer2FontSize(float fontSize) {
        appearance.setLayer2Font(new Font(Font.HELVETICA, fontSize));
    }

    public void setPageRect(Rectangle pageRect) {
        this.pageRect = pageRect;
    }

    /** 1-based. */
    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    /** Places the visible signature and returns the OpenPDF appearance to sign with. */
    com.lowagie.text.pdf.PdfSignatureAppearance prepare() {
        if (pageRect != null) {
            appearance.setVisibleSignature(new com.lowagie.text.Rectangle(pageRect.getX(), pageRect.getY(),
                    pageRect.getX() + pageRect.getWidth(), pageRect.getY() + pageRect.getHeight()), pageNumber, null);
        }
        return appearance;
    }
}
