/*
 * Rewrites a Base64-encoded PDF through PDFBox and returns the result as Base64.
 * repairPdfFromBase64 writes the decoded bytes to a temporary file, and repairPdf loads that file
 * and saves it again as a new file. The caller then reads the new file back and deletes the files
 * it created along the way.
 */
package com.evvifen.logic.infrastructure.serviceImpl.biometria;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;
import java.util.UUID;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@RequiredArgsConstructor
public class PdfRepairServiceImpl {
    @Value("${ruta.temporal.firma.repaired}")
    private String basePathDocuments;

    public String repairPdfFromBase64(String base64Pdf) throws IOException {
        // The prefix is the random UUID followed by repaired_, so a UUID ending in f3 gives
        // ...f3repaired_. repairPdf appends the temporary file's name to this prefix.
        String uuidDoc = UUID.randomUUID().toString().concat("repaired_");
        // Invalid Base64 throws IllegalArgumentException here, before any file is created.
        byte[] decodedBytes = Base64.getDecoder().decode(base64Pdf);
        File inputFile = File.createTempFile("input", ".pdf");
        try (FileOutputStream fos = new FileOutputStream(inputFile)) {
            fos.write(decodedBytes);
        }

        // Reparar el PDF; the input copy is deleted whether or not the repair succeeds.
        File repairedFile;
        try {
            repairedFile = repairPdf(inputFile, uuidDoc);
        } finally {
            inputFile.delete();
        }
        log.info("Archivo PDF reparado");
        // Leer el PDF reparado de nuevo a una cadena Base64
        byte[] repairedBytes = Files.readAllBytes(repairedFile.toPath());
        log.info("Archivo PDF reparado convertido a Base64");
        if (repairedFile.exists()) {
            repairedFile.delete();
            log.info("Archivo temporal reparado eliminado");
        }
        return Base64.getEncoder().encodeToString(repairedBytes);
    }

    private File repairPdf(File inputFile, String uuidDoc) throws IOException {

        PDDocument document = null;
        try {
            log.info("Reparando archivo PDF");
            // Loading and saving lets PDFBox write a freshly serialized copy of the document. For
            // encrypted input, all security is marked for removal, so the saved copy is written
            // unencrypted.
            document = PDDocument.load(inputFile);
            if (document.isEncrypted()) {
                document.setAllSecurityToBeRemoved(true);
            }
            // Guardar el PDF reparado en un nuevo archivo
            File repairedFile = new File(uuidDoc + inputFile.getName());
            document.save(repairedFile);
            log.info("Archivo PDF reparado guardado en " + repairedFile.getAbsolutePath());
            return repairedFile;
        } catch (IOException e) {
            log.error("Error al reparar el archivo PDF", e);
            throw new IOException("Error al reparar el archivo PDF", e);
        } finally {
            // The document is closed on both success and failure, and only after save has finished
            // writing.
            if (document != null) {
                document.close();
            }

        }
    }
}
