/*
 * JPA entity for t_company mapping only an id the database generates on insert, with its getter
 * and setter.
 */
package com.evvifen.logic.entity.insurance;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

/**
 * Company; only its id is read.
 */
@Entity
@Table(name = "t_company")
public class TCompany {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
