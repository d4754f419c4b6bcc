/*
 * Maps four POST endpoints under origen onto the origin service. Parameters pass through unchanged
 * and the service's ResponseEntity is returned as is, so the service sets status and body.
 * Registration takes an origin name, update adds an active flag, and the two read endpoints take
 * no input.
 */
package com.evvifen.logic.controller;

import com.evvifen.logic.infrastructure.service.biometria.OrigenService;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Slf4j
@RequestMapping(value = "origen")
@RequiredArgsConstructor
public class OrigenController {

    private final OrigenService origenService;

    @PostMapping("/registrarNuevoOrigen")
    public ResponseEntity<?> registrarNuevoOrigen(@RequestParam String origen) {
        return origenService.registrarNuevoOrigen(origen);
    }

    @PostMapping("/actualizarOrigen")
    public ResponseEntity<?> actualizarOrigen(@RequestParam String origen, @RequestParam Boolean activo) {
        return origenService.actualizarOrigen(origen, activo);
    }

    @PostMapping("/findAllOrigenes")
    public ResponseEntity<?> findAllOrigenes() {
        return origenService.findAllOrigenes();
    }

    @PostMapping("/findAllOrigenes4combo")
    public ResponseEntity<?> findAllOrigenes4combo() {
        return origenService.findAllOrigenes4combo();
    }

}
