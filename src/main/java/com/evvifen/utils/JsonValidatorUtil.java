/*
 * Parses a JSON string into a SolicitudSeguroResponse and accepts it only when all required fields
 * are filled. Callers get either a complete request or an empty Optional, and parse errors never
 * reach them as exceptions.
 */
package com.evvifen.utils;

import com.evvifen.logic.response.SolicitudSeguroResponse;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Optional;

public class JsonValidatorUtil {
    /**
     * One shared mapper serves all calls, which works because an ObjectMapper is thread-safe once
     * configured.
     */
    private static final ObjectMapper mapper = new ObjectMapper();

    public static Optional<SolicitudSeguroResponse> parsearSolicitudSeguro(String json) {
        try{
            var data = mapper.readValue(json, SolicitudSeguroResponse.class);

            // idSeguro and idPrima only need to be non-null, but every text field must contain
            // something besides whitespace. A second given name of " " rejects the whole request.
            boolean datosValidos = data.idSeguro != null &&
                    data.seguro != null && !data.seguro.trim().isEmpty() &&
                    data.cedula != null && !data.cedula.trim().isEmpty() &&
                    data.primerNombre != null && !data.primerNombre.trim().isEmpty() &&
                    data.segundoNombre != null && !data.segundoNombre.trim().isEmpty() &&
                    data.primerApellido != null && !data.primerApellido.trim().isEmpty() &&
                    data.segundoApellido != null && !data.segundoApellido.trim().isEmpty() &&
                    data.correo != null && !data.correo.trim().isEmpty() &&
                    data.prima != null && !data.prima.trim().isEmpty() &&
                    data.idPrima != null;

            return datosValidos ? Optional.of(data) : Optional.empty();
        } catch (Exception e){
            return Optional.empty();
        }
    }

}
