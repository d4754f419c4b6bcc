/*
 * Keeps document-transaction records: it marks a transaction billed after trying to send a
 * signed-insurance notice with an invoice, lists transactions by status and creation-date range
 * through two read views, and creates new pending transactions from insured-document input.
 * Invoice figures come from the inclusive insurance found by the transaction's prima type and the
 * plan value calculated for it. Responses are wrapped with TransactionCustom.
 * putDocumentsUpdateBill turns lookup and database failures into an error response instead of
 * throwing.
 */
package com.evvifen.logic.infrastructure.serviceImpl.insurance;

import com.evvifen.common.transactions.TransactionCustom;
import com.evvifen.logic.dto.DocumentResultDTO;
import com.evvifen.logic.dto.InsuredDocumentDTO;
import com.evvifen.logic.dto.InvoiceFakeDTO;
import com.evvifen.logic.dto.PreInsuredDocumentDTO;
import com.evvifen.logic.entity.insurance.TDocumentTransaction;
import com.evvifen.logic.entity.insurance.TInclusiveInsurance;
import com.evvifen.logic.infrastructure.service.insurance.DocumentTransactionService;
import com.evvifen.logic.infrastructure.service.insurance.InclusiveInsuranceService;
import com.evvifen.logic.infrastructure.service.insurance.NotifySignService;
import com.evvifen.logic.infrastructure.service.insurance.PlanTypeService;
import com.evvifen.logic.model.view.DocumentTransactionAllView;
import com.evvifen.logic.model.view.DocumentTransactionView;
import com.evvifen.logic.repository.insurance.DocumentTransactionAllViewDAO;
import com.evvifen.logic.repository.insurance.DocumentTransactionDAO;
import com.evvifen.logic.repository.insurance.DocumentTransactionViewDAO;

import jakarta.persistence.EntityNotFoundException;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
public class DocumentTransactionServiceImpl implements DocumentTransactionService {
    private static final Logger log = LoggerFactory.getLogger(DocumentTransactionServiceImpl.class);
    /**
     * Sentinel bounds used in place of a missing start or end date, shared by getDocumentsHistory
     * and findTransactions so both treat an absent date the same way.
     */
    private static final LocalDateTime OPEN_RANGE_START = LocalDateTime.of(1900, 1, 1, 0, 0);
    private static final LocalDateTime OPEN_RANGE_END = LocalDateTime.of(9999, 12, 31, 23, 59, 59);
    private final DocumentTransactionDAO documentTransactionDAO;
    private final DocumentTransactionAllViewDAO documentTransactionAllViewDAO;
    private final DocumentTransactionViewDAO documentTransactionViewDAO;
    private final NotifySignService notifySignService;
    private final InclusiveInsuranceService inclusiveInsuranceService;
    private final PlanTypeService planTypeService;

    @Override
    public ResponseEntity<?> putDocumentsUpdateBill(Long documentTransactionId, String status){
        try {
            // A missing id throws EntityNotFoundException, which the outer catch turns into an
            // error response, so nothing is saved or notified.
            TDocumentTransaction documentTransaction = documentTransactionDAO.findById(documentTransactionId)
                    .orElseThrow(() -> new EntityNotFoundException("No se encontró la transacción con ID: " + documentTransactionId));

            // The notice has its own try, so a failure there is only logged and the transaction
            // still moves to BILLED. The invoice may be null when no inclusive insurance matches
            // the prima type, and that null is passed on to the notifier.
            try{
                InvoiceFakeDTO invoice = getInvoiceDTO(documentTransaction.getPrimaType());

                notifySignService.notifyDocumentStatus(
                        documentTransaction,
                        TDocumentTransaction.DocumentStatus.SIGNED_INSURANCE,
                        invoice);
            }catch (Exception e){
                log.error("Error al notificar el estado del documento: {}", e.getMessage(), e);
            }

            // Actualización de estado
            documentTransaction.setDocumentStatus(TDocumentTransaction.DocumentStatus.BILLED);
            // The bill date is the server's local time at the moment of billing.
            documentTransaction.setBillDate(LocalDateTime.now());
            // A DataAccessException from this save is caught below and answered with an error
            // response.
            documentTransactionDAO.save(documentTransaction);

            return TransactionCustom.ok();
        } catch (EntityNotFoundException e) {
            log.warn("Documento no encontrado: {}", e.getMessage());
            return TransactionCustom.error();

        } catch (DataAccessException e) {
            log.error("Error de base de datos al actualizar documento: {}", e.getMessage(), e);
            return TransactionCustom.error();

        } catch (Exception e) {
            log.error("Error inesperado al actualizar documento: {}", e.getMessage(), e);
            return TransactionCustom.error();
        }
    }
    @Override
    public ResponseEntity<?> getDocumentsByStatus(String status){
        // The status string is matched exactly as given, and the list comes back newest first.
        List<DocumentTransactionView> data = documentTransactionViewDAO.findByDocumentStatusOrderByCreatedAtDesc(status);
        return TransactionCustom.ok(data);
    }

    @Override
    public ResponseEntity<?> getDocumentsHistory(Pageable pageable, LocalDate startDate, LocalDate endDate, String status) {

        LocalDateTime start;
        LocalDateTime end;

        // A null start or end date leaves that side of the range open by using 1900-01-01 or
        // 9999-12-31. A given endDate includes that day up to 23:59:59.
        start = startDate != null ? startDate.atStartOfDay() : OPEN_RANGE_START;
        end = endDate != null ? endDate.atTime(23, 59, 59) : OPEN_RANGE_END;

        // Spring Data's Between includes both bounds. The Page is returned whole, with its paging
        // metadata.
        Page<DocumentTransactionView> data = documentTransactionViewDAO.findByDocumentStatusAndCreatedAtBetweenOrderByCreatedAtDesc(
                status, start, end, pageable);

        return TransactionCustom.ok(data);
    }

