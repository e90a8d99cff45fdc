/*
 * Enumerates the schema's attribute definitions from one array read from the service in the
 * constructor; next walks that array by index. In name mode each element is a NameClassPair of
 * class "Schema Attribute"; in binding mode each is a Binding whose object is a context made by
 * the schema factory.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.session.SessionException;
import com.novell.service.session.net.NetAttributeInfo;

import java.util.NoSuchElementException;

import javax.naming.Binding;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * Enumerates the attribute definitions of the schema, as names or as bindings to their
 * contexts.
 */
class AttributeDefinitionsEnumerator implements NamingEnumeration
{
	/**
	 * A snapshot taken when the enumeration is made, so definitions added or removed later are not
	 * seen.
	 */
	private NetAttributeInfo[] infos;
	private int next;
	private boolean bindings;
	private NetAttributeDefinitionsDirContext container;

	AttributeDefinitionsEnumerator(NetAttributeDefinitionsDirContext container, boolean bindings)
		throws NamingException
	{
		this.container = container;
		this.bindings = bindings;
		try {
			infos = container.getService().readAttrDefs();
		}
		catch (NSIException e) {
			// Requester errors go through the schema exception factory; session errors become a
			// plain NamingException with the session error as root cause.
			throw NetSchemaDirContext.schemaExceptionFactory.getNamingException(e);
		}
		catch (SessionException e) {
			NamingException ne = new NamingException();
			ne.setRootCause(e);
			throw ne;
		}
	}

	public boolean hasMore()
	{
		return next < infos.length;
	}

	public boolean hasMoreElements()
	{
		return hasMore();
	}

	public Object next()
		throws NamingException
	{
		if (next >= infos.length) {
			throw new NoSuchElementException();
		}
		NetAttributeInfo info = infos[next++];
		if (!bindings) {
			return new NameClassPair(info.getName(), "Schema Attribute");
		}
		// An attribute named A in a container whose distinguished name is C is bound to a context
		// named "A.C".
		return new Binding(info.getName(), NetSchemaDirContext.factory.getContextInstance(
			info.getName() + "." + container.getDistinguishedName(), info, container.environment));
	}

	public Object nextElement()
	{
		try {
			return next();
		}
		catch (NamingException e) {
			// Enumeration callers cannot receive a checked exception, so a failed step is reported
			// as a NoSuchElementException carrying the original exception's text.
			throw new NoSuchElementException(e.toString());
		}
	}

	/**
	 * Nothing is held open; all data is already in the array.
	 */
	public void close()
	{
	}
}
