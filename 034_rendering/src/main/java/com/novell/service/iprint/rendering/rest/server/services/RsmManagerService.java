/*
 * Declares the renderer lifecycle calls behind the controller's root routes; the PUT route chooses
 * between sendHeartBeat and updateRenderer.
 */
package com.novell.service.iprint.rendering.rest.server.services;

import com.novell.service.iprint.rendering.rest.proxy.ProxyRenderer;

public interface RsmManagerService {

    ProxyRenderer registerRenderer(ProxyRenderer renderer);

    ProxyRenderer updateRenderer(ProxyRenderer renderer);

    ProxyRenderer unregisterRenderer(ProxyRenderer renderer);

    ProxyRenderer sendHeartBeat(ProxyRenderer renderer);
}
