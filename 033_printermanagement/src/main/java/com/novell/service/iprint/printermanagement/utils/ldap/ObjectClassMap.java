/*
 * Maps lowercase RDN attribute keys such as "ou", "o" or "dc" to the object class used when a
 * container of that kind is created in the directory.
 */
package com.novell.service.iprint.printermanagement.utils.ldap;

import java.util.HashMap;
import java.util.Map;

public class ObjectClassMap {

	private static final Map<String, String> objclassmap = new HashMap<String, String>();
	static {
		objclassmap.put("c", "Country");
		objclassmap.put("dc", "Domain");
		objclassmap.put("group", "groupOfNames");
		objclassmap.put("o", "Organization");
		objclassmap.put("ou", "OrganizationalUnit");
		objclassmap.put("locality", "locality");
		objclassmap.put("user", "inetOrgPerson");
	}

	/**
	 * Returns null for any key not in the map, so callers must lowercase the key first, as
	 * checkAndCreateContainers does.
	 */
	public static String getObjectClass(String shortname) {
		return objclassmap.get(shortname);
	}

}
