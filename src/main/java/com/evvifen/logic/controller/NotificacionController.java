package com.evvifen.logic.controller;

import com.evvifen.logic.infrastructure.service.biometria.NotificacionService;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.messaging.handler.annotation.MessageMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Slf4j
@RequiredArgsConstructor
public class NotificacionController {

    private final NotificacionService notificacionService;

    // Cuando el frontend envía "ack", llega a este método
    @MessageMapping("/ack")
    public void recibirConfirmacion(String codigo) {
        // The whole message body is used as the notification code. It is logged before the update,
        // so it is recorded even if the update throws.
        log.info("NOTIFICACION CONFIRMADA PARA EL CODIGO: {}", codigo);
        // Actualiza el estado de la notificación
        notificacionService.updateStatusNotification(codigo);
    }


}
