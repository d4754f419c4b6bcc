/*
 * Parses a JSON request string into FilesToSignModel with the supplied Jackson ObjectMapper. Any
 * exception during mapping becomes a CustomException with HTTP 400 and a fixed message, without
 * the original cause.
 */
package com.evvifen.utils;

import com.evvifen.exceptions.CustomException;
import com.evvifen.logic.model.FilesToSignModel;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.http.HttpStatus;

public class RequestSignUtil {

  public static FilesToSignModel getFilesToSignModel(ObjectMapper mapper, String requestSign) {
    FilesToSignModel filesToSignModel;
    try {
      filesToSignModel = mapper.readValue(requestSign, FilesToSignModel.class);
    } catch (Exception e) {
      throw new CustomException("Error al validar los campos para la firma del documento, verificar que los campos enviados tienen la estructura correcta.", HttpStatus.BAD_REQUEST);
    }
    return filesToSignModel;
  }

}
