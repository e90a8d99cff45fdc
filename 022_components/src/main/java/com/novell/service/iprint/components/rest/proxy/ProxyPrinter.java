/*
 * A plain bean of printer properties with getters and setters. It has no id or version and checks
 * none of its values.
 */
package com.novell.service.iprint.components.rest.proxy;

/**
 * One printer of the server configuration sent to the mobile apps (XML and JSON).
 */
public class ProxyPrinter {

	private String printerName;
	private String description;
	private String location;
	/**
	 * Server and printer are kept as separate strings, and this class never joins them into one
	 * address.
	 */
	private String ippServer;
	private String ippPrinter;
	/**
	 * May be null or set regardless of emailEnabled, since nothing here ties the two together.
	 */
	private String emailAddress;
	/**
	 * All three booleans default to false. A printer built without setting them shows e-mail and
	 * walk-up as off and the connection as not secure.
	 */
	private boolean emailEnabled;
	private boolean secure;
	private boolean walkupEnabled;

	public String getPrinterName() {
		return printerName;
	}

	public void setPrinterName(String printerName) {
		this.printerName = printerName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getIppServer() {
		return ippServer;
	}

	public void setIppServer(String ippServer) {
		this.ippServer = ippServer;
	}

	public String getIppPrinter() {
		return ippPrinter;
	}

	public void setIppPrinter(String ippPrinter) {
		this.ippPrinter = ippPrinter;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public boolean isEmailEnabled() {
		return emailEnabled;
	}

	public void setEmailEnabled(boolean emailEnabled) {
		this.emailEnabled = emailEnabled;
	}

	public boolean isSecure() {
		return secure;
	}

	public void setSecure(boolean secure) {
		this.secure = secure;
	}

	public boolean isWalkupEnabled() {
		return walkupEnabled;
	}

	public void setWalkupEnabled(boolean walkupEnabled) {
		this.walkupEnabled = walkupEnabled;
	}
}
