package com.evvifen.logic.data;

import lombok.Data;

/**
 * Token reply of the sign-in server; expires_in is in seconds.
 */
@Data
public class KeycloakResponseToken {
    private String access_token;
    private Long expires_in;
}
