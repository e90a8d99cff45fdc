/*
 * Declares status updates for the printers tied to renderers, either for the whole set or for one
 * printer ID. Each call takes the servlet request so the caller can be checked, and the
 * single-printer form can also report an unknown printer.
 */
package com.novell.service.iprint.rendering.rest.server.services;

import com.novell.service.iprint.auth.exceptions.AuthorizationException;
import com.novell.service.iprint.rendering.rest.proxy.ProxyRendererPrinters;
import com.novell.service.iprint.rest.server.exceptions.ResourceNotFoundException;

import jakarta.servlet.http.HttpServletRequest;

public interface RendererConfigurationService {

    ProxyRendererPrinters updateRendererPrintersStatus(ProxyRendererPrinters rendererPrinters, HttpServletRequest request) throws AuthorizationException;

    ProxyRendererPrinters updateRendererPrinterStatus(String printerId, ProxyRendererPrinters rendererPrinters, HttpServletRequest request) throws AuthorizationException, ResourceNotFoundException;
}
