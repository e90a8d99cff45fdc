/*
 * Reads every definition name of one kind from the service when it is built and keeps the names in
 * order. Class names come from the class definitions and syntax names from a syntax reply buffer.
 * Each next() turns one name into an element through the subclass's element method. A service
 * failure during the read stops construction with a NamingException.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.session.SessionException;
import com.novell.service.session.net.NetBuffer;
import com.novell.service.session.net.NetClassInfo;
import com.novell.service.session.net.NetIterationHandle;
import com.novell.service.session.net.NetService;
import com.novell.service.session.net.NetSyntaxInfo;

import java.util.NoSuchElementException;
import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * Enumerates the names of a schema container's class or syntax definitions; a subclass
 * makes each element from its name.
 */
abstract class SchemaNamesEnumerator implements NamingEnumeration
{
	private Vector names = new Vector();
	private int next;
	protected NetSchemaContainerDirContext container;

	SchemaNamesEnumerator(NetSchemaContainerDirContext container, boolean classes)
		throws NamingException
	{
		this.container = container;
		try {
			NetService service = container.getService();
			// Class names come from reading all class definitions; only each one's name is kept.
			if (classes) {
				NetClassInfo[] infos = service.readClassDefs();
				for (int i = 0; i < infos.length; i++) {
					names.addElement(infos[i].getName());
				}
				return;
			}
			NetBuffer reply = new NetBuffer(service);
			service.readSyntaxes(0, true, 0, new NetIterationHandle(service, 40), reply.getHandle());
			// The reply buffer holds a syntax count, and each getSyntaxDef call takes the next
			// syntax's name from it; the buffer is freed after the last one.
			for (int n = reply.getSyntaxCount(); n > 0; n--) {
				StringBuffer name = new StringBuffer();
				reply.getSyntaxDef(name, new NetSyntaxInfo());
				names.addElement(name.toString());
			}
			reply.free();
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

	/** The element enumerated for the definition of this name. */
	protected abstract Object element(String name) throws NamingException;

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
		// The index moves on before element is called, so if element fails, the next call goes on
		// to the following name.
		return element((String)names.elementAt(next++));
	}

	public Object nextElement()
	{
		try {
			return next();
		}
		catch (NamingException e) {
			// Enumeration can't throw checked exceptions, so a naming failure is rethrown
			// unchecked with its text.
			throw new NoSuchElementException(e.toString());
		}
	}

	public void close()
	{
	}
}
