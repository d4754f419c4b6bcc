package com.evvifen.utils;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.http.HttpStatus;

/**
 * Common JSON body: {status, success, data, messages}. It has no java.time fields, so a plain
 * ObjectMapper can write it (CustomAuthenticationEntryPoint does).
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ApiResponse<T> {
    private int status;
    private boolean success;
    private T data;
    private Object messages;

    public static <T> ApiResponse<T> ok(int status, T data) {
        return new ApiResponse<>(status, true, data, null);
    }

    /**
     * Status 200; success tells whether there is a result.
     */
    public static <T> ApiResponse<T> ok(T data, boolean success) {
        return new ApiResponse<>(HttpStatus.OK.value(), success, data, null);
    }

    /**
     * messages is a text, or the provider's messages object as it came.
     */
    public static <T> ApiResponse<T> error(int status, Object messages) {
        return new ApiResponse<>(status, false, null, messages);
    }

    public static <T> ApiResponse<T> customException(HttpStatus httpStatus, String message) {
        return error(httpStatus.value(), message);
    }
}
