/*
 * Lists the two object kinds passed to DN lookups, each with its name string.
 */
package com.novell.service.iprint.auth.impl;

public enum LdapObjectType {

	IPRINT_PRINTER("iPrintPrinter"),
	USER("user");
	
	private String objectName;
	
	private LdapObjectType(String attr) {
		this.objectName = attr;
	}
	
	public String getName() {
		return this.objectName;
	}
}
