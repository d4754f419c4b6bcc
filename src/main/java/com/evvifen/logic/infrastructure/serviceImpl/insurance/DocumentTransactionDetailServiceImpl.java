/*
 * Gives access to document transaction detail rows. Most methods pass straight through to
 * DocumentTransactionDetailDAO. saveDocumentTransactionDetail creates a row in STAMPED status,
 * which the callback flow later moves to SIGNED_USER when a signed file arrives.
 */
package com.evvifen.logic.infrastructure.serviceImpl.insurance;

import com.evvifen.logic.entity.enums.DocumentSignStatus;
import com.evvifen.logic.entity.insurance.TDocumentTransactionDetail;
import com.evvifen.logic.infrastructure.service.insurance.DocumentTransactionDetailService;
import com.evvifen.logic.repository.insurance.DocumentTransactionDetailDAO;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DocumentTransactionDetailServiceImpl implements DocumentTransactionDetailService {

    @Autowired
    private DocumentTransactionDetailDAO documentTransactionDetailDAO;

    @Override
    public TDocumentTransactionDetail save(TDocumentTransactionDetail documentTransactionDetail) {
        return documentTransactionDetailDAO.save(documentTransactionDetail);
    }

    /**
     * Always starts a detail as STAMPED, the state that listDocumentsSign leaves out. The document
     * name set here must match the name sent in the signing callback, because processCallback
     * looks details up by name and transaction id.
     */
    @Override
    public void saveDocumentTransactionDetail(Long transactionId, Long documentInsuranceId, String fileDocumentId, String documentName) {
        TDocumentTransactionDetail transactionDetail = new TDocumentTransactionDetail();
        transactionDetail.setDocumentTransactionId(transactionId);
        transactionDetail.setDocumentInsuranceId(documentInsuranceId);
        transactionDetail.setFileDocumentId(fileDocumentId);
        transactionDetail.setDocumentName(documentName);
        transactionDetail.setDocumentDetailStatus(DocumentSignStatus.STAMPED);
        this.save(transactionDetail);
    }

    /**
     * Returns empty when no detail has this name in this transaction, and processCallback then
     * returns without changes.
     */
    @Override
    public Optional<TDocumentTransactionDetail> findByDocumentNameAndDocumentTransactionId(String documentName, Long documentTransactionId) {
        return documentTransactionDetailDAO.findByDocumentNameAndDocumentTransactionId(documentName, documentTransactionId);
    }

    @Override
    public List<TDocumentTransactionDetail> findByDocumentTransactionId(Long documentTransactionId) {
        // Both the document listing and the signed-document count in BiometricDocumentServiceImpl
        // read through this method.
        return documentTransactionDetailDAO.findByDocumentTransactionId(documentTransactionId);
    }

    @Override
    public List<TDocumentTransactionDetail> findAll() {
        return documentTransactionDetailDAO.findAll();
    }

    @Override
    public Optional<TDocumentTransactionDetail> findById(Long id) {
        return documentTransactionDetailDAO.findById(id);
    }
}
