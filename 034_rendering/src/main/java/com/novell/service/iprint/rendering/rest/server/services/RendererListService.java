/*
 * Declares the lookups behind the controller's list and single-renderer GET routes. Each takes the
 * servlet request for the caller check, and the exceptions it throws are mapped by the controller
 * to 401, 403 and 404.
 */
package com.novell.service.iprint.rendering.rest.server.services;

import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.auth.exceptions.AuthorizationException;
import com.novell.service.iprint.rendering.rest.proxy.ProxyRenderer;
import com.novell.service.iprint.rendering.rest.proxy.ProxyRendererConfig;
import com.novell.service.iprint.rest.server.exceptions.ResourceNotFoundException;

import jakarta.servlet.http.HttpServletRequest;

public interface RendererListService {

    ProxyRendererConfig retrieveRenderersList(HttpServletRequest request) throws AuthenticationException, AuthorizationException;

    ProxyRenderer retrieveRenderer(HttpServletRequest request, String rendererId) throws AuthenticationException, AuthorizationException, ResourceNotFoundException;
}
