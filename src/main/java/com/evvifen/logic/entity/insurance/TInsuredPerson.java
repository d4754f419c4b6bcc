/*
 * JPA entity for t_insured_person: identification, four name parts, contact data and city, each
 * with a getter and setter, plus a derived full name. The name parts map to snake_case columns
 * through @Column, while the other fields map by their own names. No relation to other tables is
 * mapped.
 */
package com.evvifen.logic.entity.insurance;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Insured person, found again by identification when a new transaction is pre-signed.
 */
@Entity
@Table(name = "t_insured_person")
public class TInsuredPerson {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/**
	 * Stored exactly as set, with no trimming, unlike the name parts in getFullName.
	 */
	private String identification;

	@Column(name = "first_name")
	private String firstName;

	@Column(name = "middle_name")
	private String middleName;

	@Column(name = "last_name")
	private String lastName;

	@Column(name = "second_last_name")
	private String secondLastName;

	private String email;

	private String phone;

	private String address;

	private String city;

	/**
	 * Names and surnames joined by single spaces, leaving out the empty ones; not a column.
	 */
	public String getFullName() {
		// Nulls are dropped, each part is trimmed, and parts left blank are dropped; e.g. "Ana",
		// null, " Perez ", "" gives "Ana Perez", and four null or blank parts give an empty
		// string, never null.
		return Stream.of(firstName, middleName, lastName, secondLastName)
				.filter(Objects::nonNull).map(String::trim).filter(s -> !s.isEmpty())
				.collect(Collectors.joining(" "));
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getIdentification() {
		return identification;
	}

	public void setIdentification(String identification) {
		this.identification = identification;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getSecondLastName() {
		return secondLastName;
	}

	public void setSecondLastName(String secondLastName) {
		this.secondLastName = secondLastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
