/*
 * Describes one document by name, type, coordinate, page and Base64 content, all kept as strings.
 */
package com.evvifen.logic.request;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class DocumentRequest {
    private String nombre;
    private String tipo;
    private String coordenada;
    private String pagina;
    private String archivoBase64;
}
