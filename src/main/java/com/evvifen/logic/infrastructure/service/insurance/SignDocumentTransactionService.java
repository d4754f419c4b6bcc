/*
 * Declares turning a transaction id into a biometric document request for signing.
 */
package com.evvifen.logic.infrastructure.service.insurance;

import com.evvifen.logic.request.BiometricDocumentRequest;

public interface SignDocumentTransactionService {


    BiometricDocumentRequest signDocumentTransaction(Long transactionId);
}
