package com.evvifen.logic.data;

import com.evvifen.logic.response.SolicitudSeguroResponse;

import lombok.Data;

/**
 * The chat answer: respuesta "OK" with the parsed insurance request in content, or the answer text
 * with no content.
 */
@Data
public class RespuestaRobot {
    private String respuesta;
    private SolicitudSeguroResponse content;
}
