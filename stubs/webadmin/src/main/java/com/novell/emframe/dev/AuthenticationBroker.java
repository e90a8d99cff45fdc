/*
 * Stands in for the host web admin framework (not available here): only the members the printing
 * admin plug-in and its pages call. The host itself is standin.webadmin.Host.
 * What the login left for the plug-ins: the identity (LDAP name, password, tree) and the API
 * objects, "NDSNamespace" being the tree's ObjectEntry.
 */
package com.novell.emframe.dev;

import java.util.Map;

public class AuthenticationBroker
{
	private final String user;
	private final String ldapName;
	private final String password;
	private final String tree;
	private final Map apiObjects;

	public AuthenticationBroker(String user, String ldapName, String password, String tree, Map apiObjects)
	{
		this.user = user;
		this.ldapName = ldapName;
		this.password = password;
		this.tree = tree;
		this.apiObjects = apiObjects;
	}

	public Object getAPIObject(String name)
	{
		return apiObjects.get(name);
	}

	public String getAuthLdapName() throws AuthBrokerException
	{
		return ldapName;
	}

	public String getAuthPIdentity() throws AuthBrokerException
	{
		return password;
	}

	public String getAuthNdapAccessDomain() throws AuthBrokerException
	{
		return tree;
	}

	public String[] getIdentity() throws AuthBrokerException
	{
		return new String[] { user, password };
	}
}
