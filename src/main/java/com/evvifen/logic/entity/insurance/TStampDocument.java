/*
 * Maps t_stamp_document to a JPA entity that links an insurance document id to free-form JSON
 * data. Hibernate converts the JSON between the database column and a Java Map.
 */
package com.evvifen.logic.entity.insurance;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.util.Map;

import org.hibernate.annotations.JdbcTypeCode;
import org.hibernate.type.SqlTypes;

@Entity
@Table(name = "t_stamp_document")
public class TStampDocument {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Column(name = "document_insurance_id", nullable = false)
	private Long documentInsuranceId;

	/**
	 * Hibernate's SqlTypes.JSON mapping converts the map to and from a jsonb column, so its values
	 * must be types the JSON serializer can handle.
	 */
	@JdbcTypeCode(SqlTypes.JSON)
	@Column(name = "json_data", columnDefinition = "jsonb")
	private Map<String, Object> jsonData;

	public TStampDocument() {
	}

	/**
	 * Sets the id as well, for building an object that represents an existing row.
	 */
	public TStampDocument(Long id, Long documentInsuranceId, Map<String, Object> jsonData) {
		super();
		this.id = id;
		this.documentInsuranceId = documentInsuranceId;
		this.jsonData = jsonData;
	}

	/**
	 * Leaves id null for a new stamp so that the identity column assigns it on insert.
	 */
	public TStampDocument(Long documentInsuranceId, Map<String, Object> jsonData) {
		super();
		this.documentInsuranceId = documentInsuranceId;
		this.jsonData = jsonData;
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

	public Map<String, Object> getJsonData() {
		return jsonData;
	}

	public void setJsonData(Map<String, Object> jsonData) {
		this.jsonData = jsonData;
	}	
}
