/*
 * Turns a TransactionSummaryView into a mutable DTO through convertToDTO, copying each view
 * column. invoiceValue is left for the caller to set.
 */
package com.evvifen.logic.dto;

import com.evvifen.logic.model.view.TransactionSummaryView;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * Billing summary of a transaction; invoiceValue is not in the view and is set afterwards.
 */
@Data
public class TransactionSummaryDTO {
    private Long id;
    private String documentStatus;
    private Long inclusiveInsuranceId;
    private String title;
    private String subTitle;
    private Double primaValue;
    private String identification;
    private String fullName;
    private String email;
    private String accountNumber;
    private LocalDateTime createdAt;
    /**
     * A primitive double, so it stays 0.0 until a caller sets it; convertToDTO never sets it.
     */
    private double invoiceValue;

    /**
     * Copies field by field, passing values through unchanged, nulls included; documentStatus
     * stays a string. A new view column is lost unless a matching setter call is added here.
     */
    public static TransactionSummaryDTO convertToDTO(TransactionSummaryView view) {
        TransactionSummaryDTO dto = new TransactionSummaryDTO();
        dto.setId(view.getId());
        dto.setDocumentStatus(view.getDocumentStatus());
        dto.setInclusiveInsuranceId(view.getInclusiveInsuranceId());
        dto.setTitle(view.getTitle());
        dto.setSubTitle(view.getSubTitle());
        dto.setPrimaValue(view.getPrimaValue());
        dto.setIdentification(view.getIdentification());
        dto.setFullName(view.getFullName());
        dto.setEmail(view.getEmail());
        dto.setAccountNumber(view.getAccountNumber());
        dto.setCreatedAt(view.getCreatedAt());
        return dto;
    }
}
