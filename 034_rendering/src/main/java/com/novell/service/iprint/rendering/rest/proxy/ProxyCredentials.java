package com.novell.service.iprint.rendering.rest.proxy;

/**
 * Secure-printer user credentials of ProxyRenderer; no field is read by the server.
 */
public class ProxyCredentials {
}
