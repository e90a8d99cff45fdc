package com.novell.service.iprint.auth;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * User of a bearer token, as answered by the token service's login call.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TokenUser {

    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
