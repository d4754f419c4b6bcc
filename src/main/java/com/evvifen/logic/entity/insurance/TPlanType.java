package com.evvifen.logic.entity.insurance;

import com.fasterxml.jackson.annotation.JsonBackReference;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

/**
 * Plan of an inclusive insurance; the plan value of an insurance is the sum of value times quotas
 * over its plans. Serialized as is in the insurance listing, without its back link.
 */
@Entity
@Table(name = "t_plan_type")
public class TPlanType {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	private Double value;

	private Integer quotas;

	/**
	 * Owning side of TInclusiveInsurance.planTypes; left out when serialized.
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

	public Double getValue() {
		return value;
	}

	public void setValue(Double value) {
		this.value = value;
	}

	public Integer getQuotas() {
		return quotas;
	}

	public void setQuotas(Integer quotas) {
		this.quotas = quotas;
	}

	public TInclusiveInsurance getInclusiveInsurance() {
		return inclusiveInsurance;
	}

	public void setInclusiveInsurance(TInclusiveInsurance inclusiveInsurance) {
		this.inclusiveInsurance = inclusiveInsurance;
	}
}
