/*
 * Carries a user name, password, tree name and optional auth token. A name containing a comma is
 * kept as an LDAP DN, and getUserName derives the short name from it on demand.
 */
package com.novell.service.iPrint.shared;

public class IPPCredential {

	private String userName;
	private String ldapName;
	private transient String userPW;
	private String treeName;
	private String authToken;

	public IPPCredential(String un, String up, String tn, String at) {
		userPW	= up;
		treeName	= tn;
		authToken	= at;
		if(un == null)
    			return;
		// a name containing a comma is treated as an LDAP DN
		if(un.indexOf(",") != -1) {
			ldapName = un;
			userName	= null;
		} else {
			ldapName 	= null;
			userName	= un;
		}
	}

	public IPPCredential(String un, String up, String tn) {
		this(un, up, tn, null);
	}

	public String getUserName() {
		if(userName == null) {
			// Takes the text between the first '=' and the first ',': for "cn=admin,o=org",
			// begIndex is 3 and endIndex is 8, giving "admin", which is then cached in userName.
			// If the constructor got a null name, ldapName is also null here and this throws
			// NullPointerException.
			int begIndex = ldapName.indexOf("=") + 1;
			int endIndex = ldapName.indexOf(",");
			userName = ldapName.substring(begIndex, endIndex);
		}			
		return userName;
	}

	public String getLdapUserDN() {
		if(ldapName == null)
			return userName;
		return ldapName;
	}

	public String getUserPassword() {
		return userPW;
	}

	public String getTreeName() {
		return treeName;
	}

	public String getAuthToken() {
		return authToken;
	}

}
