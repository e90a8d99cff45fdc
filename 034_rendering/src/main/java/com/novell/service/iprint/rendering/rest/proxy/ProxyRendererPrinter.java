package com.novell.service.iprint.rendering.rest.proxy;

/**
 * Install status of one printer on a renderer, element of ProxyRendererPrinters.
 */
public class ProxyRendererPrinter {
	private String id;
	private boolean configured;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isConfigured() {
		return configured;
	}

	public void setConfigured(boolean configured) {
		this.configured = configured;
	}
}
