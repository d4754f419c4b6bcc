/*
 * Root of the biometric result. Status, codigo and tipo are columns of t_callback_biometria; data
 * and indicadores are one-to-one rows linked through data_id and indicadores_id.
 */
package com.evvifen.logic.entity.biometria;

import com.evvifen.utils.Auditable;
import com.fasterxml.jackson.annotation.JsonIgnore;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.OneToOne;
import jakarta.persistence.Table;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The provider's biometric result, bound from its callback JSON. Saving it saves its parts.
 */
@Data
@NoArgsConstructor
@Entity
@Table(name = "t_callback_biometria")
public class TCallbackBiometria extends Auditable<String> {
    @JsonIgnore
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private Integer status;
    private String codigo;
    private String tipo;
    /**
     * CascadeType.ALL applies persist, merge and remove to the linked row, so deleting a callback
     * also deletes its data row.
     */
    @OneToOne(cascade = CascadeType.ALL)
    @JoinColumn(name = "data_id")
    private TDataBiometria data;
    @OneToOne(cascade = CascadeType.ALL)
    @JoinColumn(name = "indicadores_id")
    private TIndicadores indicadores;
}
