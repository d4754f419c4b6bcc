package com.evvifen.logic.entity.firma;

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
 * tipo is "DOCUMENTO" for a signed document (nombre, codigo_documento and archivo in base64), or
 * the status text of an update, which carries no archivo.
 */
@Data
@NoArgsConstructor
@Entity
@Table(name = "t_data_firma")
public class TDataFirma {
    @JsonIgnore
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private String tipo;
    private String nombre;
    private String codigo_documento;
    @Column(columnDefinition = "TEXT")
    private String archivo;
}
