/*
 * Builds and starts the biometric signing flow for a stored document transaction.
 * preSignDocumentAuthorization delegates the pre-sign step and wraps its result.
 * documentTransactionById gets a BiometricDocumentRequest from signDocumentTransactionService and
 * passes its fields, with the document list as a JSON string, to uanatacaService. On an HTTP 200
 * reply it converts the body, saves a TBiometricTransaction that links the returned code to the
 * document transaction, and returns that code with both URLs. The injected services are the only
 * shared state, and they are set once in the constructor.
 */
package com.evvifen.logic.infrastructure.serviceImpl.insurance;

import com.evvifen.common.transactions.TransactionCustom;
import com.evvifen.logic.dto.PreInsuredDocumentDTO;
import com.evvifen.logic.entity.insurance.TBiometricTransaction;
import com.evvifen.logic.infrastructure.service.biometria.UanatacaService;
import com.evvifen.logic.infrastructure.service.insurance.BiometricTransactionService;
import com.evvifen.logic.infrastructure.service.insurance.PreSignDocumentTransactionService;
import com.evvifen.logic.infrastructure.service.insurance.SignDocumentService;
import com.evvifen.logic.infrastructure.service.insurance.SignDocumentTransactionService;
import com.evvifen.logic.request.BiometricDocumentRequest;
import com.evvifen.logic.request.DocumentRequest;
import com.evvifen.logic.response.BiometricResponse;
import com.evvifen.logic.response.StampCustomResponse;
import com.evvifen.logic.response.UrlBiometricResponse;
import com.evvifen.utils.ApiResponse;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class SignDocumentServiceImpl implements SignDocumentService {
    private final PreSignDocumentTransactionService preSignDocumentTransactionService;
    private final SignDocumentTransactionService signDocumentTransactionService;
    private final BiometricTransactionService biometricTransactionService;
    private final UanatacaService uanatacaService;

    /**
     * Does no work of its own: the stamp data built by preSignDocumentTransactionService is
     * returned unchanged inside a TransactionCustom.ok response.
     */
    @Override
    public ResponseEntity<?> preSignDocumentAuthorization(PreInsuredDocumentDTO preInsuredDocumentDTO) {
        var dataStampCustomResponse = preSignDocumentTransactionService.createStampCustomResponse(preInsuredDocumentDTO);
        return TransactionCustom.ok(dataStampCustomResponse);
    }

    @Override
    public ResponseEntity<?> documentTransactionById(Long documentTransactionId) {
        var biometricDocumentRequest = signDocumentTransactionService.signDocumentTransaction(documentTransactionId);
        var dataResponse = biometricDocumentRequest(biometricDocumentRequest);
        // Only status 200 counts as success; any other status, including other 2xx codes, skips
        // conversion and persistence and returns TransactionCustom.error().
        if (dataResponse.getStatusCode().value() == 200) {
            var biometricResponse = convertDataBiometricResponse(dataResponse.getBody());
            var biometricTransaction = createBiometricTransaction(biometricResponse, documentTransactionId);
            // The record is saved before the response is built, so the code handed back to the
            // caller already has a stored row tying it to documentTransactionId.
            biometricTransactionService.save(biometricTransaction);
            var urlBiometric = new UrlBiometricResponse();
            urlBiometric.setCodeBiometric(biometricTransaction.getCodeBiometric());
            urlBiometric.setShortUrl(biometricResponse.getData().getShortUrl());
            urlBiometric.setUrl(biometricResponse.getData().getUrl());
            return TransactionCustom.ok(urlBiometric);
        }
        return TransactionCustom.error();
    }

    /**
     * Fills only the biometric code, taken from the response data, and the document transaction
     * id; nothing else on the entity is set here.
     */
    private TBiometricTransaction createBiometricTransaction(BiometricResponse biometricResponse,
                                                             Long documentTransactionId) {
        var transaction = new TBiometricTransaction();
        transaction.setCodeBiometric(biometricResponse.getData().getCode());
        transaction.setDocumentTransactionId(documentTransactionId);
        return transaction;
    }

    /**
     * Static and public, so it can be called without an instance. A null body gives null. An
     * ApiResponse body has its status copied, and its data, when present, is mapped onto
     * DataBiometric through Jackson convertValue, which matches by property name. Any other body
     * type only logs, and the result is a BiometricResponse with neither status nor data.
     */
    public static BiometricResponse convertDataBiometricResponse(Object body) {
        if (body == null) {
            log.error("Body es [null]");
            return null;
        }
        // A new mapper is created on every call; no configuration is shared with the mapper in
        // listDocumentsToString.
        ObjectMapper objectMapper = new ObjectMapper();
        var biometricResponse = new BiometricResponse();
        try {
            if (body instanceof ApiResponse<?> apiResponse) {
                biometricResponse.setStatus(apiResponse.getStatus());
                Object dataObject = apiResponse.getData();
                if (dataObject != null) {
                    var dataBiometric =
                            objectMapper.convertValue(dataObject, BiometricResponse.DataBiometric.class);
                    biometricResponse.setData(dataBiometric);
                }
            } else {
                log.error("Tipo de body inesperado " + body.getClass().getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return biometricResponse;
    }

    /**
     * The request is unpacked into fourteen positional arguments, so their order must match the
     * parameter order of solicitarBiometriaFirmaFlujoUnico exactly; swapping two String fields
     * would compile without error. The status and body of the ResponseEntity returned by that call
     * are what documentTransactionById checks.
     */
    private ResponseEntity<?> biometricDocumentRequest(BiometricDocumentRequest biometricDocumentRequest) {
        return uanatacaService.solicitarBiometriaFirmaFlujoUnico(
                biometricDocumentRequest.getCodigoCliente(),
                biometricDocumentRequest.getIdentificacion(),
                biometricDocumentRequest.getNombres(),
                biometricDocumentRequest.getApellidoPaterno(),
                biometricDocumentRequest.getApellidoMaterno(),
                biometricDocumentRequest.getEmail(),
                biometricDocumentRequest.getCelular(),
                biometricDocumentRequest.getDomicilio(),
                biometricDocumentRequest.getCiudad(),
                listDocumentsToString(biometricDocumentRequest.getDocumentos()),
                biometricDocumentRequest.getMotivo(),
                biometricDocumentRequest.getOrigen(),
                biometricDocumentRequest.getCallback(),
                biometricDocumentRequest.getCanal()
        );
    }

    /**
     * The list is sent as one JSON array string, not as objects. A null list serializes to the
     * text null.
     */
    private String listDocumentsToString(List<DocumentRequest> listDocumentRequest) {
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            return objectMapper.writeValueAsString(listDocumentRequest);
        } catch (Exception e) {
            // A serialization failure becomes an unchecked exception, so documentTransactionById
            // stops before the external call is made.
            throw new RuntimeException("Error al serializar los documentos", e);
        }
    }

    public SignDocumentServiceImpl(
            final PreSignDocumentTransactionService preSignDocumentTransactionService,
            final SignDocumentTransactionService signDocumentTransactionService,
            final BiometricTransactionService biometricTransactionService,
            final UanatacaService uanatacaService) {
        this.preSignDocumentTransactionService = preSignDocumentTransactionService;
        this.signDocumentTransactionService = signDocumentTransactionService;
        this.biometricTransactionService = biometricTransactionService;
        this.uanatacaService = uanatacaService;
    }

}
