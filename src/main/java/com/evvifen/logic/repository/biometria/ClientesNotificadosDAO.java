/*
 * Queries TClientesNotificados by transaction code for the newest record, either unsent or of a
 * given tipoProceso. It also selects unsent records created since a cutoff and still under an
 * attempt limit, as a count or as a list. Those last two share the same filter.
 */
package com.evvifen.logic.repository.biometria;

import com.evvifen.logic.entity.TClientesNotificados;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface ClientesNotificadosDAO extends JpaRepository<TClientesNotificados, Long> {

    /**
     * Sorting by createdDate descending with LIMIT 1 keeps only the newest unsent row; the
     * Optional is empty when none exists.
     */
    @Query("SELECT tn FROM TClientesNotificados tn " +
            "WHERE tn.codigoTransaccion = :codigo " +
            "AND tn.notificado = false " +
            "ORDER BY tn.createdDate DESC LIMIT 1")
    Optional<TClientesNotificados> getNotificacionByCodeAndStatusNonActive(String codigo);



    /**
     * Unlike the query above, this ignores notificado, so an already sent row can be returned.
     */
    @Query("SELECT tn FROM TClientesNotificados tn " +
            "WHERE tn.codigoTransaccion = :codigo " +
            "AND tn.tipoProceso = :tipo " +
            "ORDER BY tn.createdDate DESC LIMIT 1")
    Optional<TClientesNotificados> getNotificacionByCodeAndStatusAndTipo(String codigo, String tipo);




    /**
     * The test intentos <= maxIntents is inclusive: with maxIntents 3, a row with 3 attempts still
     * counts. With equal arguments and no writes in between, this equals the size of
     * getNotSentNotifications.
     */
    @Query("SELECT COUNT(tn.id) FROM TClientesNotificados tn " +
            "WHERE tn.createdDate >= :fecha AND tn.intentos <= :maxIntents AND tn.notificado = false")
    Long countOnLastMinutesNotificationsNotSent(LocalDateTime fecha, Integer maxIntents);


    /**
     * Ascending id gives a stable order across calls.
     */
    @Query("SELECT tn FROM TClientesNotificados tn " +
            "WHERE tn.createdDate >= :fecha AND tn.intentos <= :maxIntents AND tn.notificado = false " +
            "ORDER BY tn.id ASC")
    List<TClientesNotificados> getNotSentNotifications(LocalDateTime fecha, Integer maxIntents);

}
