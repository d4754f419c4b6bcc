/*
 * Issues an access token for Basic credentials plus a PIN. getToken validates the header and PIN,
 * decodes user and password, enforces the test-environment user rule, then calls consumeToken.
 * consumeToken first gets a Keycloak token, then the token from uanatacaService, stores the latter
 * encrypted under the Keycloak jti, and on success returns the upstream response with its token
 * and expiry replaced by the Keycloak values.
 */
package com.evvifen.logic.infrastructure.serviceImpl.biometria;

import com.evvifen.exceptions.CustomException;
import com.evvifen.logic.data.KeycloakResponseToken;
import com.evvifen.logic.data.ResponseTokenUanataca;
import com.evvifen.logic.infrastructure.service.biometria.AuthService;
import com.evvifen.logic.infrastructure.service.biometria.DataBaseService;
import com.evvifen.logic.restTemplate.service.KeycloakServiceAPI;
import com.evvifen.logic.restTemplate.service.UanatacaServiceAPI;
import com.evvifen.utils.ApiResponse;
import com.evvifen.utils.DecodeAuthUtils;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.env.Environment;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class AuthServiceImpl implements AuthService {
    private static final Logger log = LoggerFactory.getLogger(AuthServiceImpl.class);
    private final Environment env;
    private final UanatacaServiceAPI uanatacaService;
    private final KeycloakServiceAPI keycloakService;
    private final DataBaseService baseService;

    @Override
    public ResponseEntity<?> getToken(String authorization, String PIN) {
        log.info("AuthService");
        try {
            // The prefix check is case-sensitive and needs the trailing space, so "basic xyz" or
            // "Basic" alone is refused.
            if (authorization == null || PIN == null || PIN.isEmpty() || authorization.isEmpty() || !authorization.startsWith("Basic ")) {
                throw new CustomException("No autorizado", HttpStatus.UNAUTHORIZED);
            }
            if (!authorization.startsWith("Basic ") || PIN.isEmpty()) {
                throw new CustomException("No autorizado", HttpStatus.UNAUTHORIZED);
            }
            // credentials[0] and credentials[1] are read as user and password; a decode result
            // with fewer than two entries throws, which the catch turns into 401.
            String[] credentials = DecodeAuthUtils.decode(authorization);
            String user = credentials[0];
            String password = credentials[1];

            System.out.println(env.getProperty("auth.keycloak.pin").endsWith(PIN));

            // Validar ambiente y usuario
            if ((env.getProperty("ambiente").equals("test") && !user.equalsIgnoreCase("TWS2-DESARROLLO"))) {
                // In the test environment only the designated user, compared case-insensitively,
                // may continue; any other environment value skips this check. A missing "ambiente"
                // property throws and ends as 401.
                ApiResponse<Object> apiResponse = ApiResponse.error(400, "El usuario no corresponde al ambiente de pruebas");
                return ResponseEntity.badRequest().body(apiResponse);
            }

            // Consumir el token
            ResponseTokenUanataca response = consumeToken(user, password, PIN);
            log.info("response status token: {}", response.getStatus());
            // Any other upstream status is forwarded both in the body and as the HTTP status;
            // HttpStatus.valueOf throws for a code it does not know, which also ends as 401.
            if (response.getStatus() == 200) {
                return new ResponseEntity<>(ApiResponse.ok(response.getStatus(), response.getData()), HttpStatus.OK);
            }

            return new ResponseEntity<>(ApiResponse.error(response.getStatus(), response.getMessages()), HttpStatus.valueOf(response.getStatus()));
        } catch (Exception e) {
            // Every exception, including the 401 from consumeToken and the 400 for a token without
            // jti, is reported as 401 "No autorizado", so callers never see inner status codes.
            log.error("Error al obtener el token", e);
            throw new CustomException("No autorizado", HttpStatus.UNAUTHORIZED);
        }
    }

    /**
     * Keycloak is called first because its access token's jti is the key needed to store the
     * upstream token; the upstream service is not contacted if Keycloak fails.
     */
    protected ResponseTokenUanataca consumeToken(String user, String password, String PIN) {
        log.info("AuthService.getTokenUanataca");
        // Primero generar el token de autenticación Keycloak
        KeycloakResponseToken tokenKeycloak = keycloakService.getTokenKeycloak(user, password, PIN);
        if (tokenKeycloak != null && tokenKeycloak.getAccess_token() != null) {
            // Consumir el servicio que devuelve el access_token real
            ResponseTokenUanataca responseUanataca = uanatacaService.getTokenUanataca(user, password, PIN);
            // encriptar y guardar el token recibido
            String newToken = baseService.saveTokenResponse(responseUanataca, tokenKeycloak.getAccess_token());
            if(responseUanataca.getStatus() == 200){
                // Calcular la expiración a partir de la fecha actual
                Long time = tokenKeycloak.getExpires_in(); // 86400; ej.
                LocalDateTime fechaActual = LocalDateTime.now();
                // Example: expires_in 86400 gives now plus 24 hours minus 5 minutes, so the
                // reported expiry falls 23h55m ahead and clients renew before the real token
                // lapses.
                LocalDateTime expiresTokenKeycloak = fechaActual.plusSeconds(time).minusMinutes(5);

                // Define the desired format
                DateTimeFormatter dateTimeFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

                // Format the expiration date and time with the desired format
                String dateTimeExpiresKeyCloak = dateTimeFormat.format(expiresTokenKeycloak);

                log.warn("Keycloak expires: "+ dateTimeExpiresKeyCloak  +" Uanataca expires: "+responseUanataca.getData().getTkn_fecha_vencimiento());

                // devolver el token de Keycloak en lugar del token de Uanataca
                responseUanataca.getData().setTkn_token(newToken);
                // igualar fechas al valor de keycloak
                responseUanataca.getData().setTkn_fecha_vencimiento(dateTimeExpiresKeyCloak);
            }
            return responseUanataca;
        }
        // Also reached when Keycloak returns null or a response without an access token.
        throw new CustomException("No se pudo validar sus credenciales, intentar con las credenciales correctas", HttpStatus.UNAUTHORIZED);
    }
}
