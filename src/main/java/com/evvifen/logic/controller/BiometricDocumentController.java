/*
 * Handles POST routes under v1/biometricDocument. Two routes delegate typed JSON bodies to
 * BiometricDocumentService and return its ResponseResult wrapper as built. callbackDocumentsV2
 * accepts any JSON body and writes it, pretty-printed, to a new file under the relative data/
 * directory. Apart from the injected service, no state is shared between calls.
 */
package com.evvifen.logic.controller;

import com.evvifen.logic.dto.DocumentsSignDTO;
import com.evvifen.logic.infrastructure.service.insurance.BiometricDocumentService;
import com.evvifen.logic.request.CallbackDocumentRequest;
import com.evvifen.logic.response.ResponseResult;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("v1/biometricDocument")
public class BiometricDocumentController {

  @Autowired
  private BiometricDocumentService biometricDocumentService;

  @PostMapping("callbackDocuments")
  public ResponseEntity<ResponseResult<?>> callbackDocuments(@RequestBody CallbackDocumentRequest documentRequest) {
    return biometricDocumentService.callbackDocuments(documentRequest);
  }

  @PostMapping("listDocumentsSign")
  public ResponseEntity<ResponseResult<?>> listDocumentsSign(@RequestBody DocumentsSignDTO documentsSignDTO) {
    return biometricDocumentService.listDocumentsSign(documentsSignDTO);
  }

  @PostMapping("callbackDocumentsV2")
  public Object callbackDocuments2(@RequestBody Object request) {
    // Combining the current millisecond time with a random UUID keeps names distinct even when two
    // callbacks arrive in the same millisecond, so no earlier dump is overwritten; names take the
    // form callback_data_<millis>_<uuid>.json.
    String uniqueFileName = "callback_data_" + System.currentTimeMillis() + "_" + UUID.randomUUID() + ".json";
    String directoryPath = "data/";
    // data/ is resolved against the process working directory; mkdirs returns false when the
    // directory already exists, and that result is ignored.
    new File(directoryPath).mkdirs(); // Crea los directorios si no existen
    try (BufferedWriter writer = new BufferedWriter(new FileWriter(directoryPath + uniqueFileName))) {
      // Escribir el objeto recibido en el archivo con formato JSON
      ObjectMapper objectMapper = new ObjectMapper();
      String jsonString = objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(request);
      writer.write(jsonString);
    } catch (IOException e) {
      e.printStackTrace();
      // A write failure gives a 500 with a message body, while success returns a plain string
      // naming the saved path, so the return type is Object to allow both.
      return ResponseEntity.internalServerError().body("Error al guardar los datos");
    }
    return "Datos guardados en: " + directoryPath + uniqueFileName;
  }

}
