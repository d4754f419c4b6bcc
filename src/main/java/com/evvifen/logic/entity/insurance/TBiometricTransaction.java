/*
 * Maps rows of t_biometric_transaction to a JPA entity that stores a biometric code next to the id
 * of the document transaction it belongs to. The link is kept as a bare id column and not as a JPA
 * association.
 */
package com.evvifen.logic.entity.insurance;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

@Entity
@Table(name = "t_biometric_transaction")
public class TBiometricTransaction {
	
	/**
	 * The identity column assigns the key on insert, so id stays null on a new object until it is
	 * persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	
	@Column(name = "code_biometric")
	private String codeBiometric;
	
	// Relación con TDocumentTransaction
    @Column(name = "document_transaction_id")
    private Long documentTransactionId;

    /**
     * JPA needs the no-argument constructor to build instances when it loads rows.
     */
    public TBiometricTransaction() {
    }

	public TBiometricTransaction(Long id, String codeBiometric, String url, String shortUrl,
			Long documentTransactionId) {
		super();
		this.id = id;
		this.codeBiometric = codeBiometric;
		this.documentTransactionId = documentTransactionId;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCodeBiometric() {
		return codeBiometric;
	}

	public void setCodeBiometric(String codeBiometric) {
		this.codeBiometric = codeBiometric;
	}

	public Long getDocumentTransactionId() {
		return documentTransactionId;
	}

	public void setDocumentTransactionId(Long documentTransactionId) {
		this.documentTransactionId = documentTransactionId;
	}

   
}
