/*
 * JPA entity for t_financial_account: an account number plus three numeric ids that point at the
 * insured person, the account type and the financial institution, each with a getter and setter.
 */
package com.evvifen.logic.entity.insurance;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

/**
 * Debit account of an insured person; its links are plain id columns, not JPA relations.
 */
@Entity
@Table(name = "t_financial_account")
public class TFinancialAccount {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/**
	 * Just a number: loading an account loads no TInsuredPerson, and the mapping itself does not
	 * check that the id exists.
	 */
	@Column(name = "insured_person_id")
	private Long insuredPersonId;

	/**
	 * A String, so leading zeros in an account number are kept.
	 */
	@Column(name = "account_number")
	private String accountNumber;

	@Column(name = "account_type_id")
	private Long accountTypeId;

	/**
	 * Matches a TFinancialInstitution id; reading its name needs a separate lookup.
	 */
	@Column(name = "financial_institution_id")
	private Long financialInstitutionId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getInsuredPersonId() {
		return insuredPersonId;
	}

	public void setInsuredPersonId(Long insuredPersonId) {
		this.insuredPersonId = insuredPersonId;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public Long getAccountTypeId() {
		return accountTypeId;
	}

	public void setAccountTypeId(Long accountTypeId) {
		this.accountTypeId = accountTypeId;
	}

	public Long getFinancialInstitutionId() {
		return financialInstitutionId;
	}

	public void setFinancialInstitutionId(Long financialInstitutionId) {
		this.financialInstitutionId = financialInstitutionId;
	}
}
