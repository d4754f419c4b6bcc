/*
 * Maps rows of t_document_insurance to a JPA entity that describes one insurance document: its
 * title, type, file name, version, a reference to a stored PDF, status flags, an account type id,
 * and optional links to a branch and a premium frequency. The branch and frequency are real
 * many-to-one associations, while the account type is only a Long id. Jackson omits the branch
 * when the entity is serialized but includes the frequency.
 */
package com.evvifen.logic.entity.insurance;

import com.fasterxml.jackson.annotation.JsonIgnore;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

@Entity
@Table(name = "t_document_insurance")
public class TDocumentInsurance {
	/**
	 * The database identity column generates the key, so callers leave id null when creating a new
	 * document.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String title;
	@Column(name = "type_document")
	private String typeDocument;
	@Column(name = "name_file")
	private String nameFile;
	@Column(name = "version_document")
	private String versionDocument;
	/**
	 * Holds the PDF reference as a string and not as an association, so nothing in this mapping
	 * checks that the referenced file exists.
	 */
	@Column(name = "pdf_file_id")
	private String pdfFileId;
	/**
	 * The flags use Boolean wrappers, so each of them can be null as well as true or false, and
	 * callers must allow for all three states.
	 */
	@Column(name = "unemployment_active")
	private Boolean unemploymentActive;
	@Column(name = "partner_active")
	private Boolean partnerActive;
	private Boolean status;
	/**
	 * This is a plain id column, so the mapping places no foreign-key association on it and loads
	 * no account type entity.
	 */
	@Column(name = "account_type_id")
	private Long accountTypeId;
	@ManyToOne
	@JoinColumn(name = "branch_id", nullable = true)
	@JsonIgnore
	private TBranch branch;
	/**
	 * The link is optional (null prima_frequency_id is allowed), and unlike branch it is included
	 * when the document is serialized to JSON.
	 */
	@ManyToOne
	@JoinColumn(name = "prima_frequency_id", nullable = true)
	private TPrimaFrequency primaFrequency;

	/**
	 * JPA needs the no-argument constructor to create instances when it loads rows.
	 */
	public TDocumentInsurance() {
	}

	/**
	 * Assigns every column and both associations in one call; pass null for id when the row is new
	 * so that the database generates the key.
	 */
	public TDocumentInsurance(Long id, String title, String typeDocument, String nameFile, String versionDocument,
			String pdfFileId, Boolean unemploymentActive, Boolean partnerActive, Boolean status, Long accountTypeId,
			TBranch branch, TPrimaFrequency primaFrequency) {
		super();
		this.id = id;
		this.title = title;
		this.typeDocument = typeDocument;
		this.nameFile = nameFile;
		this.versionDocument = versionDocument;
		this.pdfFileId = pdfFileId;
		this.unemploymentActive = unemploymentActive;
		this.partnerActive = partnerActive;
		this.status = status;
		this.accountTypeId = accountTypeId;
		this.branch = branch;
		this.primaFrequency = primaFrequency;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTypeDocument() {
		return typeDocument;
	}

	public void setTypeDocument(String typeDocument) {
		this.typeDocument = typeDocument;
	}

	public String getNameFile() {
		return nameFile;
	}

	public void setNameFile(String nameFile) {
		this.nameFile = nameFile;
	}

	public String getVersionDocument() {
		return versionDocument;
	}

	public void setVersionDocument(String versionDocument) {
		this.versionDocument = versionDocument;
	}

	public String getPdfFileId() {
		return pdfFileId;
	}

	public void setPdfFileId(String pdfFileId) {
		this.pdfFileId = pdfFileId;
	}

	public Boolean getUnemploymentActive() {
		return unemploymentActive;
	}

	public void setUnemploymentActive(Boolean unemploymentActive) {
		this.unemploymentActive = unemploymentActive;
	}

	public Boolean getPartnerActive() {
		return partnerActive;
	}

	public void setPartnerActive(Boolean partnerActive) {
		this.partnerActive = partnerActive;
	}

	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public Long getAccountTypeId() {
		return accountTypeId;
	}

	public void setAccountTypeId(Long accountTypeId) {
		this.accountTypeId = accountTypeId;
	}

	public TBranch getBranch() {
		return branch;
	}

	public void setBranch(TBranch branch) {
		this.branch = branch;
	}

	public TPrimaFrequency getPrimaFrequency() {
		return primaFrequency;
	}

	public void setPrimaFrequency(TPrimaFrequency primaFrequency) {
		this.primaFrequency = primaFrequency;
	}
}
