/*
 * Receives signing callbacks for the documents of a biometric transaction, and lists a
 * transaction's documents with download links. Both callback entry points run inside one Spring
 * transaction and lead into processCallback. processCallback resolves the biometric code to a
 * document transaction, locks it, and stores the signed file on the matching detail. It then
 * counts the SIGNED_USER details and closes the transaction when the count equals its total.
 * listDocumentsSign is separate and only reads: it polls the details up to twice and returns those
 * not in STAMPED status, each with a link from LinkService.
 */
package com.evvifen.logic.infrastructure.serviceImpl.insurance;

import com.evvifen.common.transactions.TransactionCustom;
import com.evvifen.logic.data.DocumentValue;
import com.evvifen.logic.dto.DocumentsSignDTO;
import com.evvifen.logic.entity.enums.DocumentSignStatus;
import com.evvifen.logic.entity.insurance.TBiometricTransaction;
import com.evvifen.logic.entity.insurance.TDocumentTransaction;
import com.evvifen.logic.entity.insurance.TDocumentTransactionDetail;
import com.evvifen.logic.entity.insurance.TFileDocument;
import com.evvifen.logic.infrastructure.service.insurance.BiometricDocumentService;
import com.evvifen.logic.infrastructure.service.insurance.BiometricTransactionService;
import com.evvifen.logic.infrastructure.service.insurance.DocumentTransactionDetailService;
import com.evvifen.logic.infrastructure.service.insurance.DocumentTransactionService;
import com.evvifen.logic.infrastructure.service.insurance.FileDocumentService;
import com.evvifen.logic.infrastructure.service.insurance.LinkService;
import com.evvifen.logic.infrastructure.service.insurance.NotifySignService;
import com.evvifen.logic.request.CallbackDocumentRequest;
import com.evvifen.logic.response.ResponseResult;
import com.evvifen.logic.response.StampCustomResponse;
import com.evvifen.utils.FileUtil;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class BiometricDocumentServiceImpl implements BiometricDocumentService {

    private static final Logger log = LoggerFactory.getLogger(BiometricDocumentServiceImpl.class);

    private final FileDocumentService fileDocumentService;
    private final BiometricTransactionService biometricTransactionService;
    private final DocumentTransactionService documentTransactionService;
    private final DocumentTransactionDetailService documentTransactionDetailService;
    private final NotifySignService notifySignService;
    private final LinkService linkService;

    /**
     * Answers OK, even when the callback is ignored, because processCallback returns without
     * error in every rejected case; only a failure to store the signed document is thrown.
     */
    @Override
    @Transactional
    public ResponseEntity<ResponseResult<?>> callbackDocuments(CallbackDocumentRequest documentRequest) {
        processCallback(documentRequest);
        return TransactionCustom.ok();
    }

    /**
     * Follows the same flow as callbackDocuments, but for a raw map. When the map cannot be
     * converted, the callback is dropped without error and nothing is written.
     */
    @Override
    @Transactional
    public void callbackDocumentsMap(Map<String, Object> callback) {
        CallbackDocumentRequest documentRequest = convertCallbackDocumentRequest(callback);
        if (documentRequest == null) {
            return;
        }
        processCallback(documentRequest);
    }

    /**
     * Reads the details at most twice and sleeps one second, only between the two reads. If both
     * reads yield nothing, the response still carries the transaction id, with an empty list.
     * Example: the first read finds two details, both STAMPED, so the list is empty and the thread
     * sleeps; the second read's result is then returned, whatever it holds.
     */
    @Override
    @SuppressWarnings({"BusyWait"})
    public ResponseEntity<ResponseResult<?>> listDocumentsSign(DocumentsSignDTO documentsSignDTO) {
        int maxRetries = 2;
        int attempts = 0;
        List<DocumentValue> listDocumentValue = new ArrayList<>();

        while (attempts < maxRetries) {
            attempts++;
            // Obtiene la lista de documentos de la transacción
            List<TDocumentTransactionDetail> dataListDocuments = documentTransactionDetailService
                    .findByDocumentTransactionId(documentsSignDTO.getIdDocumentTransaction());

            // Limpiar la lista para cada intento
            listDocumentValue.clear();

            // Procesa cada documento en la lista
            for (TDocumentTransactionDetail detail : dataListDocuments) {
                DocumentValue documentTemp = createDocumentValue(detail.getDocumentName(),
                        detail.getFileDocumentId(),
                        "DOCUMENT " + detail.getDocumentName());
                // Only details outside the STAMPED status are listed. Details created by
                // saveDocumentTransactionDetail start as STAMPED, so a document appears here only
                // once its status has moved on, for example to SIGNED_USER through a callback.
                if (detail.getDocumentDetailStatus() != DocumentSignStatus.STAMPED) {
                    listDocumentValue.add(documentTemp);
                }
            }

            // Si encontramos documentos, podemos salir del bucle
            if (!listDocumentValue.isEmpty()) {
                break;
            }

            // Si no es el último intento
            if (attempts < maxRetries) {
                try {
                    Thread.sleep(1000);  // Espera 1 segundo
                    log.info("Intento " + attempts);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag before throwing, so code further up can still
                    // see that the thread was interrupted.
                    Thread.currentThread().interrupt();
                    throw new RuntimeException("Error al pausar el hilo", e);
                }
            }
        }

        // Crea y devuelve la respuesta
        StampCustomResponse dataStampCustomResponse = new StampCustomResponse(
                documentsSignDTO.getIdDocumentTransaction(),
                listDocumentValue);

        return TransactionCustom.ok(dataStampCustomResponse);
    }

    /**
     * The URL comes from LinkService.linkFilesDocs and uses the file document id, not the detail
     * id.
     */
    private DocumentValue createDocumentValue(String name, String fileId, String description) {
        DocumentValue documentValue = new DocumentValue();
        documentValue.setName(name);
        documentValue.setDescription(description);
        documentValue.setUrlDocument(linkService.linkFilesDocs(fileId));
        return documentValue;
    }

    /**
     * Each guard below returns quietly, so a rejected callback changes nothing in the database and
     * callbackDocuments still answers OK. The order matters: status and type are checked first,
     * then the biometric code, then the locked transaction, and only then the detail and its file.
     */
    private void processCallback(CallbackDocumentRequest documentRequest) {
        // Verificar el código de estado
        if (documentRequest.getStatus() != 200) {
            return;
        }

        // Obtener datos de la solicitud
        CallbackDocumentRequest.DataRequest dataRequest = documentRequest.getData();

        // Verificar si hay datos disponibles
        if (dataRequest == null || dataRequest.getTipo() == null) {
            return;
        }

        // Verificar que el tipo sea "DOCUMENTO"
        if (!"DOCUMENTO".equals(dataRequest.getTipo())) {
            return;
        }

        // Obtener los valores necesarios
        String codeBiometric = documentRequest.getCodigo();
        String nameDocument = dataRequest.getNombre();
        String fileBase64 = dataRequest.getArchivo();

        // Buscar la transacción biométrica por código
        Optional<TBiometricTransaction> biometricFind = biometricTransactionService.findByCodeBiometric(codeBiometric);
        if (biometricFind.isEmpty()) {
            return;
        }

        // Obtener el ID de la transacción de documento. The row stays locked until commit, so
        // callbacks of one transaction are counted one after the other.
        Long transactionId = biometricFind.get().getDocumentTransactionId();
        Optional<TDocumentTransaction> transactionTemp = documentTransactionService.findByIdForUpdate(transactionId);
        if (transactionTemp.isEmpty()) {
            return;
        }
        TDocumentTransaction transactionFind = transactionTemp.get();
        // A completed transaction ignores further callbacks. A late or repeated callback therefore
        // cannot overwrite a file after completion or trigger a second notification.
        if (transactionFind.getDocumentStatus() == TDocumentTransaction.DocumentStatus.SIGNED_USER) {
            return;
        }

        // Buscar el detalle del documento
        Optional<TDocumentTransactionDetail> documentTransactionDetail =
                documentTransactionDetailService.findByDocumentNameAndDocumentTransactionId(nameDocument,
                        biometricFind.get().getDocumentTransactionId());

        if (documentTransactionDetail.isEmpty()) {
            return;
        }

        // Obtener el ID del archivo del documento
        String fileDocumentId = documentTransactionDetail.get().getFileDocumentId();

        // The file record is found by the id stored on the detail, and the signed bytes replace
        // its content instead of creating a new record.
        Optional<TFileDocument> fileDocumentTemp = fileDocumentService.getFileById(fileDocumentId);

        if (!fileDocumentTemp.isPresent()) {
            return;
        }

        // Actualizar el estado de firma del documento
        boolean isUpdateDocuments = updateDetailDocuments(fileDocumentTemp.get(), fileBase64, documentTransactionDetail.get());
        // isUpdateDocuments is always true at this point, because updateDetailDocuments either
        // returns true or throws.
        log.info("Document Transaction: " + transactionId + " Status Update: " + isUpdateDocuments);

        // Contar los documentos firmados
        int resultCount = countDocuments(transactionId);

        // Verificar si la transacción está completa
        if (transactionFind.getTotalDocument() == resultCount) {
            // Completion needs the count of SIGNED_USER details to equal totalDocument exactly.
            // Example: with totalDocument 2, the first callback yields a count of 1 and nothing
            // more happens; the second yields 2, so the transaction is marked SIGNED_USER and a
            // notification is sent. A repeated callback for a document already signed rewrites its
            // file but leaves the count at 1.
            log.info("Transaction Complete:" + transactionId);

            // The status is saved before notifying, so the stored state does not depend on the
            // notification succeeding.
            transactionFind.setDocumentStatus(TDocumentTransaction.DocumentStatus.SIGNED_USER);
            documentTransactionService.save(transactionFind);
            // Notification failures are logged and swallowed. They do not propagate, so they do
            // not roll back the signed documents or the completed status.
            try {
                log.info("Send Notification.....");
                notifySignService.notifyDocumentStatus(transactionFind, TDocumentTransaction.DocumentStatus.SIGNED_USER, null);
            } catch (Exception e) {
                log.error("Error al notificar el estado del documento: {}", e.getMessage(), e);
            }
        }
    }

    /**
     * Stores the decoded file as ACTIVE, then marks the detail SIGNED_USER, in that order. Any
     * exception is logged and thrown, so the caller's transaction is rolled back.
     */
    private boolean updateDetailDocuments(TFileDocument fileDocument, String fileBase64, TDocumentTransactionDetail documentTransactionDetail) {
        try {
            fileDocument.setFileStatus(TFileDocument.FileStatus.ACTIVE);
            fileDocument.setFile(FileUtil.base64ToByte(fileBase64));
            fileDocumentService.save(fileDocument);
            documentTransactionDetail.setDocumentDetailStatus(DocumentSignStatus.SIGNED_USER);
            documentTransactionDetailService.save(documentTransactionDetail);
            return true;
        } catch (Exception e) {
            log.error("Error update documents {}", e);
            throw new IllegalStateException("Error al guardar el documento firmado", e);
        }
    }

    /**
     * Counts only the SIGNED_USER details among all details of the transaction, so STAMPED and any
     * other states are left out. An empty list gives 0.
     */
    private int countDocuments(Long transactionId) {
        List<TDocumentTransactionDetail> listDetailTransaction = documentTransactionDetailService.findByDocumentTransactionId(transactionId);
        AtomicInteger countDocuments = new AtomicInteger(0);
        listDetailTransaction.forEach(item -> {
            if (item.getDocumentDetailStatus() == DocumentSignStatus.SIGNED_USER) {
                countDocuments.incrementAndGet();
            }
        });
        return countDocuments.get();
    }

    /**
     * Converts with a new default Jackson ObjectMapper on each call. Any conversion exception is
     * logged and yields null, which callbackDocumentsMap treats as a callback to ignore.
     */
    private CallbackDocumentRequest convertCallbackDocumentRequest(Map<String, Object> callbackMap) {
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            return objectMapper.convertValue(callbackMap, CallbackDocumentRequest.class);
        } catch (Exception e) {
            log.error("Error  convertCallbackDocumentRequest {}", e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * This is the only constructor, so Spring injects all six collaborators through it.
     */
    public BiometricDocumentServiceImpl(final FileDocumentService fileDocumentService,
                                        final BiometricTransactionService biometricTransactionService,
                                        final DocumentTransactionService documentTransactionService,
                                        final DocumentTransactionDetailService documentTransactionDetailService,
                                        final NotifySignService notifySignService,
                                        final LinkService linkService) {
        this.fileDocumentService = fileDocumentService;
        this.biometricTransactionService = biometricTransactionService;
        this.documentTransactionService = documentTransactionService;
        this.documentTransactionDetailService = documentTransactionDetailService;
        this.notifySignService = notifySignService;
        this.linkService = linkService;
    }
}
