/*
 * Serves rows of a transaction summary view as TransactionSummaryDTO objects. The single lookup by
 * id also sets an invoice value, which planTypeService computes from the DTO's inclusive insurance
 * id. The list method returns only rows whose document status is SIGNED_INSURANCE and does not set
 * an invoice value. Both methods wrap their result in TransactionCustom responses.
 */
package com.evvifen.logic.infrastructure.serviceImpl.insurance;

import com.evvifen.common.transactions.TransactionCustom;
import com.evvifen.logic.dto.TransactionSummaryDTO;
import com.evvifen.logic.infrastructure.service.insurance.PlanTypeService;
import com.evvifen.logic.infrastructure.service.insurance.TransactionSummaryViewService;
import com.evvifen.logic.model.view.TransactionSummaryView;
import com.evvifen.logic.repository.insurance.TransactionSummaryViewDAO;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
public class TransactionSummaryViewServiceImpl implements TransactionSummaryViewService {

    private final TransactionSummaryViewDAO transactionSummaryViewDAO;
    private final PlanTypeService planTypeService;

    @Override
    public ResponseEntity<?> getTransactionSummaryViewById(Long id) {
        Optional<TransactionSummaryView> summaryView = transactionSummaryViewDAO.findById(id);
        if (summaryView.isPresent()) {
            // The DTO must be built first because the invoice calculation reads the inclusive
            // insurance id from it, not from the view entity.
            TransactionSummaryDTO summaryDTO = TransactionSummaryDTO.convertToDTO(summaryView.get());

            // The invoice value comes from the plan type service rather than from the view row,
            // and it is set after conversion.
            double invoiceValue = planTypeService.calculatePlanValue(summaryDTO.getInclusiveInsuranceId());
            summaryDTO.setInvoiceValue(invoiceValue);

            return TransactionCustom.ok(summaryDTO);
        }
        // An unknown id gives an error response instead of an exception.
        return TransactionCustom.error("Element not found");
    }

    @Override
    public ResponseEntity<?> listTransactionSummaryView() {
        // The filter is an exact string match on the status. With no matching rows the result is
        // an ok response holding an empty list.
        List<TransactionSummaryView> list = transactionSummaryViewDAO.findByDocumentStatus("SIGNED_INSURANCE");
        List<TransactionSummaryDTO> dtoList = list.stream()
                .map(TransactionSummaryDTO::convertToDTO)
                .collect(Collectors.toList());
        return TransactionCustom.ok(dtoList);
    }

    public TransactionSummaryViewServiceImpl(
            final TransactionSummaryViewDAO transactionSummaryViewDAO,
            final PlanTypeService planTypeService) {
        this.transactionSummaryViewDAO = transactionSummaryViewDAO;
        this.planTypeService = planTypeService;
    }
}
