/*
 * Carries a client's identity, contact details and attached documents as one request; Lombok
 * supplies accessors, equals, hashCode, toString and both constructors.
 */
package com.evvifen.logic.request;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class BiometricDocumentRequest {

    private String codigoCliente;
    private String identificacion;
    private String nombres;
    private String apellidoPaterno;
    private String apellidoMaterno;
    private String email;
    private String celular;
    private String domicilio;
    private String ciudad;
    /**
     * Holds DocumentRequest entries; null after the no-args constructor.
     */
    private List<DocumentRequest> documentos;
    private String callback;
    private String motivo;
    private String origen;
    private String canal;
}
