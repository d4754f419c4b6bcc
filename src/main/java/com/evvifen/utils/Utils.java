package com.evvifen.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lowagie.text.pdf.PdfReader;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

public class Utils {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Prepares the provider's biometric callback for TCallbackBiometria: the metadata of
     * indicadores.anverso and indicadores.reverso is kept as text, so when it comes as a JSON
     * object or array it is turned into its JSON string. The map is changed in place and returned.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> validateBiometricObject(Map<String, Object> callback) throws JsonProcessingException {
        if (callback.get("indicadores") instanceof Map<?, ?> indicadores) {
            for (String lado : new String[]{"anverso", "reverso"}) {
                if (indicadores.get(lado) instanceof Map<?, ?> ladoMap) {
                    Map<String, Object> campos = (Map<String, Object>) ladoMap;
                    Object metadata = campos.get("metadata");
                    if (metadata != null && !(metadata instanceof String)) {
                        campos.put("metadata", MAPPER.writeValueAsString(metadata));
                    }
                }
            }
        }
        return callback;
    }

    /**
     * Upper case, spaces to "_", and only letters (accents included) and "_" kept, so the value
     * fits the ";"-separated internal code. "web movil;2" gives "WEB_MOVIL". Null stays null.
     */
    public static String limpiarCamposSoloLetras(String campo) {
        if (campo == null) {
            return null;
        }
        return campo.trim().toUpperCase().replaceAll("\\s+", "_").replaceAll("[^\\p{L}_]", "");
    }

    /**
     * True when the text is valid Base64 of bytes that start with "%PDF-".
     */
    public static boolean isPdfFile(String base64) {
        if (!Base64Utils.isBase64(base64)) {
            return false;
        }
        byte[] bytes = Base64.getDecoder().decode(base64);
        return new String(bytes, 0, Math.min(bytes.length, 5), StandardCharsets.ISO_8859_1).equals("%PDF-");
    }

    public static boolean isValidBase64(String base64) {
        return Base64Utils.isBase64(base64);
    }

    public static int getPageNumber(byte[] pdf) throws IOException {
        PdfReader reader = new PdfReader(pdf);
        try {
            return reader.getNumberOfPages();
        } finally {
            reader.close();
        }
    }
}
