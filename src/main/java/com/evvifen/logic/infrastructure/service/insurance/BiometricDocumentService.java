/*
 * Declares handling document callbacks, either as a raw map or as a typed request, and listing the
 * documents to sign.
 */
package com.evvifen.logic.infrastructure.service.insurance;

import com.evvifen.logic.dto.DocumentsSignDTO;
import com.evvifen.logic.request.CallbackDocumentRequest;
import com.evvifen.logic.response.ResponseResult;

import java.util.Map;

import org.springframework.http.ResponseEntity;

public interface BiometricDocumentService {
    /**
     * Returns nothing, so the map variant reports no outcome to its caller, unlike the typed
     * callback.
     */
    void callbackDocumentsMap(Map<String, Object> datosRecibidos);

    ResponseEntity<ResponseResult<?>> callbackDocuments(CallbackDocumentRequest callbackDocumentRequest);

    ResponseEntity<ResponseResult<?>> listDocumentsSign(DocumentsSignDTO documentsSignDTO);
}
