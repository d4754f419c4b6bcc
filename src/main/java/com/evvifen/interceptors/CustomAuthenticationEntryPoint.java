/*
 * Turns a failed authentication into a 401 JSON reply. It sets the content type and status, picks
 * a Spanish message, wraps it with ApiResponse.error and writes the serialized object to the
 * response stream.
 */
package com.evvifen.interceptors;

import com.evvifen.utils.ApiResponse;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.AuthenticationEntryPoint;
import org.springframework.stereotype.Component;

/**
 * The type Custom authentication entry point.
 */
@Component
public class CustomAuthenticationEntryPoint implements AuthenticationEntryPoint {


    @Override
    public void commence(final HttpServletRequest request, final HttpServletResponse response, final AuthenticationException authException) throws IOException {
        response.setContentType("application/json");
        response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
        String mensaje = "No autorizado.";
        // Uppercasing before the check makes it case-insensitive, so a message like "JWT expired
        // at ..." switches to the expiry text, while any other message keeps the generic one.
        if (authException.getMessage().toUpperCase().contains("JWT EXPIRED"))
            mensaje = "Token caducado";
        ApiResponse<Object> apiResponse = ApiResponse.error(HttpServletResponse.SC_UNAUTHORIZED, mensaje);

        String jsonResponse = new ObjectMapper().writeValueAsString(apiResponse);
        response.getOutputStream().println(jsonResponse);
    }
}
