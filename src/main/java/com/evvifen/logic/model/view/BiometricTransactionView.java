/*
 * Immutable JPA mapping of view_biometric_transaction; Hibernate writes no changes back, and each
 * code maps to one document transaction id and status.
 */
package com.evvifen.logic.model.view;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import lombok.Data;
import lombok.NoArgsConstructor;
import org.hibernate.annotations.Immutable;

/**
 * Read-only view of biometric codes with their document transaction, keyed by the code.
 */
@Data
@Entity
@Immutable
@Table(name = "view_biometric_transaction")
@NoArgsConstructor
public class BiometricTransactionView {
    @Id
    @Column(name = "code_biometric")
    private String codeBiometric;
    /**
     * A plain Long, not an association, so the transaction is fetched separately.
     */
    @Column(name = "document_transaction_id")
    private Long documentTransactionId;
    @Column(name = "document_status")
    private String documentStatus;
}
