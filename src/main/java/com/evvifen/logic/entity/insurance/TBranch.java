/*
 * JPA entity for t_branch with plain getters and setters for id, name and city; no relations are
 * mapped.
 */
package com.evvifen.logic.entity.insurance;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

/**
 * Branch (agency) whose name and city are stamped on the documents.
 */
@Entity
@Table(name = "t_branch")
public class TBranch {

	/**
	 * With IDENTITY generation the id stays null on a new instance until the row is inserted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	private String name;

	private String city;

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

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
