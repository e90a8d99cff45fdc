/*
 * Supplies the namespace's display strings as a ListResourceBundle, mapping short keys and schema
 * abbreviations to readable names.
 */
package com.novell.admin.ns.nds.jndi;

import java.util.ListResourceBundle;

/**
 * This class holds the localised strings of the NDS namespace
 */
public class JNDIResourceBundle extends ListResourceBundle
{

	/**
	 * Hands back the shared static table itself rather than a copy, so ListResourceBundle builds
	 * its key lookup from these rows.
	 */
	public Object[][] getContents()
	{	
		return contents;
	}
	
	/**
	 * Each row is a key then its text; "s1" and "s2" give the namespace's short and full names.
	 */
	private static final Object[][] contents =
	{
		{ "s1", "NDS"},
		{ "s2", "Novell Directory Services Namespace"},
								
		{ "ACL", "Access Control Information"},                  
		{ "CA Private Key", "Certification Authority Private Key" },
		{ "CA Public Key", "Certification Authority Public Key" },
		{ "CN", "Common Name" },
		{ "C", "Country" },
		{ "GID", "Group ID" },
		{ "Inherited ACL", "Inherited Access Control Information" }, 
		{ "L", "Locality" },
		{ "O", "Organization" },
		{ "OU", "Organizational Unit" },
		{ "SAP Name", "NetWare Service Advertising Protocol"},
		{ "S", "State or Province" },
		{ "SA", "Street Address" },
		{ "Database Volume Name", "Database Volume"},
		{ "T", "Tree" },
		{ "UID", "User ID" },
		{ "GUID", "Globally Unique Identifier" }
	};					
}
