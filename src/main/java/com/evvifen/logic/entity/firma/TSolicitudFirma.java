/*
 * JPA entity for one row of t_solicitud_firma, with one field per argument of
 * SolicitudFirmaService.saveSolicitudFirma plus an id the database generates on insert; Lombok
 * @Data supplies accessors, equals and hashCode over every field.
 */
package com.evvifen.logic.entity.firma;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A signature request. The identity and contact fields are stored encrypted.
 */
@Data
@NoArgsConstructor
@Entity
@Table(name = "t_solicitud_firma")
public class TSolicitudFirma {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private String codigoBiometrico;
    private String codigoCliente;
    /**
     * The encrypted fields and callback are TEXT columns, while codigoBiometrico, codigoCliente,
     * ciudad and origen take the default string length.
     */
    @Column(columnDefinition = "TEXT")
    private String identificacion;
    @Column(columnDefinition = "TEXT")
    private String nombres;
    @Column(columnDefinition = "TEXT")
    private String apellidoPaterno;
    @Column(columnDefinition = "TEXT")
    private String apellidoMaterno;
    @Column(columnDefinition = "TEXT")
    private String email;
    @Column(columnDefinition = "TEXT")
    private String celular;
    @Column(columnDefinition = "TEXT")
    private String domicilio;
    private String ciudad;
    private String origen;
    @Column(columnDefinition = "TEXT")
    private String callback;
}
