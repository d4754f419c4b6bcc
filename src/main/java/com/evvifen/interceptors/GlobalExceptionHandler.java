/*
 * Converts exceptions escaping any controller into ApiResponse error bodies paired with a matching
 * HTTP status. Spring picks the handler whose declared type is closest to the thrown exception.
 * CustomException therefore gets its own status and message, other runtime and checked exceptions
 * both get a logged 500 with the same Spanish text, and async request timeouts get a fixed 408.
 */
package com.evvifen.interceptors;

import com.evvifen.exceptions.CustomException;
import com.evvifen.utils.ApiResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.context.request.WebRequest;
import org.springframework.web.context.request.async.AsyncRequestTimeoutException;

/**
 * The type Global exception handler.
 */
@RestControllerAdvice
public class GlobalExceptionHandler {

    private static final Logger log = LoggerFactory.getLogger(GlobalExceptionHandler.class);

    @ExceptionHandler(Exception.class)
    public ResponseEntity<ApiResponse<Object>> handleGlobalException(final Exception ex, final WebRequest request) {
        log.error("ERROR", ex);
        ApiResponse<Object> response = ApiResponse.error(HttpStatus.INTERNAL_SERVER_ERROR.value(), "Ha ocurrido un error, no se logr\u00f3 culminar el proceso.");
        return new ResponseEntity<>(response, HttpStatus.INTERNAL_SERVER_ERROR);
    }

    /**
     * Returns the same body and status as the Exception handler; having both lets runtime failures
     * resolve here directly while checked ones fall to the broader handler.
     */
    @ExceptionHandler(RuntimeException.class)
    public ResponseEntity<ApiResponse<Object>> handleGlobalException(final RuntimeException ex, final WebRequest request) {
        log.error("ERROR", ex);
        ApiResponse<Object> response = ApiResponse.error(HttpStatus.INTERNAL_SERVER_ERROR.value(), "Ha ocurrido un error, no se logr\u00f3 culminar el proceso.");
        return new ResponseEntity<>(response, HttpStatus.INTERNAL_SERVER_ERROR);
    }

    /**
     * Takes the status and message from the exception itself and logs nothing, unlike the two 500
     * handlers.
     */
    @ExceptionHandler(CustomException.class)
    public ResponseEntity<ApiResponse<Object>> handleGlobalException(final CustomException ex, final WebRequest request) {
        ApiResponse<Object> response = ApiResponse.error(ex.getHttpStatus().value(), ex.getMessage());
        return new ResponseEntity<>(response, ex.getHttpStatus());
    }

    /**
     * Declares no parameters because the reply never depends on the exception or the request.
     */
    @ExceptionHandler({AsyncRequestTimeoutException.class})
    public ResponseEntity<ApiResponse<Object>> handleAsyncRequestTimeoutException() {
        ApiResponse<Object> response = ApiResponse.error(HttpStatus.REQUEST_TIMEOUT.value(), "La solicitud ha tardado demasiado tiempo en procesarse.");
        return new ResponseEntity<>(response, HttpStatus.REQUEST_TIMEOUT);
    }
}
