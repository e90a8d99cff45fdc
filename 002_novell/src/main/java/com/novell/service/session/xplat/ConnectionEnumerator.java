/*
 * Wraps an enumeration of requester connections, taken as given or from a Connections collection's
 * elements. next casts each element to Connection.
 */
package com.novell.service.session.xplat;

import java.util.Enumeration;

/**
 * Enumerates requester connections.
 */
public class ConnectionEnumerator implements Enumeration
{
    /**
     * Protected, so subclasses can read or replace the enumeration that every method here reads
     * from.
     */
    protected Enumeration enum_;

    public ConnectionEnumerator(Enumeration e)
    {
        this.enum_ = e;
    }

    /**
     * Enumerates the connections of the collection.
     */
    public ConnectionEnumerator(Connections connections)
    {
        this.enum_ = connections.elements();
    }

    public boolean hasMoreElements()
    {
        return enum_.hasMoreElements();
    }

    public Object nextElement()
    {
        return enum_.nextElement();
    }

    public Connection next()
    {
        return (Connection)nextElement();
    }
}