    @Override
    public ResponseEntity<?> findTransactions(Pageable pageable, LocalDate startDate, LocalDate endDate) {
        LocalDateTime start;
        LocalDateTime end;

        start = startDate != null ? startDate.atStartOfDay() : OPEN_RANGE_START;
        end = endDate != null ? endDate.atTime(23, 59, 59) : OPEN_RANGE_END;

        // Uses the same bound rules as getDocumentsHistory but reads the all-transactions view and
        // has no status filter.
        Page<DocumentTransactionAllView> data = documentTransactionAllViewDAO.findByCreatedAtBetweenOrderByCreatedAtDesc(
                start, end, pageable);

        return TransactionCustom.ok(data);
    }

    @Override
    public ResponseEntity<?> getDocumentsByTransactionId(Long transactionId){
        List<DocumentResultDTO> listDocumentResultDTO = documentTransactionDAO.findDocumentsByTransactionId(transactionId);
        return TransactionCustom.ok(listDocumentResultDTO);
    }

    @Override
    public TDocumentTransaction save(TDocumentTransaction documentTransaction) {
        return documentTransactionDAO.save(documentTransaction);
    }

    @Override
    public Optional<TDocumentTransaction> findById(Long documentTransactionId) {
        return documentTransactionDAO.findById(documentTransactionId);
    }

    @Override
    public Optional<TDocumentTransaction> findByIdForUpdate(Long documentTransactionId) {
        // Uses the repository's findWithLockById query instead of the plain findById that the
        // method above uses.
        return documentTransactionDAO.findWithLockById(documentTransactionId);
    }


    @Override
    public TDocumentTransaction documentTransactionFindById(Long documentTransactionId) {
        Optional<TDocumentTransaction> documentTransactionFind = findById(documentTransactionId);
        // Returns null rather than an empty Optional, so callers of this method must null-check.
        if (documentTransactionFind.isEmpty()) {
            return null;
        }
        TDocumentTransaction documentTransaction = documentTransactionFind.get();
        // Fuerza la carga de los detalles
        documentTransaction.getDocumentTransactionDetail().size();
        return documentTransaction;
    }

    @Override
    public TDocumentTransaction saveDocumentTransaction(InsuredDocumentDTO insuredDocumentDTO, Long financialAccountId,
                                                        int totalDocuments,
                                                        PreInsuredDocumentDTO preInsuredDocumentDTO) {
        // Every new transaction starts as PENDING with insurance number 1. The prima type stored
        // here is what getInvoiceDTO uses later to find the inclusive insurance.
        TDocumentTransaction documentTransaction = new TDocumentTransaction();
        documentTransaction.setFinancialAccountId(financialAccountId);
        documentTransaction.setPrimaType(insuredDocumentDTO.getPrimaId());
        documentTransaction.setInsuranceNumber(1);
        documentTransaction.setDocumentStatus(TDocumentTransaction.DocumentStatus.PENDING);
        documentTransaction.setTotalDocument(totalDocuments);
        documentTransaction.setNotifyType(preInsuredDocumentDTO.getNotifyType());
        documentTransaction.setConversationId(preInsuredDocumentDTO.getConversationId());
        documentTransaction.setUuid(preInsuredDocumentDTO.getUuid());
        return save(documentTransaction);
    }

    /**
     * Builds the invoice from the calculated plan value, which is taken as the gross amount: value
     * = base × 1.15. For example, a value of 115.00 gives a unit value of 100.00 and a tax of
     * 15.00. Returns null when no inclusive insurance exists for the prima id.
     */
    public InvoiceFakeDTO getInvoiceDTO(Long primaId){
        Optional<TInclusiveInsurance> inclusiveInsurance = inclusiveInsuranceService.findInclusiveInsuranceByPrimaId(primaId);

        if(inclusiveInsurance.isPresent()){
            double value = planTypeService.calculatePlanValue(inclusiveInsurance.get().getId());

            double valueWithoutTax = value / 1.15;
            double tax = value - valueWithoutTax;

            InvoiceFakeDTO invoice = new InvoiceFakeDTO();
            invoice.setTitle(inclusiveInsurance.get().getSubTitle());
            invoice.setUnitValue(roundToTwoDecimals(valueWithoutTax));
            invoice.setTaxValue(roundToTwoDecimals(tax));
            // The total is stored as calculated and is not rounded, unlike the unit and tax
            // values.
            invoice.setTotalValue(value);
            System.out.println(invoice);
            return invoice;
        }

        return null;
    }

    /**
     * Rounds half up to cents with Math.round. For example, 8.695652 becomes 869.5652, which
     * rounds to 870 and gives 8.70.
     */
    public static double roundToTwoDecimals(double valor) {
        return Math.round(valor * 100.0) / 100.0;
    }

    /**
     * All six collaborators arrive through constructor injection and are kept in final fields.
     */
    public DocumentTransactionServiceImpl(
            final DocumentTransactionDAO documentTransactionDAO,
            final DocumentTransactionAllViewDAO documentTransactionAllViewDAO,
            final DocumentTransactionViewDAO documentTransactionViewDAO,
            final NotifySignService notifySignService,
            final InclusiveInsuranceService inclusiveInsuranceService,
            final PlanTypeService planTypeService
    ) {
        this.documentTransactionDAO = documentTransactionDAO;
        this.documentTransactionAllViewDAO = documentTransactionAllViewDAO;
        this.documentTransactionViewDAO = documentTransactionViewDAO;
        this.notifySignService = notifySignService;
        this.inclusiveInsuranceService = inclusiveInsuranceService;
        this.planTypeService = planTypeService;
    }
}
