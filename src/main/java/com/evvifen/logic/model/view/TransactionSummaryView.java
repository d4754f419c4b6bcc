/*
 * Immutable JPA mapping of view_transaction_summary; Hibernate writes no changes back, and each
 * row carries status, insurance, premium, person and account data.
 */
package com.evvifen.logic.model.view;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.NoArgsConstructor;
import org.hibernate.annotations.Immutable;

/**
 * Read-only billing summary of a document transaction; the id is the transaction id.
 */
@Data
@Entity
@Immutable
@Table(name = "view_transaction_summary")
@NoArgsConstructor
public class TransactionSummaryView {
    @Id
    private Long id;
    @Column(name = "document_status")
    private String documentStatus;
    /**
     * A plain Long, not an association, so the insurance is loaded separately when needed.
     */
    @Column(name = "inclusive_insurance_id")
    private Long inclusiveInsuranceId;
    private String title;
    @Column(name = "sub_title")
    private String subTitle;
    /**
     * A boxed Double, so a null premium in the view loads as null rather than zero.
     */
    @Column(name = "prima_value")
    private Double primaValue;
    private String identification;
    @Column(name = "full_name")
    private String fullName;
    private String email;
    @Column(name = "account_number")
    private String accountNumber;
    @Column(name = "created_at")
    private LocalDateTime createdAt;
}
