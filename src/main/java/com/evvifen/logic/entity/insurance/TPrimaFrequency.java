/*
 * JPA entity for t_prima_frequency: a database-generated id and a description, with plain getters
 * and setters.
 */
package com.evvifen.logic.entity.insurance;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

/**
 * Payment frequency of a premium; id 1 picks the monthly stamp fields.
 */
@Entity
@Table(name = "t_prima_frequency")
public class TPrimaFrequency {

	/**
	 * Because id 1 carries a meaning, the monthly fields follow whichever row holds id 1, whatever
	 * its description says.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	private String description;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
