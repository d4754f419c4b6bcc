/*
 * Immutable JPA mapping of view_document_transaction with the same nine fields as
 * DocumentTransactionAllView; Hibernate writes no changes back, and Lombok @Data adds accessors,
 * equals and hashCode over all fields.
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
 * Read-only view of document transactions, filtered by status; the id is the transaction id.
 */
@Data
@Entity
@Immutable
@Table(name = "view_document_transaction")
@NoArgsConstructor
public class DocumentTransactionView {
    @Id
    private Long id;
    @Column(name = "document_status")
    private String documentStatus;
    @Column(name = "notify_type")
    private String notifyType;
    @Column(name = "created_at")
    private LocalDateTime createdAt;
    /**
     * billDate and createdAt are LocalDateTime, so the view's values carry no time zone.
     */
    @Column(name = "bill_date")
    private LocalDateTime billDate;
    private String title;
    @Column(name = "sub_title")
    private String subTitle;
    private String identification;
    @Column(name = "full_name")
    private String fullName;
}
