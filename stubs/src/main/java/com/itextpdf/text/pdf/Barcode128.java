package com.itextpdf.text.pdf;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Image;

/**
 * Stands in for iText 5's {@code com.itextpdf.text.pdf.Barcode128} (iText is AGPL and not used
 * here). OpenPDF's Barcode128 does the work; setCode, setCodeType, setBarHeight, setX and setFont
 * are inherited.
 */
public class Barcode128 extends com.lowagie.text.pdf.Barcode128 {

    public Image createImageWithBarcode(PdfContentByte cb, BaseColor barColor, BaseColor textColor) {
        return new Image(createImageWithBarcode(cb.unwrap(), barColor, textColor));
    }
}
