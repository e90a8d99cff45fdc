/*
 * Replaces the outside library com.novell.ldap (not served by any registry): only the members the
 * repository's code calls, written from its callers. Makes a connection use TLS (LDAPS) through
 * the given socket factory.
 */
package com.novell.ldap;

import javax.net.ssl.SSLSocketFactory;

public class LDAPJSSESecureSocketFactory
{
	private final SSLSocketFactory factory;

	public LDAPJSSESecureSocketFactory(SSLSocketFactory factory)
	{
		this.factory = factory;
	}

	SSLSocketFactory getFactory()
	{
		return factory;
	}
}
