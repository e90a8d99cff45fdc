/*
 * Bundles an array of printers with an integer error code under the root element "printerlist";
 * getPrintersForRenderer returns it, and an unset error code reads as 0.
 */
package com.novell.service.iprint.rest.proxy;

import com.novell.service.iprint.rest.dto.PrinterDto;

import jakarta.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "printerlist")
public class ProxyPrinterConfig {

	private PrinterDto[] printer;
	private int errorcode;

	public PrinterDto[] getPrinter() {
		return printer;
	}

	public void setPrinter(PrinterDto[] printer) {
		this.printer = printer;
	}

	public int getErrorcode() {
		return errorcode;
	}

	public void setErrorcode(int errorcode) {
		this.errorcode = errorcode;
	}

}
