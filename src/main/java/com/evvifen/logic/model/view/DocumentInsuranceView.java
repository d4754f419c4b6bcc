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
 * Read-only view of the documents of each transaction, once per role linked to the document's
 * template. The id is the transaction detail id, so it is unique only within one role.
 */
@Data
@Entity
@Immutable
@Table(name = "view_document_insurance")
@NoArgsConstructor
public class DocumentInsuranceView {
    @Id
    private Long id;
    @Column(name = "document_transaction_id")
    private Long documentTransactionId;
    @Column(name = "file_document_id")
    private String fileDocumentId;
    @Column(name = "document_name")
    private String documentName;
    /**
     * A String, not the enum, because the queries compare it with a String parameter.
     */
    @Column(name = "document_sign_status")
    private String documentSignStatus;
    @Column(name = "type_document")
    private String typeDocument;
    private String title;
    @Column(name = "role_name")
    private String roleName;
    @Column(name = "require_sign")
    private Boolean requireSign;
    private String identification;
    @Column(name = "full_name")
    private String fullName;
    @Column(name = "created_at")
    private LocalDateTime createdAt;
}
