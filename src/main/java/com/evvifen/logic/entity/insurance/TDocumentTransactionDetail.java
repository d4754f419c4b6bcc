/*
 * Maps t_document_transaction_detail, the per-document rows of a document transaction, to a JPA
 * entity. Each row holds the insurance document id, the parent transaction id, a file reference, a
 * display name and a sign status. The parent's one-to-many association writes
 * document_transaction_id through its join column, and this entity exposes that same column as a
 * plain Long.
 */
package com.evvifen.logic.entity.insurance;

import com.evvifen.logic.entity.enums.DocumentSignStatus;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.PrePersist;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.util.Date;

@Entity
@Table(name = "t_document_transaction_detail")
public class TDocumentTransactionDetail {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * These ids are plain columns without associations, so loading a detail never loads the
     * insurance document or the transaction it refers to.
     */
    @Column(name = "document_insurance_id")
    private Long documentInsuranceId;

    @Column(name = "document_transaction_id")
    private Long documentTransactionId;

    @Column(name = "file_document_id")
    private String fileDocumentId;
    
    @Column(name = "document_name")
    private String documentName;

    /**
     * The Java field name differs from the column name document_sign_status, and the constant's
     * name is stored, so renaming constants breaks existing rows.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "document_sign_status")
    private DocumentSignStatus documentDetailStatus;

    @Column(name = "created_at")
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdAt;

    /**
     * Runs before the first insert and replaces any createdAt set earlier with the current time.
     */
    @PrePersist
    protected void onCreated() {
        createdAt = new Date();
    }

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getDocumentInsuranceId() {
		return documentInsuranceId;
	}

	public void setDocumentInsuranceId(Long documentInsuranceId) {
		this.documentInsuranceId = documentInsuranceId;
	}

	public Long getDocumentTransactionId() {
		return documentTransactionId;
	}

	public void setDocumentTransactionId(Long documentTransactionId) {
		this.documentTransactionId = documentTransactionId;
	}

	public String getFileDocumentId() {
		return fileDocumentId;
	}

	public void setFileDocumentId(String fileDocumentId) {
		this.fileDocumentId = fileDocumentId;
	}
	
	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public DocumentSignStatus getDocumentDetailStatus() {
		return documentDetailStatus;
	}

	public void setDocumentDetailStatus(DocumentSignStatus documentDetailStatus) {
		this.documentDetailStatus = documentDetailStatus;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}
}
