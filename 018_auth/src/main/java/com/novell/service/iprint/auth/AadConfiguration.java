package com.novell.service.iprint.auth;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Azure configuration of the token service; callers only test whether one is there.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AadConfiguration {
}
