/*
 * Declares a named-parameter lookup, a role check, and extraction of a jti value from a token
 * string.
 */
package com.evvifen.logic.infrastructure.service.biometria;

public interface AutenticationService {
    public String getMyParameter(String parameterName);

    public Boolean hasRole(String role);

    public String extractJtiFromToken(String token);
}
