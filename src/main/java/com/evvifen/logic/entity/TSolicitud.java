/*
 * JPA entity for t_solicitud, one row for each request sent to the provider. It extends
 * Auditable<String> and inherits that class's mapped fields. It holds the caller's original
 * callback, this service's own callback, three codes that identify the request, its type, its
 * status and its token.
 */
package com.evvifen.logic.entity;

import com.evvifen.utils.Auditable;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One request sent to the provider. The callbacks and the token are stored encrypted.
 */
@Data
@NoArgsConstructor
@Entity
@Table(name = "t_solicitud")
public class TSolicitud extends Auditable<String> {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    /**
     * The callback columns are TEXT, so the encrypted values fit without a length limit.
     */
    @Column(columnDefinition = "TEXT")
    private String originalCallback;
    @Column(columnDefinition = "TEXT")
    private String twsCallback;
    private String codigoTransaccion;
    private String codigoInterno;
    private String codigoInternoTws;
    private String tipo;
    @Column(columnDefinition = "TEXT")
    private String status;
    @Column(columnDefinition = "TEXT")
    private String token;

    /**
     * Takes eight String arguments in a row, so swapping two of them still compiles and silently
     * stores the values in the wrong columns. The id is left null for the database to generate.
     */
    public TSolicitud(String originalCallback, String twsCallback, String codigoTransaccion, String codigoInterno,
                      String codigoInternoTws, String tipo, String status, String token) {
        this.originalCallback = originalCallback;
        this.twsCallback = twsCallback;
        this.codigoTransaccion = codigoTransaccion;
        this.codigoInterno = codigoInterno;
        this.codigoInternoTws = codigoInternoTws;
        this.tipo = tipo;
        this.status = status;
        this.token = token;
    }
}
