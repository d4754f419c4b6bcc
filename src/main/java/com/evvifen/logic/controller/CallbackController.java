/*
 * Receives result callbacks for biometric checks and signatures under /callback, converts each one
 * to an entity, stores it through DataBaseService and then passes it to notification or forwarding
 * services. Biometric payloads arrive as generic maps, are normalised by
 * Utils.validateBiometricObject, then round-tripped through JSON with the injected ObjectMapper to
 * become TCallbackBiometria. Signature payloads are either bound directly or converted to
 * TCallbackFirma. In every handler that saves, the save runs before any notification or
 * forwarding. The firmaV2 handler instead dumps the raw body into a file under data/, and the
 * combined biometria-firma route tells the two payload kinds apart by whether a tipo key is
 * present.
 */
package com.evvifen.logic.controller;

import com.evvifen.logic.entity.biometria.TCallbackBiometria;
import com.evvifen.logic.entity.firma.TCallbackFirma;
import com.evvifen.logic.infrastructure.service.biometria.DataBaseService;
import com.evvifen.logic.infrastructure.service.biometria.NotificacionService;
import com.evvifen.logic.infrastructure.service.biometria.UanatacaService;
import com.evvifen.logic.infrastructure.service.insurance.BiometricDocumentService;
import com.evvifen.utils.Utils;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.core.env.Environment;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/callback")
@RequiredArgsConstructor
@Slf4j
public class CallbackController {

  private final DataBaseService dataBaseService;
  private final UanatacaService uanatacaService;
  private final NotificacionService notificacionService;
  /**
   * Spring-injected mapper used for the map-to-entity conversions, so its configured settings
   * apply to them; the file-dump handler builds its own separate instance.
   */
  private final ObjectMapper objectMapper;
  /**
   * Supplies the tws.tipotrans.* properties that label the kind of request being handled.
   */
  private final Environment env;
  private final BiometricDocumentService biometricDocumentService;

  @PostMapping("/biometria")
  public ResponseEntity<?> callbackBiometria(@RequestBody Map<String, Object> callback) {
    log.info("Recibiendo callback con el resultado de la biometria");
    TCallbackBiometria tCallbackBiometria = null;
    try {
      // The map is normalised first and serialised to a JSON string, then read back as
      // TCallbackBiometria; any exception in these steps yields an empty 400 before anything is
      // saved or notified.
      callback = Utils.validateBiometricObject(callback);
      String jsonValidado = objectMapper.writeValueAsString(callback);
      tCallbackBiometria = objectMapper.readValue(jsonValidado, TCallbackBiometria.class);
    } catch (Exception e) {
      log.error("Error al convertir el callback a JSON", e);
      return ResponseEntity.badRequest().build();
    }

    // Saving happens before notifying; an exception thrown by either call is not caught here, so
    // the method then ends without returning the 200.
    dataBaseService.guardarCallbackBiometria(tCallbackBiometria);
    notificacionService.notificarBiometria(tCallbackBiometria);

    log.info("CALLBACK ENVIADO CORRECTAMENTE A BIOMETRIAS");

    return ResponseEntity.ok().build();
  }

  @PostMapping("/firma")
  public ResponseEntity<?> callbackFirma(@RequestBody TCallbackFirma callback) {
    log.info("Recibiendo callback con el resultado de la firma");
    // If the property is absent, null is passed on as the request type.
    String tipoSolicitud = env.getProperty("tws.tipotrans.fir");

    // The body is bound straight to TCallbackFirma, without the map normalisation used for
    // biometric callbacks; the entity is stored, then forwarded with the request type, then
    // notified, in that order.
    dataBaseService.guardarCallbackFirma(callback);
    uanatacaService.reenviarCallbackFirma(callback, tipoSolicitud);
    notificacionService.notificarFirma(callback);
    log.info("CALLBACK ENVIADO CORRECTAMENTE A FIRMAS");

    return ResponseEntity.ok().build();
  }


