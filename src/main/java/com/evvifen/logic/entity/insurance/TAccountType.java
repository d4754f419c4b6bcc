/*
 * Maps rows of t_account_type to a JPA entity with a database-generated id and a name_account text
 * column; the provider reads and writes the private fields directly.
 */
package com.evvifen.logic.entity.insurance;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

@Entity
@Table(name = "t_account_type")
public class TAccountType {
	
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	
	@Column(name = "name_account")
	private String nameAccount;
}
