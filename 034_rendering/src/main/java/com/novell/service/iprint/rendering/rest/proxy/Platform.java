package com.novell.service.iprint.rendering.rest.proxy;

/**
 * Platform of a renderer machine, as sent in ProxyRenderer; no field is read by the server.
 */
public class Platform {
}
