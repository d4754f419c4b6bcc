/*
 * Declares sending an email to an insured person with a list of FileEmail entries, a document
 * status and invoice data, reporting the outcome as a primitive boolean.
 */
package com.evvifen.logic.infrastructure.service.insurance;

import com.evvifen.logic.dto.InvoiceFakeDTO;
import com.evvifen.logic.entity.insurance.TDocumentTransaction;
import com.evvifen.logic.entity.insurance.TInsuredPerson;
import com.evvifen.logic.model.FileEmail;

import java.util.List;

public interface EmailCustomService {
    public boolean sendEmailUser(TInsuredPerson tInsuredPerson,  List<FileEmail> fileEmails, TDocumentTransaction.DocumentStatus documentStatus, InvoiceFakeDTO invoiceFakeDTO);
}
