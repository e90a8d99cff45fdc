/*
 * Reads all values of one attribute of one object when made, and keeps each value as the byte
 * array that NetAttributeValueFactory produces for it. The enumeration then only steps through
 * that list with an index.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.nds.NdsAttributeValue;
import com.novell.service.nds.net.NetAttributeValueFactory;
import com.novell.service.session.SessionException;
import com.novell.service.session.net.NetService;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;

/**
 * Enumerates the values of one attribute of an object, each in the requester's form (byte[]),
 * as read through the service.
 */
class NetAttributeValueEnumerator implements Enumeration
{
	/**
	 * Filled only by the constructor.
	 */
	private Vector values = new Vector();

	private int index;

	NetAttributeValueEnumerator(NetService service, String objectName, String attributeName)
		throws NamingException
	{
		try {
			Attribute attr = service.readAttributes(objectName, new String[] { attributeName }).get(attributeName);
			// A missing attribute leaves e null, so the loop never runs and the enumeration is
			// empty.
			for (NamingEnumeration e = attr == null ? null : attr.getAll(); e != null && e.hasMore();) {
				// Each raw value must be an NdsAttributeValue; it is converted and stored in the
				// order the service returned it.
				values.addElement(NetAttributeValueFactory.createValue((NdsAttributeValue) e.next()).toByte());
			}
		}
		catch (SessionException e) {
			// Session failures become a NamingException that keeps the message and the session
			// error as root cause.
			NamingException ne = new NamingException(e.getMessage());
			ne.setRootCause(e);
			throw ne;
		}
	}

	public boolean hasMoreElements()
	{
		return index < values.size();
	}

	public Object nextElement()
	{
		// Stepping past the end throws, as the Enumeration contract requires.
		if (index >= values.size()) {
			throw new NoSuchElementException();
		}
		return values.elementAt(index++);
	}
}
