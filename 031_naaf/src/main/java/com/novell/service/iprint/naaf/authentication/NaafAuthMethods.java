/*
 * Method identifier strings that LogonSession sends to the server and compares, ignoring case,
 * with method names in replies.
 */
package com.novell.service.iprint.naaf.authentication;

public enum NaafAuthMethods {

	CARD("CARD:1"),
	SMARTPHONE("SMARTPHONE:1");

	private String value;

	NaafAuthMethods(String value) {
		this.value = value;
	}

	/**
	 * @return NAAF defined Authentication methods. 
	 */
	public String getValue() {
		return value;
	}
}
