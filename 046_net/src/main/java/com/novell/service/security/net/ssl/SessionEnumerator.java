/*
 * Wraps an enumeration of SessionID keys and returns each key's raw id byte array instead of the
 * SessionID object.
 */
package com.novell.service.security.net.ssl;

import java.util.Enumeration;

class SessionEnumerator implements Enumeration
{
    private Enumeration Iterator;

    SessionEnumerator(Enumeration iterator)
    {
	this.Iterator = iterator;
    }

    public boolean hasMoreElements()
    {
	return (Iterator.hasMoreElements());
    }

    public Object nextElement()
    {
	return (((SessionID)Iterator.nextElement()).id);
    }
}
