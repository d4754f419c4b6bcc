/*
 * Declares notifying a document transaction's status together with invoice data, reporting the
 * outcome as a primitive boolean.
 */
package com.evvifen.logic.infrastructure.service.insurance;

import com.evvifen.logic.dto.InvoiceFakeDTO;
import com.evvifen.logic.entity.insurance.TDocumentTransaction;

public interface NotifySignService {
    public boolean notifyDocumentStatus(TDocumentTransaction tDocumentTransaction , TDocumentTransaction.DocumentStatus documentStatus , InvoiceFakeDTO invoiceFakeDTO);
}
