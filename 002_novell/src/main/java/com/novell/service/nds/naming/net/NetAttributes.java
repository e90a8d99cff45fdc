/*
 * Holds the attributes of one object, copied from the service once at construction into a
 * case-ignoring BasicAttributes, so later changes in the directory are not seen. Requester errors
 * become the matching JNDI exception through NdsNamingExceptionFactory; session errors become a
 * plain NamingException with the session error as root cause.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;
import com.novell.service.session.SessionException;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;

/**
 * The attributes of a directory object (all, or those named), read when made.
 */
public class NetAttributes extends BasicAttributes
{
	private static NdsNamingExceptionFactory exceptionFactory = new NdsNamingExceptionFactory();

	public NetAttributes(String objectName, NetEnvironment environment, String[] attributeIds)
		throws NamingException
	{
		// Passing true makes attribute ids compare without regard to case.
		super(true);
		try {
			Attributes a = environment.getService().readAttributes(objectName, attributeIds);
			for (NamingEnumeration e = a.getAll(); e.hasMore(); ) {
				// put replaces any earlier attribute whose id matches without regard to case.
				put((Attribute)e.next());
			}
		}
		catch (NSIException e) {
			throw exceptionFactory.getNamingException(e);
		}
		catch (SessionException e) {
			NamingException n = new NamingException(e.getMessage());
			n.setRootCause(e);
			throw n;
		}
	}
}
