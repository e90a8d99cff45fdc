package com.novell.service.iprint.auth.impl;

/**
 * The class <code>LDAPObjectAttributes</code> represents list of LDAP object attributes to be looked after.
 * 
 *
 */
public enum LDAPObjectAttributes {

	/**
	 * LDAP attribute 'DN'
	 */
	DN("dn"),
	 /**
	  * LDAP attribute 'Common name'
	  */
	CN("cn"),
	 /**
	  * LDAP attribute 'ACL'
	  */	
	ACL("ACL"), 
	/**
	  * LDAP attribute 'PRINTER_USER_ROLE'
	  */
	PRINTER_USER_ROLE("iPrintPrinterUserRole"),
	/**
	  * LDAP attribute 'PRINTER_OPERATOR_ROLE'
	  */
	PRINTER_OPERATOR_ROLE("iPrintPrinterOperatorRole"),	
	/**
	  * LDAP attribute 'MANAGER_ROLE'
	  */
	MANAGER_ROLE("[Entry Rights]"),
	/**
	  * LDAP attribute 'GROUP_MEMBESHIP'
	  */	
	GROUP_MEMBESHIP("groupMembership"),
	/**
	  * LDAP attribute 'PSM_OBJECT'
	  */	
	PSM_OBJECT("iPrintManager"),
	/**
	  * LDAP attribute 'PRINTER_OBJECT'
	  */	
	PRINTER_OBJECT("iPrintPrinter"),
	/**
	  * LDAP attribute 'USER_OBJECT'
	  */	
	USER_OBJECT("User");
	
	/**
	 * The LDAP-side name of each constant. getName returns it as given, so the constant name and
	 * this string can differ, as MANAGER_ROLE and "[Entry Rights]" do.
	 */
	private String attribute;
	LDAPObjectAttributes(String  attr) {
		this.attribute  = attr;
	}
	
	/**
	 * returns attribute as string
	 */
	public String getName() {
		return attribute;
	}
}
