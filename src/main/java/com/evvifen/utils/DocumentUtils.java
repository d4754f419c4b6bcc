/*
 * Rewrites a Base64 PDF so every landscape page becomes portrait. The bytes are loaded with
 * PDFBox, and each page wider than tall gets a rotation prepended to its content and a swapped
 * media box. The result is saved to a uniquely named file under the given root, read back as
 * Base64 and deleted. Once loading succeeds, the document is closed on every path.
 */
package com.evvifen.utils;

import com.evvifen.exceptions.CustomException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;
import java.util.UUID;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.util.Matrix;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;

public class DocumentUtils {

    private static final Logger log = LoggerFactory.getLogger(DocumentUtils.class);


    public static String allPagesVertical(String base64, String rootPath) {

        log.info("ROTANDO TODAS LAS PÁGINAS DEL DOCUMENTO PDF A VERTICAL");

        PDDocument document;

        try {
            var pdfBytes = Base64.getDecoder().decode(base64);
            var inputStream = new ByteArrayInputStream(pdfBytes);

            // Only an IOException from loading is mapped to an INTERNAL_SERVER_ERROR
            // CustomException; an error from the Base64 decoder passes through unchanged.
            document = PDDocument.load(inputStream);
        } catch (IOException e) {
            log.error("No se pudo cargar el documento PDF.", e);
            throw new CustomException("No se pudo cargar el documento PDF.", HttpStatus.INTERNAL_SERVER_ERROR);
        }

        try {
            var pages = document.getPages();

            for (PDPage page : pages) {
                // Obtener el tamaño de la página
                PDRectangle mediaBox = page.getMediaBox();
                float width = mediaBox.getWidth();
                float height = mediaBox.getHeight();


                // Portrait and square pages are left as they are.
                if (width > height) {
                    // PREPEND puts this transform ahead of the page's existing content, so it
                    // applies to everything the page draws afterwards.
                    PDPageContentStream contentStream = new PDPageContentStream(document, page, PDPageContentStream.AppendMode.PREPEND, true, true);

                    // Rotar el contenido de la página 90 grados en sentido horario
                    contentStream.transform(new Matrix(0, -1, 1, 0, 0, width));

                    contentStream.close();

                    // Crear un nuevo MediaBox con las dimensiones rotadas
                    PDRectangle rotatedMediaBox = new PDRectangle(height, width);
                    // For an 842 by 595 page, the matrix maps a point (x, y) to (y, 842 - x). The
                    // corner (842, 595) therefore lands at (595, 0), and all content fits the new
                    // 595 by 842 box.
                    page.setMediaBox(rotatedMediaBox);
                }
            }

            // Guardar el PDF rotado en un archivo temporal
            var uuidDocument = UUID.randomUUID().toString();
            // The random UUID keeps concurrent calls from writing to the same temporary file.
            var docName = uuidDocument.concat("-documento_rotado.pdf");

            // The name is appended directly, so rootPath must end with a separator for the file to
            // land inside that directory.
            String outputFilePath = rootPath.concat(docName);

            //CREANDO LOS DIRECTORIOS PADRES SI NO EXISTEN
            File outputFile = new File(outputFilePath);

            File outputDirectory = outputFile.getParentFile();

            if (!outputDirectory.exists()) {
                boolean directoriesCreated = outputDirectory.mkdirs(); // Crea todos los directorios necesarios

                if (!directoriesCreated) {
                    throw new CustomException("No se pudo crear el directorio para guardar el documento.", HttpStatus.INTERNAL_SERVER_ERROR);
                }
            }

            //GUARDANDO EL DOCUMENTO A RUTA TEMPORAL
            document.save(new File(outputFilePath));

            // Convertir el archivo PDF temporal a Base64
            String base64Output;
            try {
                byte[] fileContent = Files.readAllBytes(new File(outputFilePath).toPath());
                base64Output = Base64.getEncoder().encodeToString(fileContent);
            } catch (IOException e) {
                throw new CustomException("Error al convertir el documento PDF a Base64.", HttpStatus.INTERNAL_SERVER_ERROR);
            }

            try {
                // A failed delete is only logged, so the Base64 result is still returned and the
                // file may stay on disk.
                Files.deleteIfExists(new File(outputFilePath).toPath());
            } catch (IOException e) {
                log.error("Error al eliminar el archivo PDF: {}", outputFilePath, e);
            }

            return base64Output;

        } catch (IOException e) {
            log.error("Error al rotar las páginas del documento PDF", e);
            throw new CustomException("Error al rotar las páginas del documento PDF", HttpStatus.INTERNAL_SERVER_ERROR);
        } finally {
            try {
                // Errors on close are logged rather than thrown, so they never replace the result
                // or an exception already on its way out.
                if (document != null) {
                    log.warn("DOCUMENT CLOSED");
                    document.close();
                }
            } catch (IOException e) {
                log.error("Error al cerrar el documento PDF.", e);
            }
        }


    }

}