  @PostMapping("/firmaV2")
  public Object callbackFirmaV2(@RequestBody Object request) {
    // Uses the same naming scheme as the other dump endpoint: millisecond time plus a random UUID,
    // so simultaneous callbacks land in separate files.
    String uniqueFileName = "callback_data_" + System.currentTimeMillis() + "_" + UUID.randomUUID() + ".json";
    String directoryPath = "data/";
    new File(directoryPath).mkdirs(); // Crea los directorios si no existen
    try (BufferedWriter writer = new BufferedWriter(new FileWriter(directoryPath + uniqueFileName))) {
      // Escribir el objeto recibido en el archivo con formato JSON
      ObjectMapper objectMapper = new ObjectMapper();
      String jsonString = objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(request);
      writer.write(jsonString);
    } catch (IOException e) {
      e.printStackTrace();
      // Failure gives a 500 with a message, while success returns a plain string with the relative
      // path.
      return ResponseEntity.internalServerError().body("Error al guardar los datos");
    }
    return "Datos guardados en: " + directoryPath + uniqueFileName;
  }

  @PostMapping("/firmaV1")
  public ResponseEntity<?> callbackBiometriaV2(@RequestBody Map<String, Object> callback) {
    log.info("firmaV1-> Recibiendo callback con el resultado de la biometria");

    // A missing map or a missing tipo key is rejected up front with a 400 and a message, unlike
    // /biometria, which goes straight to normalisation.
    if (callback == null || callback.get("tipo") == null) {
      log.error("El campo 'tipo' es nulo o no está presente en el callback");
      return ResponseEntity.badRequest().body("El campo 'tipo' es requerido");
    }
    TCallbackBiometria tCallbackBiometria = null;

    try {
      callback = Utils.validateBiometricObject(callback);
      String jsonValidado = objectMapper.writeValueAsString(callback);
      tCallbackBiometria = objectMapper.readValue(jsonValidado, TCallbackBiometria.class);
    } catch (Exception e) {
      log.error("Error al convertir el callback a JSON", e);
      return ResponseEntity.badRequest().build();
    }

    dataBaseService.guardarCallbackBiometria(tCallbackBiometria);
    notificacionService.notificarBiometria(tCallbackBiometria);
    log.info("CALLBACK ENVIADO CORRECTAMENTE A BIOMETRIAS");
    return ResponseEntity.ok().build();

  }

  @PostMapping("/biometria-firma")
  public ResponseEntity<?> callbackFirmaBiometria(@RequestBody Map<String, Object> callback) {
    log.info("biometria-firma-> Recibiendo callback con el resultado de la firma-biometria");
    try {
      Object tipo = callback.get("tipo"); // con "tipo" es una biometria, sin "tipo" es una firma
      // tipoSolicitud is only written to the log in both branches and is not passed to any
      // service.
      String tipoSolicitud = env.getProperty("tws.tipotrans.bio-fir");

      if (tipo != null) {
        log.info("Recibiendo callback con el resultado de la firma-biometria: tipo biometria: "+tipoSolicitud);
        // callback is not reassigned here, so callbackDocumentsMap below receives the map
        // reference that came in rather than the returned one.
        Map validateBiometricObject = Utils.validateBiometricObject(callback);

        String jsonValidado = objectMapper.writeValueAsString(validateBiometricObject);
        TCallbackBiometria tCallbackBiometria = objectMapper.readValue(jsonValidado,
            TCallbackBiometria.class);
        dataBaseService.guardarCallbackBiometria(tCallbackBiometria);
        notificacionService.notificarBiometria(tCallbackBiometria);

      }
      else {
        log.info("Recibiendo callback con el resultado de la firma-biometria: tipo firma: "+tipoSolicitud);
        String jsonFirma = objectMapper.writeValueAsString(callback);
        TCallbackFirma tCallbackFirma = objectMapper.readValue(jsonFirma, TCallbackFirma.class);
        // Signature results on this route are only stored; unlike /firma, there is no forwarding
        // with the request type and no notification.
        dataBaseService.guardarCallbackFirma(tCallbackFirma);
      }
      // Runs for both kinds after the store. An exception from this call, or from the conversion
      // and saves above, is caught below and turns the response into an empty 400, even if the
      // entity has already been saved.
      biometricDocumentService.callbackDocumentsMap(callback);


    } catch (Exception e) {
      log.error("Error al convertir el callback a JSON", e);
      return ResponseEntity.badRequest().build();
    }

    return ResponseEntity.ok().build();
  }

  /**
   * Accepts any body and answers 200 without reading or storing it.
   */
  @PostMapping("/test")
  public ResponseEntity<?> callbackTest(@RequestBody Object callback) {
    log.info("Recibiendo callback test");

    log.info("CALLBACK ENVIADO CORRECTAMENTE A FIRMAS");

    return ResponseEntity.ok().build();
  }

}
