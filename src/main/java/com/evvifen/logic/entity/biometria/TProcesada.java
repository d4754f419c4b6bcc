/*
 * JPA entity for t_procesada, reached through TMetadata.procesada. The field names are the
 * snake_case JSON keys, so Jackson binds them without aliases and writes them back under the same
 * names.
 */
package com.evvifen.logic.entity.biometria;

import com.fasterxml.jackson.annotation.JsonIgnore;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Personal data read from the identity card. codigo_dactilar, identificacion, nombre_completo and
 * lugar_nacimiento are stored encrypted, the rest as received.
 */
@Data
@NoArgsConstructor
@Entity
@Table(name = "t_procesada")
public class TProcesada {
    @JsonIgnore
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    /**
     * The four encrypted fields are TEXT columns so their ciphertext fits. The other four use the
     * default string length.
     */
    @Column(columnDefinition = "TEXT")
    private String codigo_dactilar;
    @Column(columnDefinition = "TEXT")
    private String identificacion;
    @Column(columnDefinition = "TEXT")
    private String nombre_completo;
    @Column(columnDefinition = "TEXT")
    private String lugar_nacimiento;
    /**
     * Dates are kept as the text received; nothing here parses them.
     */
    private String fecha_nacimiento;
    private String estado_civil;
    private String fecha_emision;
    private String nacionalidad;
}
