/*
 * Mail message data: recipients, subject, body and FileEmail attachments, created through Lombok's
 * builder or constructors.
 */
package com.evvifen.logic.request;

import com.evvifen.logic.model.FileEmail;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class EmailRequest {
    private List<String> destinatarios;
    /**
     * Lombok names its accessors isContentisHtml and setContentisHtml; defaults to false.
     */
    private boolean contentisHtml;
    private String asunto;
    private String contenido;
    private String codigoEmail;
    private List<FileEmail> archivos;
}
