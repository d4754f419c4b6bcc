/*
 * Scheduled Spring component that walks the stored notices still pending, resends each through
 * NotificacionService in the form that matches its process type, and then raises its attempt
 * count. A count query runs first, so an idle run stops early.
 */
package com.evvifen.logic.infrastructure.serviceImpl.biometria;

import com.evvifen.logic.entity.TClientesNotificados;
import com.evvifen.logic.infrastructure.service.biometria.NotificacionService;
import com.evvifen.logic.repository.biometria.ClientesNotificadosDAO;
import com.evvifen.reports.data.views.ReporteBiometria;
import com.evvifen.reports.repository.ReporteBiometriaDAO;

import java.time.LocalDateTime;
import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.core.env.Environment;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * Sends again the notices that the client has not acknowledged: those created in the last
 * notificacion.reintento.minutos minutes and tried at most notificacion.reintento.max-intentos
 * times, every notificacion.reintento.intervalo-ms. Each is rebuilt from what is stored, then its
 * attempt count goes up by one.
 */
@Slf4j
@Component
@RequiredArgsConstructor
public class NotificacionAutoTask {

    private final ClientesNotificadosDAO clientesNotificadosDAO;
    private final NotificacionService notificacionService;
    private final ReporteBiometriaDAO reporteBiometriaDAO;
    private final Environment env;

    /**
     * A fixed delay counts from the end of the previous run, so two runs never overlap.
     */
    @Scheduled(fixedDelayString = "${notificacion.reintento.intervalo-ms}")
    public void reenviarNotificaciones() {
        // Both properties are required: a missing one gives null, and unboxing it in minusMinutes
        // throws. E.g. minutos 30 at 10:00 gives fecha 09:30.
        Integer minutos = env.getProperty("notificacion.reintento.minutos", Integer.class);
        Integer maxIntentos = env.getProperty("notificacion.reintento.max-intentos", Integer.class);
        LocalDateTime fecha = LocalDateTime.now().minusMinutes(minutos);

        Long pendientes = clientesNotificadosDAO.countOnLastMinutesNotificationsNotSent(fecha, maxIntentos);
        if (pendientes == 0) {
            return;
        }
        log.info("NOTIFICACIONES PENDIENTES DE CONFIRMAR: {}", pendientes);
        // These values are compared with each notice's tipoProceso to choose the resend form.
        String tipoBio = env.getProperty("tws.tipotrans.bio");
        String tipoFir = env.getProperty("tws.tipotrans.fir");

        List<TClientesNotificados> notificaciones = clientesNotificadosDAO.getNotSentNotifications(fecha, maxIntentos);
        for (TClientesNotificados notificacion : notificaciones) {
            String codigo = notificacion.getCodigoTransaccion();
            String tipo = notificacion.getTipoProceso();
            // The try sits inside the loop, so a failing notice is logged and the loop goes on to
            // the next.
            try {
                // A null tipoProceso throws here and lands in the catch, so that notice is logged
                // and its counter is not raised.
                if (tipo.equals(tipoBio)) {
                    // The similarities of the processed callback, as the first notice sent them.
                    ReporteBiometria biometria = reporteBiometriaDAO.findLatestByCodigo(codigo);
                    notificacionService.notificarBiometriaFromAutoTask(notificacion.getStatusTransaccion(), codigo,
                            biometria.getRostroSimilitud(), biometria.getRostroSimilitudFrontal(), biometria.getRostroSimilitudSelfie());
                } else if (tipo.equals(tipoFir)) {
                    notificacionService.notificarFirmaFromAutoTask(notificacion.getStatusTransaccion(), codigo, notificacion.getStatusDocumento());
                }
                // Runs for any tipo, even one matching neither branch; when a send throws first,
                // the counter is not raised, so the notice may be picked up again on a later run.
                notificacionService.updateCounterNotification(codigo, tipo);
            } catch (Exception e) {
                log.error("ERROR AL REENVIAR LA NOTIFICACION CON EL CODIGO " + codigo, e);
            }
        }
    }
}
