package com.evvifen.logic.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * Token answer of the email API; only the token is read.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class KeyEmail {
    private String access_token;
}
