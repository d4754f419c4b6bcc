/*
 * JPA entity for t_financial_institution with a database-generated id and a name, exposed through
 * plain getters and setters.
 */
package com.evvifen.logic.entity.insurance;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

/**
 * Financial institution (cooperative) that holds the insured person's account.
 */
@Entity
@Table(name = "t_financial_institution")
public class TFinancialInstitution {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	private String name;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
