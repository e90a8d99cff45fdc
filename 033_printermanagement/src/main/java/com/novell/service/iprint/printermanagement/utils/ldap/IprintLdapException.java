/*
 * Checked exception for failed LDAP queries; the given reason is appended to a fixed message
 * prefix.
 */
package com.novell.service.iprint.printermanagement.utils.ldap;

public class IprintLdapException extends Exception {

	public IprintLdapException(String reason) {
		super("Exception in performing Ldap query; Reason:" + reason);
	}

}
