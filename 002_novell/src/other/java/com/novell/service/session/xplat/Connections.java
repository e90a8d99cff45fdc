/*
 * Keeps Connection objects in a TwoWayHashtable keyed by each connection's integer reference, with
 * lookups by key or by connection. Clones share one table copy-on-write: clone hands the same
 * table to both objects and flags both as shared, and put copies the table before writing when the
 * flag is set. Because shared starts true, even a newly constructed instance copies its own table
 * once on its first put.
 */
package com.novell.service.session.xplat;

import com.novell.service.session.SessionException;
import com.novell.service.session.util.TwoWayHashtable;

public class Connections implements Cloneable {
    private static final boolean DEBUG = false;
    private static final boolean CONN_DEBUG = false;

    private TwoWayHashtable connections;

    Connections() {
	connections = new TwoWayHashtable();
    }

    protected boolean shared = true;

    public Connection put(Connection aValue)
	throws SessionException {

	// The key is the connection's reference field, so two connections with the same reference
	// replace each other.
	Integer aKey = new Integer(aValue.reference);

	copyWhenShared();
	// Returns whatever the table held under that key before the write.
	Connection oldConnection = (Connection)
	    connections.put(aKey, aValue);

	return oldConnection;
    }

    public Connection get(Connection inConn)
	throws SessionException {
	return get(inConn.reference);
    }

    public Connection get(int reference)
	throws SessionException {
	Integer aKey = new Integer(reference);
	return (Connection)connections.get(aKey);
    }

    public int getKey(Connection inConn) {
	return ((Integer)connections.get(inConn)).intValue();
    }

    public Object remove(Connection inConn) {
	return connections.removeByValue(inConn);
    }

    public Object remove(int reference) {
	return remove(new Integer(reference));
    }

    public Object remove(Integer key) {
	return (Connection)connections.remove(key);
    }

    /**
     * Looks up the connection for the given handle; nothing else
     * is done with it.
     */
    public void open(int realHandle) {
	Integer aKey = new Integer(realHandle);

	Connection inConn = (Connection)connections.get(aKey);
    }

    public boolean containsKey(Connection c)
	throws SessionException {
	return containsKey(c.reference);
    }

    public boolean containsKey(int handle) {
	Integer key = new Integer(handle);

	return containsKey(key);
    }

    public boolean containsKey(Integer key) {
	return connections.containsKey(key);
    }

    public boolean contains(Connection inConn) {
	return connections.contains(inConn);
    }

    public ConnectionEnumerator elements() {
	return new ConnectionEnumerator(connections.elements());
    }

    public String toString() {
	return connections.toString();
    }

    /**
     * super.clone is shallow; marking both sides shared makes whichever object writes first take a
     * private copy, leaving the other on the original table.
     */
    public Object clone() {
	try {
	    Connections out = (Connections)super.clone();

	    out.connections = connections;

	    setShared();
	    out.setShared();

	    return out;
	} catch ( CloneNotSupportedException e ) {
	    // this shouldn't happen, since we are Cloneable
	    throw new InternalError();
	}
    }

    /**
     * Mark this object as being shared.
     */
    protected final void setShared() {
	shared = true;
    }

    /**
     * Either copy this object if it's shared; do nothing if it's not
     * shared. 
     */
    private final void copyWhenShared() {
	// Clears the flag after copying so later puts write straight into the private table.
	if ( shared ) {
	    setConnections((TwoWayHashtable)getConnections().clone());
	    shared = false;
	}
    }

    protected void setConnections(TwoWayHashtable aConnections) {
	connections = aConnections;
    }

    protected TwoWayHashtable getConnections() {
	return connections;
    }
}
