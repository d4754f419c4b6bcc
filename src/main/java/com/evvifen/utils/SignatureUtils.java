package com.evvifen.utils;

import com.evvifen.exceptions.CustomException;
import com.evvifen.logic.model.Stamp;
import com.evvifen.logic.model.StampCustom;
import com.lowagie.text.Element;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.io.ByteArrayOutputStream;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;

/**
 * Draws text stamps on a PDF with OpenPDF. Pages are 0-based and (x, y) are PDF points from the
 * bottom left of the page. The PDF is written in append mode, so a signature already in it stays
 * valid. The work is done in memory; tempDir is not used.
 */
public class SignatureUtils {

    private static final Logger log = LoggerFactory.getLogger(SignatureUtils.class);

    private static final DateTimeFormatter FORMATO_FECHA = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");

    private interface Dibujo {
        void dibujar(PdfStamper stamper, BaseFont font);
    }

    /**
     * With signStamp, each stamp draws "Firmado electrónicamente por:", the name below it and,
     * when the date is not null, the date. Without it, only the name. Returns the PDF as Base64;
     * any failure is a 400 CustomException.
     */
    public static String createPdfWithMultipleStamps(List<Stamp> stamps, String pdfBase64, String tempDir, boolean signStamp) {
        byte[] pdf = Base64.getDecoder().decode(pdfBase64);
        byte[] stamped = estampar(pdf, (stamper, font) -> {
            for (Stamp stamp : stamps) {
                PdfContentByte cb = stamper.getOverContent(stamp.getPage() + 1);
                if (signStamp) {
                    texto(cb, font, 7, "Firmado electrónicamente por:", stamp.getX(), stamp.getY());
                    texto(cb, font, 9, stamp.getName(), stamp.getX(), stamp.getY() - 10);
                    if (stamp.getDate() != null) {
                        texto(cb, font, 7, "Fecha: " + stamp.getDate().format(FORMATO_FECHA), stamp.getX(), stamp.getY() - 19);
                    }
                } else {
                    texto(cb, font, 9, stamp.getName(), stamp.getX(), stamp.getY());
                }
            }
        });
        return Base64.getEncoder().encodeToString(stamped);
    }

    /**
     * Draws each information text (a null one is skipped) and returns the new PDF.
     */
    public static byte[] createPdfWithMultipleStampsCustom(List<StampCustom> stamps, byte[] pdf, String tempDir) {
        return estampar(pdf, (stamper, font) -> {
            for (StampCustom stamp : stamps) {
                if (stamp.getInformation() != null) {
                    texto(stamper.getOverContent(stamp.getPage() + 1), font, 9, stamp.getInformation(), stamp.getX(), stamp.getY());
                }
            }
        });
    }

    private static void texto(PdfContentByte cb, BaseFont font, float size, String text, float x, float y) {
        cb.beginText();
        cb.setFontAndSize(font, size);
        cb.showTextAligned(Element.ALIGN_LEFT, text, x, y, 0);
        cb.endText();
    }

    private static byte[] estampar(byte[] pdf, Dibujo dibujo) {
        try {
            PdfReader reader = new PdfReader(pdf);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            PdfStamper stamper = new PdfStamper(reader, out, '\0', true);
            // Helvetica with WinAnsi encoding prints Spanish letters (á, ñ).
            BaseFont font = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, BaseFont.NOT_EMBEDDED);
            dibujo.dibujar(stamper, font);
            stamper.close();
            reader.close();
            return out.toByteArray();
        } catch (Exception e) {
            log.error("Error al estampar el documento", e);
            throw new CustomException("No se pudo realizar el estampado en el documento", HttpStatus.BAD_REQUEST);
        }
    }
}
