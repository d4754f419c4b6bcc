/*
 * Maps t_document_transaction, the header row of a signing or billing transaction, to a JPA
 * entity. It records the financial account, the premium type id, the insurance number, the
 * document count, how the client is notified, and a lifecycle status. It owns a list of
 * TDocumentTransactionDetail rows that are joined through their document_transaction_id column. A
 * pre-persist callback sets createdAt when the row is first inserted.
 */
package com.evvifen.logic.entity.insurance;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.OneToMany;
import jakarta.persistence.PrePersist;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;

@Entity
@Table(name = "t_document_transaction")
public class TDocumentTransaction {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "financial_account_id")
    private Long financialAccountId;

    /**
     * Despite the field name, this holds the numeric id stored in prima_type_id and not a
     * PrimaType entity.
     */
    @Column(name = "prima_type_id")
    private Long primaType;

    /**
     * Both counters are mapped NOT NULL, so they must be set before persist even though the
     * Integer type allows null in Java.
     */
    @Column(name = "insurance_number", nullable = false)
    private Integer insuranceNumber;
    
    @Column(name = "total_document", nullable = false)
    private Integer totalDocument;

	/**
	 * With EnumType.STRING the constant's name is stored, so renaming a constant leaves existing
	 * rows with values that cannot be read back; reordering the constants is harmless.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "notify_type", nullable = false)
	private NotifyType notifyType;
	
	@Column(name = "conversation_id", nullable = true)
	private String conversationId;

	@Column(name = "uuid", nullable = true)
	private String uuid;

	/**
	 * This is a unidirectional one-to-many that writes the same document_transaction_id column the
	 * detail entity also maps. It has no cascade, so each detail must be saved on its own, and the
	 * default fetch is lazy.
	 */
	@OneToMany
	@JoinColumn(name = "document_transaction_id")
	private List<TDocumentTransactionDetail> documentTransactionDetail;

    @Enumerated(EnumType.STRING)
    @Column(name = "document_status", nullable = false)
    private DocumentStatus documentStatus;

    @Column(name = "created_at")
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdAt;
    
    @Column(name = "bill_date")
    private LocalDateTime billDate;
    
    /**
     * Statuses are stored by name in document_status, which is NOT NULL, so one of them must be
     * set before saving.
     */
    public enum DocumentStatus {
		INACTIVE, PENDING, SIGNED_USER, SIGNED_INSURANCE, BILLED, ACTIVE, DELETED, COMPLETED
	}
    
    public enum NotifyType {
		WHATSAPP, MOBILE
	}
    
	/**
	 * Runs just before the first insert and overwrites any createdAt the caller set, so the stored
	 * value is always the insert time.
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

	public Long getFinancialAccountId() {
		return financialAccountId;
	}

	public void setFinancialAccountId(Long financialAccountId) {
		this.financialAccountId = financialAccountId;
	}

	public Long getPrimaType() {
		return primaType;
	}

	public void setPrimaType(Long primaType) {
		this.primaType = primaType;
	}

	public Integer getInsuranceNumber() {
		return insuranceNumber;
	}

	public void setInsuranceNumber(Integer insuranceNumber) {
		this.insuranceNumber = insuranceNumber;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public Integer getTotalDocument() {
		return totalDocument;
	}

	public void setTotalDocument(Integer totalDocument) {
		this.totalDocument = totalDocument;
	}

	public NotifyType getNotifyType() {
		return notifyType;
	}

	public void setNotifyType(NotifyType notifyType) {
		this.notifyType = notifyType;
	}

	public String getConversationId() {
		return conversationId;
	}

	public void setConversationId(String conversationId) {
		this.conversationId = conversationId;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public List<TDocumentTransactionDetail> getDocumentTransactionDetail() {
		return documentTransactionDetail;
	}

	public void setDocumentTransactionDetail(List<TDocumentTransactionDetail> documentTransactionDetail) {
		this.documentTransactionDetail = documentTransactionDetail;
	}

	public DocumentStatus getDocumentStatus() {
		return documentStatus;
	}

	public void setDocumentStatus(DocumentStatus documentStatus) {
		this.documentStatus = documentStatus;
	}

	public LocalDateTime getBillDate() {
		return billDate;
	}

	public void setBillDate(LocalDateTime billDate) {
		this.billDate = billDate;
	}
}
