/*
 * Contract for obtaining a Keycloak token from username, password and pin.
 */
package com.evvifen.logic.restTemplate.service;

import com.evvifen.logic.data.KeycloakResponseToken;

public interface KeycloakServiceAPI {
    KeycloakResponseToken getTokenKeycloak(String username, String password, String pin);
}
