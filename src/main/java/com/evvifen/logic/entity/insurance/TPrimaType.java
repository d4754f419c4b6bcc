package com.evvifen.logic.entity.insurance;

import com.fasterxml.jackson.annotation.JsonBackReference;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

/**
 * Premium of an inclusive insurance; the frequency is a plain id here, while
 * TDocumentInsurance maps the same kind of column as an association.
 */
@Entity
@Table(name = "t_prima_type")
public class TPrimaType {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Column(name = "prima_frequency_id")
	private Long primaFrequency;

	private Double value;

	/**
	 * Owning side of TInclusiveInsurance.primaTypes; left out when serialized.
	 */
	@ManyToOne
	@JoinColumn(name = "inclusive_insurance_id")
	@JsonBackReference
	private TInclusiveInsurance inclusiveInsurance;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getPrimaFrequency() {
		return primaFrequency;
	}

	public void setPrimaFrequency(Long primaFrequency) {
		this.primaFrequency = primaFrequency;
	}

	public Double getValue() {
		return value;
	}

	public void setValue(Double value) {
		this.value = value;
	}

	public TInclusiveInsurance getInclusiveInsurance() {
		return inclusiveInsurance;
	}

	public void setInclusiveInsurance(TInclusiveInsurance inclusiveInsurance) {
		this.inclusiveInsurance = inclusiveInsurance;
	}
}
