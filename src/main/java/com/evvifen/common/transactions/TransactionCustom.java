/*
 * Static factories wrap a payload or a message in a ResponseResult whose code matches the HTTP
 * status. Success replies are 200 with a fixed message; error replies are 400 with no data.
 */
package com.evvifen.common.transactions;

import com.evvifen.logic.response.ResponseResult;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * Builds the ResponseResult answers of the insurance services: 200 on success, 400 on error.
 */
public final class TransactionCustom {

    private static final String MENSAJE_OK = "Proceso realizado correctamente";
    private static final String MENSAJE_ERROR = "Ha ocurrido un error, no se logró culminar el proceso.";

    /**
     * The constructor is private because the class is used only through its static methods.
     */
    private TransactionCustom() {
    }

    public static ResponseEntity<ResponseResult<?>> ok() {
        // Sends a success reply whose data field is null.
        return ok(null);
    }

    public static ResponseEntity<ResponseResult<?>> ok(Object data) {
        return ResponseEntity.ok(new ResponseResult<>(HttpStatus.OK.value(), MENSAJE_OK, data));
    }

    public static ResponseEntity<ResponseResult<?>> error() {
        // Uses the default failure message when the caller gives none.
        return error(MENSAJE_ERROR);
    }

    public static ResponseEntity<ResponseResult<?>> error(String message) {
        // Error bodies never carry data, and their code is always 400, the same as the HTTP
        // status.
        return ResponseEntity.badRequest().body(new ResponseResult<>(HttpStatus.BAD_REQUEST.value(), message, null));
    }
}
