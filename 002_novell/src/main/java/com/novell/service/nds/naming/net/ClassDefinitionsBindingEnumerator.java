package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.session.SessionException;
import com.novell.service.session.net.NetClassInfo;

import java.util.NoSuchElementException;
import java.util.Vector;

import javax.naming.Binding;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * Enumerates the class definitions of the schema as bindings to their contexts.
 */
class ClassDefinitionsBindingEnumerator implements NamingEnumeration
{
	private Vector names = new Vector();
	private int next;
	private NetClassDefinitionsDirContext container;

	ClassDefinitionsBindingEnumerator(NetClassDefinitionsDirContext container)
		throws NamingException
	{
		this.container = container;
		try {
			NetClassInfo[] infos = container.getService().readClassDefs();
			for (int i = 0; i < infos.length; i++) {
				names.addElement(infos[i].getName());
			}
		}
		catch (NSIException e) {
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
		return next < names.size();
	}

	public boolean hasMoreElements()
	{
		return hasMore();
	}

	public Object next()
		throws NamingException
	{
		if (next >= names.size()) {
			throw new NoSuchElementException();
		}
		String name = (String)names.elementAt(next++);
		return new Binding(name, container.lookup(name));
	}

	public Object nextElement()
	{
		try {
			return next();
		}
		catch (NamingException e) {
			throw new NoSuchElementException(e.toString());
		}
	}

	public void close()
	{
	}
}
