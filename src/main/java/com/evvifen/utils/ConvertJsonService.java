/*
 * Takes a JSON array of documents and stamps the signer's name, through FirmaService, on each one
 * that carries stamp coordinates. Each handled document then has its landscape pages turned to
 * portrait through DocumentUtils, and the array is serialized again. Documents are changed in
 * place, so the returned JSON reflects the same objects that were parsed.
 */
package com.evvifen.utils;

import com.evvifen.exceptions.CustomException;
import com.evvifen.logic.data.DocumentsModel;
import com.evvifen.logic.infrastructure.service.biometria.FirmaService;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.env.Environment;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class ConvertJsonService {

    private static final Logger log = LoggerFactory.getLogger(ConvertJsonService.class);

    private final ObjectMapper objectMapper;

    private final FirmaService firmaService;

    private final Environment env;

    /**
     * Every failure leaves as a BAD_REQUEST CustomException. A CustomException keeps its message,
     * even one raised with another status while stamping or rotating. Any other exception, such as
     * malformed JSON, is replaced by a general format message.
     */
    public String transformStringToListDocumentModel(String documentos, String fullName) {
        try {
            List<DocumentsModel> docs = objectMapper.readValue(documentos, new TypeReference<List<DocumentsModel>>() {
            });
            log.info("DOCUMENTOS TRANSFORMADOS CORRECTAMENTE TAMANIO DE LA LISTA: {}", docs.size());

            // An empty array "[]" parses without error but is rejected here, before any stamping.
            if (docs.isEmpty()) {
                throw new CustomException("LA LISTA DE DOCUMENTOS NO PUEDE ESTAR VACIA", HttpStatus.BAD_REQUEST);
            }

            List<DocumentsModel> stampedDocuments  = signAndReplaceDocument( docs, fullName );
            log.info("LISTA DE DOCUMENTOS TRANSFORMADOS Y ESTAMPADOS CORRECTAMENTE");

            String jsonString = objectMapper.writeValueAsString(stampedDocuments);
            log.info("LISTA CONVERTIDA A STRING NUEVAMENTE");

            return jsonString;

        } catch (CustomException e) {
            log.error("EL FORMATO DE DOCUMENTOS ENVIADOS NO ES CORRECTO: ", e);
            throw new CustomException(e.getMessage(), HttpStatus.BAD_REQUEST);
        } catch (Exception e) {
            log.error("ERROR AL CONVERTIR A UNA LISTA LOS DOCUMENTOS: ", e);
            throw new CustomException("EL FORMATO DE DOCUMENTOS ENVIADOS NO ES CORRECTO", HttpStatus.BAD_REQUEST);
        }
    }

    /**
     * Documents whose stamp coordinates are null come back untouched. The rest are always rotated,
     * and they are stamped only when coordinates remain after spaces are removed. After stamping,
     * the coordinates are cleared so the output JSON no longer asks for a stamp.
     */
    protected List<DocumentsModel> signAndReplaceDocument(List<DocumentsModel> documents, String fullName ) {

        // The property value is used as a path prefix with nothing added, so "/tmp/firma/" gives
        // temporary files named like /tmp/firma/<uuid>-documento_rotado.pdf.
        String tempPathSaveDoc = env.getProperty("ruta.temporal.firma");

        for (DocumentsModel doc : documents) {
            log.warn("coordenadas stamp: {}", doc.getCoordenadaStamp());
            if ( doc.getCoordenadaStamp() != null) {
                String coordenadas = doc.getCoordenadaStamp();

                coordenadas = coordenadas.replace(" ", "");

                if (!coordenadas.isEmpty() && !coordenadas.isBlank()) {
                    String base64 = doc.getArchivoBase64();

                    String docBase64Stamped = this.firmaService.restampSignJust(base64, coordenadas, fullName );

                    // A null result from the stamping service stops the whole list, and documents
                    // earlier in the list stay modified.
                    if ( docBase64Stamped == null) throw new CustomException("NO SE PUDO REALIZAR EL ESTAMPADO EN EL DOCUMENTO: " + doc.getNombre(), HttpStatus.BAD_REQUEST);

                    String rotatedDocumentBase64 = DocumentUtils.allPagesVertical(docBase64Stamped, tempPathSaveDoc);

                    doc.setArchivoBase64(rotatedDocumentBase64);
                    doc.setCoordenadaStamp(null);
                } else {
                    String base64 = doc.getArchivoBase64();
                    String rotatedDocumentBase64 = DocumentUtils.allPagesVertical(base64, tempPathSaveDoc);

                    doc.setArchivoBase64(rotatedDocumentBase64);
                }
            }
        }

        return documents;
    }

}
