/*
 * Reads claims and roles from the JWT held in the current Spring Security context, and separately
 * decodes a raw token string to get its jti. getMyParameter and hasRole depend on the request
 * thread's authenticated context, while extractJtiFromToken uses the injected decoder and needs no
 * authentication. DataBaseServiceImpl stores tokens under the jti from extractJtiFromToken and
 * reads them back with the jti from getMyParameter, so both must yield the same id for one token.
 */
package com.evvifen.logic.infrastructure.serviceImpl.biometria;

import com.evvifen.exceptions.CustomException;
import com.evvifen.logic.infrastructure.service.biometria.AutenticationService;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.oauth2.jwt.Jwt;
import org.springframework.security.oauth2.jwt.JwtDecoder;
import org.springframework.security.oauth2.server.resource.authentication.JwtAuthenticationToken;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class AutenticationServiceImpl implements AutenticationService {
    private static final Logger log = LoggerFactory.getLogger(AutenticationServiceImpl.class);

    private final JwtDecoder jwtDecoder;

    @Override
    @SuppressWarnings("unchecked")
    public String getMyParameter(String parameter) {
        log.info("Extrayendo el param: {}", parameter);
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        log.info("auth: {}", auth);
        log.info("instancia: " + (auth instanceof JwtAuthenticationToken));
        // Solo se procesa si la autenticación proviene de un token JWT
        if (auth instanceof JwtAuthenticationToken) {
            // extraer información adicional del token JWT
            JwtAuthenticationToken jwtAuth = (JwtAuthenticationToken) auth;
            // The claim is returned without a type check, so callers should ask only for
            // string-valued claims such as jti; a claim of another type fails the String return at
            // run time.
            Jwt jwt = jwtAuth.getToken();
            // acceder al claim solicitado del token JWT
            return jwt.getClaim(parameter);
        }
        // Reached for an absent or anonymous authentication or any non-JWT type; a JWT that lacks
        // the claim also yields null, from getClaim.
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Boolean hasRole(String requiredRole) {
        // Realm roles are checked first, then only the roles of the "account" entry in
        // resource_access; roles listed under any other client are not seen. Example: realm_access
        // {roles:[admin]} with requiredRole "admin" returns true at the first match without
        // reading resource_access.
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        if (auth instanceof JwtAuthenticationToken) {
            JwtAuthenticationToken jwtAuthenticationToken = (JwtAuthenticationToken) auth;
            var jwt = jwtAuthenticationToken.getToken();

            // Buscar en realm_access
            var realmAccess = (Map<String, Object>) jwt.getClaim("realm_access");
            if (realmAccess != null) {
                var roles = (List<String>) realmAccess.get("roles");
                if (roles != null && roles.contains(requiredRole)) {
                    return true;
                }
            }

            // Buscar en resource_access
            var resourceAccess = (Map<String, Object>) jwt.getClaim("resource_access");
            if (resourceAccess != null) {
                var account = (Map<String, Object>) resourceAccess.get("account");
                if (account != null) {
                    var roles = (List<String>) account.get("roles");
                    if (roles != null && roles.contains(requiredRole)) {
                        return true;
                    }
                }
            }
        }
        // Matching uses List.contains, so it is exact and case-sensitive; "Admin" does not match
        // "admin".
        return false;
    }
    @Override
    public String extractJtiFromToken(String tokenKeyCloak){
        // The decoder throws a JwtException for a token it cannot parse or validate, which
        // propagates before the jti check.
        Jwt jwt = jwtDecoder.decode(tokenKeyCloak);
        String jti = jwt.getId();
        // A token without a jti is refused with 400 because the jti is the key under which the
        // encrypted token is stored.
        if(jti == null){
            throw new CustomException("Error al autenticar, consultar al administrador", HttpStatus.BAD_REQUEST);
        }
        return jti;
    }
}
