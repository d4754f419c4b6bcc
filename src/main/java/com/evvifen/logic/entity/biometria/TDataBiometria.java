/*
 * JPA entity for t_data_biometria, saved through TCallbackBiometria.data. It has three TEXT image
 * columns and three similarity scores stored as BigDecimal in NUMERIC columns.
 */
package com.evvifen.logic.entity.biometria;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnore;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.math.BigDecimal;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The images (base64) and face similarities of a biometric result. img_frontal and img_reverso
 * are stored encrypted.
 */
@Data
@NoArgsConstructor
@Entity
@Table(name = "t_data_biometria")
public class TDataBiometria {
    @JsonIgnore
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    /**
     * These field names match the JSON keys exactly, so they need no alias.
     */
    @Column(columnDefinition = "TEXT")
    private String img_frontal;
    @Column(columnDefinition = "TEXT")
    private String img_reverso;
    @Column(columnDefinition = "TEXT")
    private String img_selfie;
    @JsonAlias("rostro_similitud")
    @Column(columnDefinition = "NUMERIC")
    private BigDecimal rostroSimilitud;
    @JsonAlias("rostro_similitud_frontal")
    @Column(columnDefinition = "NUMERIC")
    private BigDecimal rostroSimilitudFrontal;
    @JsonAlias("rostro_similitud_selfie")
    @Column(columnDefinition = "NUMERIC")
    private BigDecimal rostroSimilitudSelfie;
    /**
     * A boxed Integer, so a callback without this key leaves null here, not 0.
     */
    private Integer intentos;
}
