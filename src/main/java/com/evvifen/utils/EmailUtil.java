package com.evvifen.utils;

/**
 * HTML bodies of the "Documentos Firmados" emails.
 */
public class EmailUtil {

    /**
     * Sent when the insurer has signed; the signed documents and the invoice are attached.
     */
    public static String getInsuranceCompanySignedEmailContent(String fullName) {
        return "<html><body style=\"font-family: Arial, sans-serif;\">"
                + "<p>Estimado(a) <strong>" + fullName + "</strong>,</p>"
                + "<p>La aseguradora ha firmado electrónicamente sus documentos.</p>"
                + "<p>Adjunto encontrará los documentos firmados y su factura.</p>"
                + "<p>Saludos cordiales.</p>"
                + "</body></html>";
    }

    /**
     * Sent when the customer has signed; the signed documents are attached.
     */
    public static String getUserSignedEmailContent(String fullName) {
        return "<html><body style=\"font-family: Arial, sans-serif;\">"
                + "<p>Estimado(a) <strong>" + fullName + "</strong>,</p>"
                + "<p>Usted ha firmado electrónicamente sus documentos.</p>"
                + "<p>Adjunto encontrará una copia de los documentos firmados.</p>"
                + "<p>Saludos cordiales.</p>"
                + "</body></html>";
    }
}
