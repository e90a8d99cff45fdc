/*
 * Groups one Format entry per supported document family into a bean with getters and setters and
 * no logic; it carries no root element annotation, so it travels nested, as in ProxyRenderer's
 * formats field, and each slot stays null until set.
 */
package com.novell.service.iprint.rendering.rest.proxy;

import com.novell.service.iprint.rest.proxy.Format;

public class RendererFormats {
	private Format msWord;
	private Format msExcel;
	private Format msPowerpoint;
	private Format pdftools;
	private Format adobe;

	public Format getMsWord() {
		return msWord;
	}

	public void setMsWord(Format msWord) {
		this.msWord = msWord;
	}

	public Format getMsExcel() {
		return msExcel;
	}

	public void setMsExcel(Format msExcel) {
		this.msExcel = msExcel;
	}

	public Format getMsPowerpoint() {
		return msPowerpoint;
	}

	public void setMsPowerpoint(Format msPowerpoint) {
		this.msPowerpoint = msPowerpoint;
	}

	public Format getPdftools() {
		return pdftools;
	}

	public void setPdftools(Format pdftools) {
		this.pdftools = pdftools;
	}

	public Format getAdobe() {
		return adobe;
	}

	public void setAdobe(Format adobe) {
		this.adobe = adobe;
	}
}
