package com.novell.service.iprint.rendering.rest.proxy;

/**
 * Printer agent entry of ProxyRenderer.paList; no field is read by the server.
 */
public class PrinterAgent {
}
