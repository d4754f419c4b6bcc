/*
 * Manages channel records: registration with duplicate rejection, update of the active flag,
 * listing in full or as names for a combo, and validarCanal, which normalizes a name and creates
 * the channel if it is unknown. Registration normalizes by upper-casing and replacing spaces,
 * while update and validation use Utils.limpiarCamposSoloLetras, so the same input can map to
 * different stored names depending on the path.
 */
package com.evvifen.logic.infrastructure.serviceImpl.biometria;

import com.evvifen.logic.entity.TCanal;
import com.evvifen.logic.infrastructure.service.biometria.CanalService;
import com.evvifen.logic.repository.biometria.CanalDAO;
import com.evvifen.utils.ApiResponse;
import com.evvifen.utils.Utils;

import java.util.List;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class CanalServiceImpl implements CanalService {
    private static final Logger log = LoggerFactory.getLogger(CanalServiceImpl.class);
    private final CanalDAO canalDAO;

    @Override
    public ResponseEntity<ApiResponse<?>> registrarNuevoCanal(String canal) {
        // Example: "canal movil" becomes "CANAL_MOVIL"; leading or trailing spaces also become
        // underscores because nothing trims first. A null name throws here.
        canal = canal.toUpperCase();
        canal = canal.replace(" ", "_");
        // Duplicates are checked after normalization, so "canal movil" and "CANAL_MOVIL" collide
        // and the second gets 400.
        Boolean existeCanal = canalDAO.existsByCanal(canal);
        if (existeCanal) {
            ApiResponse<Object> apiResponse = ApiResponse.error(400, "Ya existe ese canal");
            return ResponseEntity.badRequest().body(apiResponse);
        }
        canalDAO.save(new TCanal(canal));
        ApiResponse<String> apiResponse = ApiResponse.ok(200, "Registro creado");
        return ResponseEntity.ok(apiResponse);
    }

    @Override
    public ResponseEntity<ApiResponse<?>> actualizarCanal(String canal, Boolean activo) {
        canal = Utils.limpiarCamposSoloLetras(canal);
        // The lookup uses the limpiarCamposSoloLetras form, so the argument must reduce to exactly
        // the stored name or the result is 400 "Registro no encontrado".
        TCanal canalEncontrado = canalDAO.findByCanal(canal);
        if (canalEncontrado != null) {
            // The name written back equals the lookup key, so in effect only activo changes; the
            // body carries 201 while the HTTP status is 200.
            canalEncontrado.setCanal(canal);
            canalEncontrado.setActivo(activo);
            canalDAO.save(canalEncontrado);
            ApiResponse<String> apiResponse = ApiResponse.ok(201, "Registro actualizado");
            return ResponseEntity.ok(apiResponse);
        }
        ApiResponse<Object> apiResponse = ApiResponse.error(400, "Registro no encontrado");
        return ResponseEntity.badRequest().body(apiResponse);
    }

    @Override
    public ResponseEntity<ApiResponse<?>> findAllChannels() {
        List<TCanal> canales = canalDAO.findAll();
        ApiResponse<List<TCanal>> apiResponse = ApiResponse.ok(200, canales);
        return ResponseEntity.ok(apiResponse);
    }

    @Override
    public ResponseEntity<ApiResponse<?>> findAllChannels4combo() {
        List<String> canales = canalDAO.findListChannels();
        ApiResponse<List<String>> apiResponse = ApiResponse.ok(200, canales);
        return ResponseEntity.ok(apiResponse);
    }

    @Override
    public String validarCanal(String canal) {
        // Null or blank input falls back to CANAL_SIN_ASIGNAR, and any unknown cleaned name is
        // saved first, so the returned name exists in the table unless the save throws.
        if (canal == null || canal.isBlank()) {
            canal = "CANAL_SIN_ASIGNAR";
        }
        canal = Utils.limpiarCamposSoloLetras(canal);
        Boolean existeCanal = canalDAO.existsByCanal(canal);
        if (!existeCanal) {
            TCanal nuevocanal = new TCanal(canal);
            canalDAO.save(nuevocanal);
        }
        return canal;
    }
}
