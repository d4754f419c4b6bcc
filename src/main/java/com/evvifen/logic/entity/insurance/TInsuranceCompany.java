/*
 * JPA entity for t_insurance_company holding a database-generated id, a name and an email, with
 * plain getters and setters and no relations.
 */
package com.evvifen.logic.entity.insurance;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

/**
 * Insurance company; its email is stamped on the authorization.
 */
@Entity
@Table(name = "t_insurance_company")
public class TInsuranceCompany {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	private String name;

	/**
	 * Stored as given, with no format check in the entity.
	 */
	private String email;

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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
