package com.evvifen.logic.entity.firma;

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
 * A signature result posted by the provider: a status update of the process, or a signed document
 * in data. codigo is the biometric code of the process.
 */
@Data
@NoArgsConstructor
@Entity
@Table(name = "t_callback_firma")
public class TCallbackFirma extends Auditable<String> {
    @JsonIgnore
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private Integer status;
    private String codigo;
    @OneToOne(cascade = CascadeType.ALL)
    @JoinColumn(name = "data_id")
    private TDataFirma data;
}
