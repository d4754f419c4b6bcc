/*
 * Maps t_rol_user_document to a JPA entity that pairs an insurance document with a role and
 * records whether that role has to sign it.
 */
package com.evvifen.logic.entity.insurance;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

@Entity
@Table(name = "t_rol_user_document")
public class TRolUserDocument {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@ManyToOne
	@JoinColumn(name = "document_insurance_id", nullable = false)
	private TDocumentInsurance documentInsurance;
	
	@ManyToOne
	@JoinColumn(name = "rol_id", nullable = false)
	private TRol rol;
	
	/**
	 * Stored as NOT NULL and held as a primitive boolean, so a new row defaults to false.
	 */
	@Column(name = "require_sign", nullable = false)
	private boolean requireSign;
}
