/*
 * Persists one notification record per row in t_clientes_notificados: a transaction code, a
 * process type, a notified flag, document and transaction statuses, and an attempt counter, with
 * audit columns inherited from Auditable. The two hand-written constructors set the counter, and
 * the shorter one leaves both statuses null.
 */
package com.evvifen.logic.entity;

import com.evvifen.utils.Auditable;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Entity
@Table(name = "t_clientes_notificados")
public class TClientesNotificados extends Auditable<String> implements Serializable {
    private static final long serialVersionUID = -1640945539374269012L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    @Column(name = "codigo_transaccion", length = 100)
    private String codigoTransaccion;
    private Integer statusTransaccion;
    @Column(name = "status_document", length = 100)
    private String statusDocumento;
    @Column(name = "tipo_proceso")
    private String tipoProceso;
    private Boolean notificado;

    private Integer intentos;

    public TClientesNotificados(String codigoTransaccion, String tipoProceso, Boolean notificado, String statusDocumento, Integer statusTransaccion) {
        this.codigoTransaccion = codigoTransaccion;
        this.tipoProceso = tipoProceso;
        this.notificado = notificado;
        this.statusDocumento = statusDocumento;
        this.statusTransaccion = statusTransaccion;
        // A new object has no earlier count, so intentos is always null here and every instance
        // built this way starts at 1.
        this.intentos = this.intentos == null ? 1 : this.intentos + 1;
    }

    public TClientesNotificados(String codigoTransaccion, String tipoProceso, Boolean notificado) {
        this.codigoTransaccion = codigoTransaccion;
        this.tipoProceso = tipoProceso;
        this.notificado = notificado;
        this.intentos = this.intentos == null ? 1 : this.intentos + 1;
    }
}
