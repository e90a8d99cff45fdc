/*
 * Wraps an array of printer records together with the renderer ID they belong to; it is bound by
 * JAXB as printerList and used as both request and reply of the printer status updates.
 */
package com.novell.service.iprint.rendering.rest.proxy;

import jakarta.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "printerList")
public class ProxyRendererPrinters {
	private ProxyRendererPrinter printers[];
	private String rendererID;

	public ProxyRendererPrinter[] getPrinters() {
		return printers;
	}

	public void setPrinters(ProxyRendererPrinter printers[]) {
		this.printers = printers;
	}

	public String getRendererID() {
		return rendererID;
	}

	public void setRendererID(String rendererID) {
		this.rendererID = rendererID;
	}
}
