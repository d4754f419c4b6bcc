/*
 * Manages the catalogue of origin names stored through OrigenDAO and wraps results in ApiResponse
 * bodies for HTTP replies. Every name is passed through Utils.limpiarCamposSoloLetras before it is
 * saved or looked up, so stored rows and lookups use the same form. validarOrigen is the method
 * other services call: it turns a missing origin into a default, creates the row the first time a
 * name is seen, and returns the processed name for callers to put in their own records.
 */
package com.evvifen.logic.infrastructure.serviceImpl.biometria;

import com.evvifen.logic.entity.TOrigen;
import com.evvifen.logic.infrastructure.service.biometria.OrigenService;
import com.evvifen.logic.repository.biometria.OrigenDAO;
import com.evvifen.utils.ApiResponse;
import com.evvifen.utils.Utils;

import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@RequiredArgsConstructor
public class OrigenServiceImpl implements OrigenService {
    private final OrigenDAO origenDAO;

    @Override
    public ResponseEntity<ApiResponse<?>> registrarNuevoOrigen(String origen) {
        // Processing the name first keeps new rows in the same form that findByOrigen and
        // existsByOrigen later search for.
        origen = Utils.limpiarCamposSoloLetras(origen);
        origenDAO.save(new TOrigen(origen));
        ApiResponse<String> apiResponse = ApiResponse.ok(200, "Registro creado");
        return ResponseEntity.ok(apiResponse);
    }

    @Override
    public ResponseEntity<ApiResponse<?>> actualizarOrigen(String origen, Boolean activo) {
        origen = Utils.limpiarCamposSoloLetras(origen);
        // The lookup uses the processed name, so only an existing row can be updated, and
        // setOrigen writes back the same value it was found by; in practice only activo changes.
        // An unknown name yields HTTP 400, while success returns HTTP 200 with 201 inside the
        // body.
        TOrigen origenEncontrado = origenDAO.findByOrigen(origen);
        if (origenEncontrado != null) {
            origenEncontrado.setOrigen(origen);
            origenEncontrado.setActivo(activo);
            origenDAO.save(origenEncontrado);
            ApiResponse<String> apiResponse = ApiResponse.ok(201, "Registro actualizado");
            return ResponseEntity.ok(apiResponse);
        }
        ApiResponse<Object> apiResponse = ApiResponse.error(400, "Registro no encontrado");
        return ResponseEntity.badRequest().body(apiResponse);
    }

    @Override
    public ResponseEntity<ApiResponse<?>> findAllOrigenes() {
        List<TOrigen> origenes = origenDAO.findAll();
        ApiResponse<List<TOrigen>> apiResponse = ApiResponse.ok(200,origenes );
        return ResponseEntity.ok(apiResponse);
    }

    @Override
    public ResponseEntity<ApiResponse<?>> findAllOrigenes4combo() {
        List<String> origenes = origenDAO.findListOrigens();
        ApiResponse<List<String>> apiResponse = ApiResponse.ok(200,origenes );
        return ResponseEntity.ok(apiResponse);
    }

    @Override
    public String validarOrigen(String origen) {
        // Null or blank input is replaced by ORIGEN_SIN_ASIGNAR before processing. A name not yet
        // stored is inserted rather than rejected, so this method never refuses an origin.
        if(origen == null || origen.isBlank()) {
         origen = "ORIGEN_SIN_ASIGNAR";
        }
        origen =   Utils.limpiarCamposSoloLetras(origen);
        Boolean existeOrigen = origenDAO.existsByOrigen(origen);
        if(!existeOrigen) {
            TOrigen nuevoOrigen = new TOrigen(origen) ;
            origenDAO.save(nuevoOrigen);
        }
        return origen;
    }
}
