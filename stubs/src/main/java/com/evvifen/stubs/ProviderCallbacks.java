/*
 * Part of the stand-in for the biometric/signature provider (Uanataca, see ProviderServer): the
 * JSON it posts to the callback URLs, built from the request it was sent. The card data it has no
 * way to read (birth date, fingerprint code...) is derived from the identification number, so the
 * same person always gets the same card; the face scores are drawn anew for every check.
 */
package com.evvifen.stubs;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.StringJoiner;
import java.util.UUID;

final class ProviderCallbacks {

    /** The top-level tipo of a final biometric result (uanataca.biometria.procesado). */
    static final String PROCESADO = "PROCESADO";

    private static final String[] ESTADOS_CIVILES = {"SOLTERO", "CASADO", "DIVORCIADO", "VIUDO", "UNION DE HECHO"};
    private static final String[] CIUDADES = {"QUITO", "GUAYAQUIL", "CUENCA", "AMBATO", "LOJA", "MANTA"};

    private ProviderCallbacks() {
    }

    /** {status, codigo, tipo:PROCESADO, data:{images, scores, intentos}, indicadores:{anverso, reverso, metadata}}. */
    static Map<String, Object> biometricResult(String codigo, Map<String, String> request) {
        String identificacion = request.get("identificacion");
        Random card = new Random(identificacion.hashCode());
        String nombre = fullName(request);
        if (nombre.isEmpty()) {
            nombre = "TITULAR " + identificacion;
        }
        String fechaNacimiento = LocalDate.of(1950 + card.nextInt(50), 1 + card.nextInt(12), 1 + card.nextInt(28)).toString();
        String fechaEmision = LocalDate.now().minusDays(30 + card.nextInt(3000)).toString();
        String estadoCivil = ESTADOS_CIVILES[card.nextInt(ESTADOS_CIVILES.length)];
        String ciudad = request.get("ciudad");
        String lugarNacimiento = Http.blank(ciudad) ? CIUDADES[card.nextInt(CIUDADES.length)] : ciudad.trim().toUpperCase();
        String codigoDactilar = "" + (char) ('A' + card.nextInt(26)) + (1000 + card.nextInt(9000))
                + (char) ('A' + card.nextInt(26)) + (1000 + card.nextInt(9000));
        String nacionalidad = "ECUATORIANA";

        Random scores = new Random();
        BigDecimal frontal = score(scores);
        BigDecimal selfie = score(scores);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("img_frontal", image(codigo, 0x1F5FA8));
        data.put("img_reverso", image(codigo, 0x2E8B57));
        data.put("img_selfie", image(codigo, 0xC8783C));
        data.put("rostroSimilitud", frontal.add(selfie).divide(BigDecimal.valueOf(2), 2, RoundingMode.HALF_UP));
        data.put("rostroSimilitudFrontal", frontal);
        data.put("rostroSimilitudSelfie", selfie);
        data.put("intentos", 1 + scores.nextInt(2));

        Map<String, Object> frente = new LinkedHashMap<>();
        frente.put("tipo_documento", "CEDULA");
        frente.put("identificacion", identificacion);
        frente.put("nombre_completo", nombre);
        frente.put("fecha_nacimiento", fechaNacimiento);
        frente.put("lugar_nacimiento", lugarNacimiento);
        frente.put("nacionalidad", nacionalidad);
        Map<String, Object> anverso = new LinkedHashMap<>();
        anverso.put("identificacion", identificacion);
        anverso.put("metadata", json(frente));

        Map<String, Object> dorso = new LinkedHashMap<>();
        dorso.put("codigo_dactilar", codigoDactilar);
        dorso.put("estado_civil", estadoCivil);
        dorso.put("fecha_emision", fechaEmision);
        Map<String, Object> reverso = new LinkedHashMap<>();
        reverso.put("metadata", json(dorso));
        reverso.put("codigoDactilar", codigoDactilar);
        reverso.put("codigoDactilarEncontrado", "SI");

        Map<String, Object> procesada = new LinkedHashMap<>();
        procesada.put("codigo_dactilar", codigoDactilar);
        procesada.put("identificacion", identificacion);
        procesada.put("nombre_completo", nombre);
        procesada.put("lugar_nacimiento", lugarNacimiento);
        procesada.put("fecha_nacimiento", fechaNacimiento);
        procesada.put("estado_civil", estadoCivil);
        procesada.put("fecha_emision", fechaEmision);
        procesada.put("nacionalidad", nacionalidad);
        Map<String, Object> referencia = new LinkedHashMap<>();
        referencia.put("codigo_dactilar", codigoDactilar);
        referencia.put("identificacion", identificacion);
        Map<String, Object> metadata = new LinkedHashMap<>();
        metadata.put("procesada", procesada);
        metadata.put("referencia", referencia);

        Map<String, Object> indicadores = new LinkedHashMap<>();
        indicadores.put("anverso", anverso);
        indicadores.put("reverso", reverso);
        indicadores.put("metadata", metadata);

        Map<String, Object> result = new LinkedHashMap<>();
        result.put("status", 200);
        result.put("codigo", codigo);
        result.put("tipo", PROCESADO);
        result.put("data", data);
        result.put("indicadores", indicadores);
        return result;
    }

    /** {status, codigo, data:{tipo:estado}}: a document's signing moved to that state. */
    static Map<String, Object> signatureStatus(String codigo, String estado) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("tipo", estado);
        return callback(codigo, data);
    }

    /** {status, codigo, data:{tipo:DOCUMENTO, nombre, codigo_documento, archivo}}: the document as it was received. */
    static Map<String, Object> signedDocument(String codigo, Map<String, Object> document) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("tipo", "DOCUMENTO");
        data.put("nombre", document.get("nombre"));
        data.put("codigo_documento", UUID.randomUUID().toString());
        data.put("archivo", document.get("archivoBase64"));
        return callback(codigo, data);
    }

    private static Map<String, Object> callback(String codigo, Map<String, Object> data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", 200);
        body.put("codigo", codigo);
        body.put("data", data);
        return body;
    }

    private static String fullName(Map<String, String> request) {
        StringJoiner name = new StringJoiner(" ");
        for (String part : new String[]{request.get("nombres"), request.get("apellido_paterno"), request.get("apellido_materno")}) {
            if (!Http.blank(part)) {
                name.add(part.trim().toUpperCase());
            }
        }
        return name.toString();
    }

    /** A face score between 85.00 and 99.99. */
    private static BigDecimal score(Random random) {
        return BigDecimal.valueOf(8500 + random.nextInt(1500), 2);
    }

    /** A small PNG (base64) in the given colour, striped after the code. */
    private static String image(String codigo, int rgb) {
        int width = 96;
        int height = 60;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int stripe = 4 + Math.abs(codigo.hashCode() % 8);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, ((x + y) / stripe) % 2 == 0 ? rgb : 0xF0F0F0);
            }
        }
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            ImageIO.write(image, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String json(Map<String, Object> value) {
        try {
            return Http.JSON.writeValueAsString(value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
