/*
 * Holds a list of printers together with an optional proxy server hostname for serialization.
 */
package com.novell.service.iprint.rest.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

public class PrinterListDto {
	/**
	 * NON_NULL leaves the hostname out of the JSON when it is null; the printer list has no such
	 * rule and is written even when null.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private String proxyServerHostname;
	private List<PrinterDto> printerList;
	
	public String getProxyServerHostname() {
		return proxyServerHostname;
	}

	public void setProxyServerHostname(String proxyServerHostname) {
		this.proxyServerHostname = proxyServerHostname;
	}

	public List<PrinterDto> getPrinterList() {
		return printerList;
	}

	public void setPrinterList(List<PrinterDto> printerList) {
		this.printerList = printerList;
	}
	
	@Override
	public String toString() {
		return "PrinterListDto [proxyServerHostname=" + proxyServerHostname + ", printerList=" + printerList + "]";
	}
}
