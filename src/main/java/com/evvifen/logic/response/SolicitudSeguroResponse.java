/*
 * Lombok data holder pairing an insurance and a premium, each by id and text, with a person's
 * cedula, names and email.
 */
package com.evvifen.logic.response;

import lombok.Data;

@Data
public class SolicitudSeguroResponse {
    public Integer idSeguro;
    public String seguro;
    public String cedula;
    public String primerNombre;
    public String segundoNombre;
    public String primerApellido;
    public String segundoApellido;
    public String correo;
    public String prima;
    public Integer idPrima;
}
