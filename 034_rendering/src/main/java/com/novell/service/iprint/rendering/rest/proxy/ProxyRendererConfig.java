package com.novell.service.iprint.rendering.rest.proxy;

import jakarta.xml.bind.annotation.XmlRootElement;

/**
 * List of renderers with an error code (0 = success), answer of GET/DELETE /renderers.
 */
@XmlRootElement(name = "ProxyRendererConfig")
public class ProxyRendererConfig {
	private ProxyRenderer proxyRenderer[];
	private int errorCode;

	public ProxyRenderer[] getProxyRenderer() {
		return proxyRenderer;
	}

	public void setProxyRenderer(ProxyRenderer proxyRenderer[]) {
		this.proxyRenderer = proxyRenderer;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
}
