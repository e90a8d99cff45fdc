/*
 * Holds the LDAP attribute name objectClass as a shared string constant.
 */
package com.novell.service.iPrint.infrastructure.objectStore;

public class LDAPAtrributeTypes {
	
	public static final String OBJECT_CLASS = "objectClass";

}
