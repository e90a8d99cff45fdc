/*
 * Keeps the open Connection objects in a table keyed by each connection's reference number as an
 * Integer. Lookups, membership tests and removal work either by that reference or by the
 * connection itself. Adding a connection reads its reference, so an invalidated connection cannot
 * be added.
 */
package com.novell.service.session.xplat;

import com.novell.service.session.SessionException;
import com.novell.service.session.util.TwoWayHashtable;

/**
 * Hidden connection set.
 * <P>
 * @see     Session
 */
public class Connections
{
	private static final boolean DEBUG = false;
	private static final boolean CONN_DEBUG = false;
	
	Connections() {
	}

	/**
	 * Keys are Integer references and values are Connection objects. The remove(Connection) method
	 * deletes by value.
	 */
	private TwoWayHashtable connections = new TwoWayHashtable();
/**
 * Inserts a connection, keyed by its reference.
 *
 * @param		conn the connection to insert.
 */
	public Connection put(Connection conn) throws SessionException
	{
		Integer reference = new Integer(conn.getReference());
	    // A second connection with the same reference replaces the first, and the one displaced is
	    // returned. The result is null when the reference was new.
	    return (Connection)connections.put(reference, conn);
	}
	public Connection get(Connection key) throws SessionException
	{
		return get(key.getReference());
	}

	public Connection get(int reference) throws SessionException {
		Integer intObj = new Integer(reference);
	    return (Connection)connections.get(intObj);
	}

	public synchronized int getKey(Connection connection) {
		return ((Integer)connections.get(connection)).intValue();
	}

	public synchronized Object remove(Connection conn)
	{
		// Finds the entry by its value, so the caller need not hold a valid reference to remove
		// it.
		return connections.removeByValue(conn);
	}

	public Object remove(int key)
	{
		return remove(new Integer(key));
	}

	public Object remove(Integer intObj)
	{
		return (Connection)connections.remove(intObj);
	}

	public synchronized void open(int reference)
	{
		Integer ref = new Integer(reference);
		Connection conn = (Connection)connections.get(ref);
	}

	public synchronized boolean containsKey(Connection conn) throws SessionException
	{
		return containsKey(conn.getReference());
	}

	public synchronized boolean containsKey(int reference)
	{
		return containsKey(new Integer(reference));
	}
	
	public synchronized boolean containsKey(Integer intObj)
	{
	    return connections.containsKey(intObj);
	}

	public synchronized boolean contains(Connection conn)
	{
	    return connections.contains(conn);
	}

	/**
	 * Wraps the table's value enumeration, which is the source a ConnectionSearchEnumerator scans.
	 */
	public ConnectionEnumerator elements()
	{
		return new ConnectionEnumerator(connections.elements());
	}

	public synchronized String toString() {
		return connections.toString();
	}
}
