package com.evvifen.exceptions;

import lombok.Getter;

import org.springframework.http.HttpStatus;

/**
 * Unchecked, so it can leave methods that declare nothing. GlobalExceptionHandler answers it with
 * its own status and message.
 */
@Getter
public class CustomException extends RuntimeException {

    private final HttpStatus httpStatus;

    public CustomException(String message, HttpStatus httpStatus) {
        super(message);
        this.httpStatus = httpStatus;
    }
}
