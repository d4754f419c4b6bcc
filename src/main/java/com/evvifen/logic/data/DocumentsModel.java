package com.evvifen.logic.data;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One document of a signature request, sent on to the provider. coordenadaStamp ("page&x&y;...")
 * says where the signer's name is stamped first.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DocumentsModel {
    private String nombre;
    private String tipo;
    private String coordenada;
    private String pagina;
    private String archivoBase64;
    private String coordenadaStamp;
}
