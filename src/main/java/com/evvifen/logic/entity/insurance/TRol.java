/*
 * JPA entity for t_rol: a database-generated id and a name, with plain getters and setters.
 */
package com.evvifen.logic.entity.insurance;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

/**
 * Role that a document is shown to, e.g. ASEGURADORA; referenced by t_rol_user_document.rol_id.
 */
@Entity
@Table(name = "t_rol")
public class TRol {

	/**
	 * IDENTITY generation leaves the id null on a new instance until the insert assigns it.
	 */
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
