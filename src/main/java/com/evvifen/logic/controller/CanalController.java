/*
 * Maps POST routes under canal onto CanalService. The routes register a channel by name, set its
 * active flag, and list channels either in full or in the form used for combo lists. Each handler
 * returns the service's response unchanged.
 */
package com.evvifen.logic.controller;

import com.evvifen.logic.infrastructure.service.biometria.CanalService;

import lombok.extern.slf4j.Slf4j;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RequestMapping("canal")
@RestController
public class CanalController {

  private final CanalService canalService;

  @PostMapping("/registrarNuevoCanal")
  public ResponseEntity<?> registrarNuevoCanal(@RequestParam String canal) {
    return canalService.registrarNuevoCanal(canal);
  }

  @PostMapping("/actualizarCanal")
  public ResponseEntity<?> actualizarCanal(@RequestParam String canal, @RequestParam Boolean activo) {
    return canalService.actualizarCanal(canal, activo);
  }

  @PostMapping("/findAllCanales")
  public ResponseEntity<?> findAllCanales(){
    return canalService.findAllChannels();
  }

  @PostMapping("/findAllCanales4combo")
  public ResponseEntity<?> findAllCanales4combo(){
    return canalService.findAllChannels4combo();
  }

  public CanalController(final CanalService canalService) {
    this.canalService = canalService;
  }

}
