package com.novell.service.session.xplat;

import com.novell.service.session.InvalidDomainNameException;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionRuntimeException;
import com.novell.service.session.spi.SessionManagerImpl;
import com.novell.service.session.util.Debug;
import com.novell.service.session.util.TwoWayHashtable;
import com.novell.service.toolkit.jcl.NWLong;
import com.novell.service.toolkit.jcl.NWVersion;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

public class XplatUtil {

////////////////////////////////////////////////////////////////////////////////
//                Private section: constants.
////////////////////////////////////////////////////////////////////////////////

// Application debugging
private final static boolean DEBUG = false;

// Enable printing of debug information as connections opened or closed
private final static boolean OPEN_CLOSE_CONN_DEBUG = false;

// Enable printing of debug information on each invocation to the setup
// returned from the environment
private final static boolean I_DEBUG = false;

// Enable printing of debug information on each invocation to the setup
// returned from the environment
private final static boolean S_DEBUG = false;

// Enable printing of debug information on each invocation to the cache
private final static boolean CACHE_DEBUG = false;

// Throw error on method that are deprecated
private final static boolean ERROR_ON_DEPRECATED = false;

private static boolean NLM_KLUDGE_NO_TREE_FROM_REF = true;        // Kludgy - no tree from ref numbers
private static boolean NLM_KLUDGE_NO_USER_FROM_REF = true;        // Kludgy - no user from ref numbers
private static boolean NT_KLUDGE = true;

private static boolean NLM_KLUDGE_BADTREE = true;
private static boolean NLM_KLUDGE_BADSERVER = true;

// When set, a connection opened to a server in the wrong tree is closed by
// handle reference instead of by closeConnection.
private static boolean C32_KLUDGE_FORCE_CLOSED = true;

// loads the natives for getting and setting data
static {
    // Debug output is switched on only by the system property of that name.
    if (Boolean.getBoolean("com.novell.service.session.util.Debug")) {
        Debug.getDebug();
    }
}

protected void finalize() throws Throwable
{
    super.finalize();
}

protected void classFinalize() throws Throwable
{
}


////////////////////////////////////////////////////////////////////////////////
//                Private section: data types
////////////////////////////////////////////////////////////////////////////////
private static XplatUtil singletonInstance = null;
/**
 * Keyed by SessionManagerImpl UID; nothing in this class removes an entry.
 */
private static Hashtable privateInstances = new Hashtable();

private static TwoWayHashtable connInfo = null;     // not used
private static TwoWayHashtable contextInfo = null;
public int scope;
public NativeContexts nativeContexts;         // Create at startup
public Connections connectionCache;           // Create at startup


/**
   This constructor may be invoked only by methods in this class. Instances
 * are obtained through the static getInstance methods.
 */
private XplatUtil(int scope)
    throws SessionException {
    // The scope bits are read later by enumerateCachedConnections.
    this.scope = scope;

    // create the connections cache
    connectionCache = new Connections();

    // create the native contexts cache
    nativeContexts = new NativeContexts();
}

/**
 * Scope bit 0x10000000 selects a per manager instance keyed by the manager UID; otherwise all
 * managers share one instance.
 */
public static XplatUtil getInstance(SessionManagerImpl manager) {
    // the private scope flag selects a per session manager instance
    if ((manager.getScope() & 0x10000000) == 0) {
        return getPublicInstance(manager);
    }

    return getPrivateInstance(manager);
}

/**
   This returns us the singleton instance.
 */
public static synchronized XplatUtil getPublicInstance(SessionManagerImpl manager) {

  // if we haven't created the singleton yet
  if (XplatUtil.singletonInstance == null) {

    try {
      // The singleton keeps the scope of the first manager that reaches here. If fetching the
      // default connection then fails, singletonInstance is already assigned, so later calls
      // return it without retrying.
      XplatUtil.singletonInstance = new XplatUtil(manager.getScope());

      // insure default connection available at start
      XplatUtil.singletonInstance.getConnectionDefault();
    }
    catch (SessionException se) {
      throw new SessionRuntimeException("Caught exception", se);
    }
  }

  // Shouldn't really fail here
  return XplatUtil.singletonInstance;
}

public static XplatUtil getPrivateInstance(SessionManagerImpl manager) {

    XplatUtil x;

    // Lookup and creation run under one lock so each manager UID gets one instance.
    synchronized (XplatUtil.privateInstances) {
        // see if we have a private instance for this session manager
        x = (XplatUtil)XplatUtil.privateInstances.get(manager.getUID());

        // if we don't have an instance for this session manager
        if (x == null) {

            try {
                x = new XplatUtil(manager.getScope());
                // The instance is stored before the default connection is fetched, so if that
                // fetch fails it stays in the table and the next call for this UID returns it
                // without retrying.
                XplatUtil.privateInstances.put(manager.getUID(), x);

                // insure default connection available at start
                x.getConnectionDefault();
            }
            catch (SessionException se) {
                throw new SessionRuntimeException("Caught exception", se);
            }
        }
    }

    return x;
}

////////////////////////////////////////////////////////////////////////////////
// Private methods.
////////////////////////////////////////////////////////////////////////////////
/**
   Create an enumeration of the connections in the connection cache.
 *
 * @return an enumeration of <code>Connection</code>s
 * @exception com.novell.service.session.SessionException
 *     thrown if a session exception occurred
 */
private ConnectionEnumerator enumerateCachedConnections()
    throws SessionException
{
    // the cache is refreshed unless the scope flag 0x20000000 is set
    if ((scope & 0x20000000) == 0) {
        // Without scope bit 0x20000000, every enumeration rescans the requester, opening handles
        // for new references and dropping vanished ones.
        updateConnectionCache();
    }

    return new ConnectionEnumerator(getCachedConnections());
}

/**
   Returns a reference to the internal connection cache. Any manipulation of
 * the returned cache can have a negative impact on the package.
 *
 * @return a reference to the internal connection cache.
 * @exception com.novell.service.session.SessionException
 *     thrown if a session exception occurred
 */
private Connections getCachedConnections()
    throws SessionException
{
    return connectionCache;
}

/**
   Update the internal connections cache. It does this by comparing the
 * connection references returned from a native scan call to the internal
 * connections cache, adding new connections and removing the ones no longer
 * reported by the scan.
 *
 * @return a reference to the internal connection cache.
 * @exception com.novell.service.session.SessionException
 *     thrown if a session exception occurred
 */
private Connections updateConnectionCache()
    throws SessionException
{
    // used to cross check for newly created connections
    Hashtable testTable = new Hashtable();

    // iterate the connections recorded in the scanner
    RequesterConnectionSearchEnumerator iter =
        enumerateRequesterInfo(0, 0);

    // Each reference the requester reports that is not yet cached gets a fresh handle and is
    // cached with owner 0 (NONE).
    while (iter.hasMoreElements()) {

        Integer conn = iter.next();

        // if the connection is not cached already
        if (!connectionCache.containsKey(conn)) {

            // this is a connection we haven't used yet, create a entry
            int connHandle = Natives.openConnection(conn.intValue());
            addConnection(conn.intValue(), connHandle, 0);
        }
        // Every scanned reference is recorded, cached or new, so the second pass can tell which
        // cached entries the requester still reports.
        testTable.put(conn, conn);
    }

    // check to see the connections in the cache are still valid
    ConnectionEnumerator cache = connectionCache.elements();

    while (cache.hasMoreElements()) {
        // get the connection from the cache
        Connection conn = cache.next();

        if (conn != null) {

            Integer connRef = new Integer(conn.getReference());

            // if the cached connection isn't in the scanner connection
            if (testTable.containsKey(connRef)) {
                // A cached connection the scan no longer reports is only dropped from the cache;
                // no native close is made here.
                testTable.remove(connRef);
            } else {
                // we have a connection that we are no longer using
                removeConnection(conn);
            }
        }
    }

    return connectionCache;
}

/**
   Remove a connection from the connection cache.
 *
 * @param connRef the connection reference number
 * @exception com.novell.service.session.SessionException
 *     thrown if a session exception occurred
 */
private void removeConnection(int connRef)
    throws SessionException
{
    connectionCache.remove(connRef);
}

/**
   Remove a connection from the connection cache.
 *
 * @param connRef the connection reference number
 * @exception com.novell.service.session.SessionException
 *     thrown if a session exception occurred
 */
private void removeConnection(Integer connRef)
    throws SessionException
{
    connectionCache.remove(connRef);
}

/**
   Removes a connection from the connection cache.
 *
 * @param conn the connection to remove
 * @exception com.novell.service.session.SessionException
 *     thrown if a session exception occurred
 */
private void removeConnection(Connection conn)
    throws SessionException
{
    connectionCache.remove(conn);
}

/**
   Adds a new connection to the connection cache.
 *
 * @param connRef the connection reference number of the connection to add
 * @param connHandle the connection handle of the connection to add
 * @param connOwner the connection owner type
 * @return a reference to the connection added
 * @exception com.novell.service.session.SessionException
 *     thrown if a session exception occurred
 */
private Connection addConnection(int connRef, int connHandle,
                                        int connOwner)
    throws SessionException
{
    // Build a new connection object and put into hash
    Connection conn = new Connection(connRef, connHandle, connOwner, this);

    connectionCache.put(conn);

    return conn;
}

/**
   Create an enumeration of all connections to the bindery.
 *
 * @return an enumeration of the bindery <code>Connection</code>s
 * @exception com.novell.service.session.SessionException
 *     thrown if a session exception occurred
 * @see com.novell.service.session.xplat.Connection
 * @see com.novell.service.session.xplat.ConnectionEnumerator
 */
public ConnectionEnumerator enumerateBinderyConnections()
    throws SessionException
{
    return getBinderyConnections().elements();
}

/**
   Construct a collection of all connections to the bindery
 *
 * @return a reference to a collection containing the bindery
 *     <code>Connection</code>s
 * @exception com.novell.service.session.SessionException
 *     thrown if a session exception occurred
 * @see com.novell.service.session.xplat.Connection
 */
public Connections getBinderyConnections()
    throws SessionException
{
    // create a new empty connections
    Connections connections = new Connections();

    // construct an enumeration of the cached connections
    ConnectionEnumerator enumerator = enumerateCachedConnections();

    Connection conn = null;

    // step through the cached connections
    while (enumerator.hasMoreElements()) {
        // get the next connection
        conn = enumerator.next();

        try {
            // Any exception from the owner check or from getOwner skips that connection instead of
            // failing the whole listing.
            conn.checkOwner(1);

            // if the connection is for bindery
            if (conn.getOwner() == 1) {
                connections.put(conn);
            }
        } catch(Exception e) {
        }
    }

    return connections;
}

/**
   Returns an enumeration of all connections to an NDS tree.
 *
 * @param treeName the NDS tree name of the connection to return
 * @return an enumeration of the NDS <code>Connection</code>s for a given
 *     tree
 * @exception com.novell.service.session.SessionException
 *     thrown if a session exception occurred
 */
public ConnectionEnumerator enumerateTreeConnections(String treeName)
    throws SessionException
{
    return getTreeConnections(treeName).elements();
}

/**
   Returns a collection of all connections to an NDS tree.
 *
 * @param treeName the NDS tree name of the connection to return
 * @return a collection of the NDS <code>Connection</code>s for a given
 *     tree
 * @exception com.novell.service.session.SessionException
 *     thrown if a session exception occurred
 */
public Connections getTreeConnections(String treeName)
    throws SessionException
{
    // create a new empty connections
    Connections connections = new Connections();

    // construct an enumeration of the cached connections
    ConnectionEnumerator enumerator = enumerateCachedConnections();

    Connection conn = null;

    // step through the cached connections
    while (enumerator.hasMoreElements()) {
        // get the next connection
        conn = enumerator.next();

        try {
            // treeName is compared exactly, with no stripping of a leading '\\'; a null treeName
            // matches nothing, and a connection whose getTree fails is skipped.
            conn.checkOwner(2);

            // if the connection is for correct tree name
            if (conn.getOwner() == 2 &&
                conn.getTree().equals(treeName)) {
                connections.put(conn);
            }
        } catch(Exception e) {
        }
    }

    return connections;
}

/**
   Returns an {@link java.util.Enumeration Enumeration} of all NDS tree names. The
 * {@link java.util.Enumeration Enumeration} contains {@link java.lang.String String}
 * objects of the NDS tree names.
 *
 * @return an {@link java.util.Enumeration Enumeration} of NDS tree names.
 * @exception com.novell.service.session.SessionException
 *     thrown if a session exception occurred
 */
public Enumeration enumerateTrees()
    throws SessionException
{
    return getTrees().elements();
}

/**
   Returns an {@link java.util.Hashtable Hashtable} of all NDS tree names.
 *
 * @return a {@link java.util.Hashtable Hashtable} of NDS tree names of type
 *     <code>String</code>
 * @exception com.novell.service.session.SessionException
 *     thrown if a session exception occurred
 */
public Hashtable getTrees()
    throws SessionException
{
    // Keys and values are the same name, so contains, which checks values, works as a key test.
    Hashtable treeNames = new Hashtable();

    SessionAttrs attrs = new SessionAttrs();
    // Only cached connections with CONN_NDS_STATE 1 contribute names, and the cache is not
    // refreshed here.
    attrs.add("CONN_NDS_STATE",
                         new Integer(1));

    ConnectionSearchEnumerator e =
        new ConnectionSearchEnumerator(attrs, connectionCache);

    // foreach connection with the correct state
    while (e.hasMoreElements()) {

        // get the tree name
        String treeName = null;

        try {
            treeName = e.next().getTree();
        } catch (SessionException se) {
            // A connection whose tree cannot be read is skipped.
            continue;
        }

        // if tree name not in the table
        if (!treeNames.contains(treeName)) {
            // add it
            treeNames.put(treeName, treeName);
        }
    }

    // get the trees of the native contexts
    Enumeration contexts = nativeContexts.trees();

    // foreach tree of the native contexts
    while (contexts.hasMoreElements()) {
        // Trees that only have native contexts are listed even with no matching connection.
        String treeName = (String)contexts.nextElement();

        // if tree name not in the table
        if (!treeNames.contains(treeName)) {
            // add it
            treeNames.put(treeName, treeName);
        }
    }

    return treeNames;
}

private int getLookupHandle(SessionEnv e)
    throws SessionException
{
    // declare a handle to the server
    int sh = -1;

    // the name of the domain we want to leverage when looking up a server
    String lookupDomain = null;

    // if a lookup domain was given
    Object o = e.get("com.novell.service.session.xplat.LookupDomain");

    // Without a LookupDomain entry the handle stays -1.
    if (o != null) {
        lookupDomain = (String)o;

        // try to use this to get a low level server from its name
        sh =  getHandleFromName(lookupDomain);
    }

    // return the handle of the server
    return(sh);
}

/**
 * Only the first cached connection with that server name is used, and info tag 7 is read by its
 * reference with handle 0; -1 is returned when the name is null or not cached.
 */
private int getHandleFromName(String serverName)
    throws SessionException
{
    // declare a handle to the server
    int sh = -1;

    // if the the server specified is not null
    if (serverName != null) {
        // set up to find the connection
        SessionAttrs attrs = new SessionAttrs();
        attrs.add("CONN_SERVER_NAME", serverName);

        ConnectionSearchEnumerator e =
            new ConnectionSearchEnumerator(attrs, connectionCache);

        // if one found
        if (e.hasMoreElements()) {
            // get it
            sh = Natives.getConnInfoLong(0,
                                         e.next().getReference(),
                                         7);
        }
    }

    // return the handle of the server
    return(sh);
}

/**
 * Returns null when the reference behind the handle is not cached; the cache is not refreshed
 * first.
 */
public Connection getConnectionFromHandle(int handle)
    throws SessionException
{
    // get the reference for the connection
    int ref = Natives.getConnInfoLong(handle, 0,
                          3);

    // get the connection from the cache

    return connectionCache.get(ref);
}

/**
   Close a connection, or a connection reference if the connection is shared.
 *
 * @param conn the connection to close
 * @exception com.novell.service.session.SessionException
 *     thrown if a session exception occurred
 * @see com.novell.service.session.SessionException
 */
public void close (Connection conn)
    throws SessionException
{
    // remove the connection from the connection cache
    removeConnection(conn);

    // The cache entry is already gone at this point, so if the native close throws, the connection
    // is out of the cache but not yet invalidated.
    Natives.closeConnection(conn.getHandle());

    // we're done with this object
    conn.invalidate();
}

private static void closeHandleQuietly(int handle)
{
    try {
        Natives.closeConnection(handle);
    } catch (Exception e) {
    }
}

/**
   Close a connections reference.
 *
 * @param conn the connection reference of the connection reference to close
 * @exception com.novell.service.session.SessionException
 *     thrown if a session exception occurred
 * @see com.novell.service.session.SessionException
 */
public void closeRef (Connection conn)
    throws SessionException
{
    // The native reference is closed first; if that throws, the entry stays cached.
    Natives.closeRef(conn.getReference());

    // remove the connection from the connection cache
    removeConnection(conn);
}

public void loginConnection(Connection conn, String userID, String password)
    throws SessionException
{
    Natives.loginConnection(conn.getHandle(), userID, password);
}

public void logoutConnection(Connection conn)
    throws SessionException
{
    Natives.logoutConnection(conn.getHandle());
}

public String getUserName(Connection conn, int userId)
    throws SessionException
{
    return Natives.getUserName(conn.getHandle(), userId);
}

public RequesterConnectionSearchEnumerator enumerateRequesterInfo(int tag, String value)
    throws SessionException
{
    return new RequesterConnectionSearchEnumerator(tag, value);
}

public RequesterConnectionSearchEnumerator enumerateRequesterInfo(int tag, int value)
    throws SessionException
{
    return new RequesterConnectionSearchEnumerator(tag, value);
}

public RequesterConnectionSearchEnumerator enumerateRequesterInfo(int tag, Version value)
    throws SessionException
{
    NWVersion v = new NWVersion(value.majorVersion, value.minorVersion,
                                value.revision);

    return new RequesterConnectionSearchEnumerator(tag, value);
}

public void changePasswordConnection(Connection conn, String user, String oldPassword,
                                     String newPassword)
    throws SessionException
{
    Natives.changePasswordConnection(conn.getHandle(), user, oldPassword, newPassword);           
}

public void setPasswordConnection(Connection conn, String user, int encryptionTag,
                                  String newPassword)
    throws SessionException
{
    Natives.setPasswordConnection(conn.getHandle(), user, encryptionTag, newPassword);           
}

/**
 * Example: Integer 255 gives "0xff(255)" and a Version 4.11.0 gives "4.11.0"; any other value uses
 * toString, so null throws NullPointerException.
 */
private String getString(Object val) {
    if (val instanceof Integer) {
        int value = ((Integer) val).intValue();

        // use both hex and decimal
        return "0x" + Integer.toHexString(value) + "(" + value + ")";
    } 

    if (val instanceof Version) {
        Version v = (Version)val;

        return (Long.toString(v.majorVersion) + "." +
                Long.toString(v.minorVersion) + "." +
                Long.toString(v.revision));
    } 

    return val.toString();
}


////////////////////////////////////////////////////////////////////////////////
// Protected methods
////////////////////////////////////////////////////////////////////////////////
protected String getOwnerString(int owner) {
    String o = null;

    // Owner codes 0, 1 and 2 are the owner values used by the connection lookups in this class.
    switch (owner) {
        case 0:
            o = "NONE";
            break;

        case 1:
            o = "BINDERY";
            break;

        case 2:
            o = "NDS";
            break;

        default:
            o = "UNKNOWN";
            break;
    }

    return o;
}

/**
 * Reuses the first cached connection after a cache refresh and opens a new one only when the cache
 * is empty.
 */
public Connection getConnectionDefault()
    throws SessionException
{
    Object response = null;

    // try to make a connection and return it to the caller
    Connection conn = findConnectionDefault();

    if (conn == null) {
        conn = openConnectionDefault();
    }

    return conn;
} // getConnectionDefault


public Connection findConnectionDefault()
    throws SessionException
{
    Connection conn = null;

    try {

        // Which connection counts as first depends on the enumeration order of Connections.
        ConnectionEnumerator conns = enumerateCachedConnections();

        if (conns.hasMoreElements()) {
            conn = conns.next();
        }

    } catch (Exception e) {
        // an internal error occurred
        throw new SessionRuntimeException("Unable to obtain default connection", e);
    }

    return conn;
} // findConnectionDefault


public Connection openConnectionDefault()
    throws SessionException
{
    Object response = null;

    try {

        int ch = Natives.openConnection();

        int ref = Natives.getConnectionReference(ch);

        // The default connection is cached with owner 0, so the first owner-aware lookup that
        // matches it claims it.
        return addConnection(ref, ch, 0);

    } catch (Exception e) {
        // an internal error occurred
        throw new SessionRuntimeException("Unable to obtain default connection", e);
    }

} // openConnectionDefault


public synchronized Connection getConnectionByName(SessionEnv env, String connName, int owner)
    throws SessionException
{
    Object response = null;

    // try to make a connection and return it to the caller
    Connection conn = findConnectionByName(env, connName, owner);

    if (conn == null) {
        conn = openConnectionByName(env, connName, owner);
    }

    return conn;
} // getConnectionByName


/**
 * Returns null when no cached connection has that server name; the cache is not refreshed first.
 */
public Connection findConnectionByName(SessionEnv env, String connName, int owner)
    throws SessionException
{
    Connection conn = null;

    try {

        SessionAttrs attrs = new SessionAttrs();
        attrs.add("CONN_SERVER_NAME", connName);

        ConnectionSearchEnumerator conns =
                    new ConnectionSearchEnumerator(attrs, connectionCache);

        // returns a connection if found
        if (conns.hasMoreElements()) {

            conn = conns.next();

            // if no owner set yet, set it
            if (conn.getOwner() == 0) {
                // A found connection with no owner is claimed for the caller's owner type, and the
                // claim stays even though this is only a lookup.
                conn.setOwner(owner);
            }

            // can only be owned by one type
            if (conn.getOwner() != owner) {
                // Like every other failure in this method, the catch below wraps this in
                // InvalidDomainNameException.
                throw new NotConnectionOwnerException(conn.toString());
            }
        }

    } catch (Exception e) {
        // that name is not a valid domain name or one that is supported
        throw new InvalidDomainNameException(connName, e);
    }

    return conn;
} // findConnectionByName


public Connection openConnectionByName(SessionEnv env, String connName, int owner)
    throws SessionException
{
    Object response = null;

    // Server name lookups in this class pass searchFor 2; tree name lookups pass 8.
    int searchFor = 2;
    int additionOption = 1;

    try {

        Address lookupAddress = (Address)env.get("com.novell.service.session.xplat.DomainAddress");
        // -1 when the environment has no LookupDomain or no cached connection carries that server
        // name.
        int domainHandle = getLookupHandle(env);

        // get a connection using the search value
        int ch = Natives.openConnection(lookupAddress, domainHandle,
                                    connName, searchFor, additionOption);

        // get the new connection reference
        int ref;
        try {
            ref = Natives.getConnectionReference(ch);
        } catch (Exception re) {
            closeHandleQuietly(ch);
            throw re;
        }

        // cache the connection and return it to the caller
        return addConnection(ref, ch, owner);

    } catch (Exception e) {
        // that name is not a valid domain name or one that is supported
        throw new InvalidDomainNameException(connName, e);
    }

} // openConnectionByName


public synchronized Connection getConnectionByName(SessionEnv env,
        String treeName, String serverName, int owner)
    throws SessionException
{
    Object response = null;

    // try to make a connection and return it to the caller
    Connection conn = findConnectionByName(env, treeName, serverName, owner);

    if (conn == null) {
        conn = openConnectionByName(env, treeName, serverName, owner);
    }

    return conn;
} // getConnectionByName


public synchronized Connection findConnectionByName(SessionEnv env,
        String treeName, String serverName, int owner)
    throws SessionException
{
    Connection conn = null;

    // Strip leading '\\' if there
    treeName = treeName = DomainName.strip(treeName);

    // Only NoSuchElementException is translated here; NotConnectionOwnerException and
    // ServerTreeMismatchException reach the caller unchanged.
    try {

        SessionAttrs attrs = new SessionAttrs();
        attrs.add("CONN_SERVER_NAME", serverName);

        ConnectionSearchEnumerator conns =
                    new ConnectionSearchEnumerator(attrs, connectionCache);

        // returns a connection if found
        if (conns.hasMoreElements()) {

            conn = conns.next();

            // if no owner set yet, set it
            if (conn.getOwner() == 0) {
                // The owner is claimed before the tree is checked, so a server found in another
                // tree still keeps the new owner.
                conn.setOwner(owner);
            }

            // can only be owned by one type
            if (conn.getOwner() != owner) {
                throw new NotConnectionOwnerException(conn.toString());
            }

            // check the trees
            String realTree = conn.getTree();

            // Only the first cached connection with this server name is checked; another cached
            // one in the right tree is never examined.
            if (!realTree.equals(treeName)) {
                throw new ServerTreeMismatchException(serverName, treeName, realTree);
            }
        }

    } catch (NoSuchElementException e) {
        // that name is not a valid domain name or one that is supported
        throw new InvalidDomainNameException(serverName, e);
    }

    return conn;
} // findConnectionByName


public synchronized Connection openConnectionByName(SessionEnv env, String treeName,
                                                                String serverName, int owner)
    throws SessionException
{
    Object response = null;

    int searchFor = 2;
    int additionOption = 1;

    // Strip leading '\\' if there
    treeName = DomainName.strip(treeName);

    try {

        Address lookupAddress = (Address)env.get("com.novell.service.session.xplat.DomainAddress");
        int domainHandle = getLookupHandle(env);

        // get a connection using the search value
        int requesterHandle = Natives.openConnection(lookupAddress, domainHandle,
                                    serverName, searchFor, additionOption);

        // Need to verify the connection is part of the requested tree
        String tree;
        try {
            tree = Natives.getConnInfoString(requesterHandle,
                        0, 4);
        } catch (Exception se) {
            closeHandleQuietly(requesterHandle);
            throw se;
        }

        // A connection in the wrong tree is closed before anything is cached, so its handle does
        // not outlive the failed call.
        if (!tree.equals(treeName)) {

            // Connection is not in tree requested
            if (C32_KLUDGE_FORCE_CLOSED) {
                Natives.closeRefByHandle(requesterHandle);
            } else {
                Natives.closeConnection(requesterHandle);
            }
            throw new ServerTreeMismatchException(serverName, treeName, tree);
        }

        // get the new connection reference
        int connReference;
        try {
            connReference = Natives.getConnectionReference(requesterHandle);
        } catch (Exception se) {
            closeHandleQuietly(requesterHandle);
            throw se;
        }

        // cache the connection and return it to the caller
        return addConnection(connReference, requesterHandle, owner);

    } catch (NoSuchElementException e) {
        // that name is not a valid domain name or one that is supported
        throw new InvalidDomainNameException(serverName, e);
    }

} // openConnectionByName


public synchronized Connection getConnectionByTreeName(SessionEnv env,
        String treeName, int owner)
    throws SessionException
{
    Object response = null;

    // try to make a connection and return it to the caller
    Connection conn = findConnectionByTreeName(env, treeName, owner);

    if (conn == null) {
        conn = openConnectionByTreeName(env, treeName, owner);
    }

    return conn;
} // getConnectionByTreeName


public synchronized Connection findConnectionByTreeName(SessionEnv env,
        String treeName, int owner)
    throws SessionException
{
    Connection conn = null;

    // Strip leading '\\' if there
    treeName = treeName = DomainName.strip(treeName);

    try {

        SessionAttrs attrs = new SessionAttrs();
        attrs.add("CONN_TREE_NAME", treeName);

        ConnectionSearchEnumerator conns =
                    new ConnectionSearchEnumerator(attrs, connectionCache);

        // returns a connection if found
        while (conns.hasMoreElements()) {

            // get the next connection
            conn = conns.next();

            // if no owner set yet, set it
            if (conn.getOwner() == 0) {
                conn.setOwner(owner);
            }

            // Stops at the first connection already owned by, or just claimed for, this owner, so
            // at most one unowned connection is claimed per call.
            if (conn.getOwner() == owner) {
                break;
            }
        }

        // can only be owned by one type
        if (conn != null && conn.getOwner() != owner) {
            throw new NotConnectionOwnerException(conn.toString());
        }

    } catch (Exception e) {
        // that name is not a valid domain name or one that is supported
        throw new InvalidDomainNameException(treeName, e);
    }

    return conn;
} // findConnectionByTreeName


public synchronized Connection openConnectionByTreeName(SessionEnv env,
        String treeName, int owner)
    throws SessionException
{
    Object response = null;

    int searchFor = 8;
    int additionOption = 1;

    // Strip leading '\\' if there
    treeName = DomainName.strip(treeName);

    try {

        Address lookupAddress = (Address)env.get("com.novell.service.session.xplat.DomainAddress");
        int domainHandle = getLookupHandle(env);

        // get a connection using the search value
        int requesterHandle = Natives.openConnection(lookupAddress, domainHandle,
                                    treeName, searchFor, additionOption);

        // get the new connection reference
        int connReference = Natives.getConnectionReference(requesterHandle);

        // cache the connection and return it to the caller
        return addConnection(connReference, requesterHandle, owner);

    } catch (NoSuchElementException e) {
        // that name is not a valid domain name or one that is supported
        throw new InvalidDomainNameException(treeName, e);
    }

} // openConnectionByTreeName


/**
 * A tree whose cached connections all belong to non-NDS owners makes findConnectionByTreeName
 * throw InvalidDomainNameException, so no context is created.
 */
public synchronized NDSContext createContext(SessionEnv env, String treeName)
    throws SessionException
{
    Object response = null;

    // Used to record handle returned from native calls
    NativeContextMaster nativeContext = null;

    // Save a copy of the treeName passed in Strip leading '\\' if there
    String dbName = treeName = DomainName.strip(treeName);

    int sh = -1;

    /* Find a connection to the partition or tree requested */
    try {

        // find a connection to the partition or tree sent
        Connection conn = findConnectionByTreeName(env, treeName, 2);

        // An existing NDS connection (owner 2) supplies only its reference; a new handle is opened
        // from it for the context. A connection opened by tree name instead is not added to the
        // connection cache, and its handle lives only in context field 8.
        if (conn != null) {
            sh = Natives.openConnection(conn.getReference());
        // if not found to use
        } else {
            // get a connection and get its handle
            sh = Natives.openConnection((Address)env.get("com.novell.service.session.xplat.DomainAddress"),
                                        getLookupHandle(env), treeName,
                                        8, 1);
        }

        // create a native context
        nativeContext = Natives.createNativeContext(dbName);

        // store it in the context cache
        nativeContexts.put(nativeContext);

        // get the context flags
        int flags = ((Integer)Natives.getContextInfo(nativeContext,
                                1)).intValue();

        // clear flags 0x2 and 0x10, set flag 0x4
        flags &= ~2;
        // Example: flags 0x13 become 0x11 after clearing 0x2, 0x15 after setting 0x4, and 0x05
        // after clearing 0x10.
        flags |= 4;
        flags &= ~0x10;

        // The context is already in nativeContexts, so if this or a later set call throws, it
        // stays cached without the remaining settings.
        Natives.setContextInfo(nativeContext, 1,
                                                    new Integer(flags));

        if (Natives.NLM_KLUDGE_INVALID_CACHE)
            Natives.setContextInfo(nativeContext, 15, new Integer(0));

        // Field 11 gets the stripped tree name, field 3 "[Root]" and field 8 the handle opened
        // above.
        Natives.setContextInfo(nativeContext, 11, dbName);
        Natives.setContextInfo(nativeContext, 3, "[Root]");
        Natives.setContextInfo(nativeContext, 8, new Integer(sh));

    } catch (RuntimeException e) {
        if (sh != -1) closeHandleQuietly(sh);
        // rethrow the exception and let the caller handle it
        throw e;
    } catch (SessionException e) {
        if (sh != -1) closeHandleQuietly(sh);
        // rethrow the exception and let the caller handle it
        throw e;
    }

    // dbName is the tree name with any leading '\\' stripped.
    return new NDSContext(nativeContext, env, dbName, this);
} // createContext


/**
 * The duplicate shares the original context's environment and is not added to nativeContexts.
 */
public synchronized NDSContext duplicateContext(NDSContext context)
    throws SessionException
{
    // direct reference to the existing context
    NativeContextDuplicate nativeContext = null;

    // duplicate the context
    nativeContext = Natives.duplicateNativeContext(context.getNativeHandle());

    // construct and return the context
    return new NDSContext(nativeContext, context.getEnvironment(), this);
}


/**
 * Rebinds the duplicate to conn: flag 0x80 is added, the handle inherited in field 8 is closed,
 * and a new handle opened from conn's reference takes its place. This duplicate is not added to
 * nativeContexts.
 */
public synchronized NDSContext duplicateContext(NDSContext context, SessionEnv env, Connection conn)
    throws SessionException
{
    // used to manipulate the native context
    NativeContextDuplicate nativeContext = null;

    // duplicate the context
    nativeContext = Natives.duplicateNativeContext(context.getNativeHandle());

    // get the flags
    int flags = ((Integer)Natives.getContextInfo(nativeContext, 1)).intValue();

    // add flag 0x80
    flags |= 0x80;

    // set the changes
    Natives.setContextInfo(nativeContext, 1, new Integer(flags));

    // close the connection the duplicate holds
    try {
        // A failure closing the inherited handle is ignored so the rebinding still happens.
        Natives.closeConnection((Integer)Natives.getContextInfo(nativeContext, 8));
    } catch (Exception e) {
    }

    // get the handle of the connection provided
    int sh = Natives.openConnection(conn.getReference());

    // set the connection handle in the context
    Natives.setContextInfo(nativeContext, 8, new Integer(sh));

    // construct and return the context
    return new NDSContext(nativeContext, env, null, this);
}


////////////////////////////////////////////////////////////////////////////////
// Inner class for scanning.
////////////////////////////////////////////////////////////////////////////////

public class RequesterConnectionSearchEnumerator
    implements Enumeration
{
    private int scanType;
    private String scanString;
    private int scanValue;
    private NWVersion scanVersion;
    private int scanLevel;
    private int scanMode;
    private int lookAhead = -1;
    /**
     * Native scan position, passed to every scan call so each call resumes after the previous
     * match; it starts at 0 for a fresh scan.
     */
    private NWLong scanIterator;
    private boolean firstScan = true;

    protected RequesterConnectionSearchEnumerator(int tag, String value)
        throws SessionException
    {
        this.scanString = value;

        this.scanType = 0;

        this.scanLevel = tag;

        this.scanMode = 1;
        this.scanIterator = new NWLong(0);

        if (DEBUG) {
            Debug.println("RequesterConnectionSearchEnumerator.<init>(): " +
                                "Start scan...");
        }

        // Primes the lookahead. The -1 returned by this first call is discarded, and lookAhead
        // then holds the first real reference, or -1 if the scan matched nothing.
        nextElement();
        // Cleared only after priming; clearing it earlier would make an empty scan throw from the
        // constructor.
        this.firstScan = false;
    }

    protected RequesterConnectionSearchEnumerator(int tag, Version value)
        throws SessionException
    {
        this.scanVersion = new NWVersion(value.majorVersion, value.minorVersion,
                                         value.revision);

        this.scanType = 2;

        this.scanLevel = tag;

        this.scanMode = 1;
        this.scanIterator = new NWLong(0);

        nextElement();
        this.firstScan = false;
    }

    protected RequesterConnectionSearchEnumerator(int tag, int value)
        throws SessionException
    {
        this.scanValue = value;

        this.scanType = 1;

        this.scanLevel = tag;

        this.scanMode = 1;
        this.scanIterator = new NWLong(0);

        nextElement();
        this.firstScan = false;
    }

    private int doScanWork()
        throws SessionException {

        // -1 marks the end of the scan. It is tolerated only on the priming call made from a
        // constructor, while firstScan is still true; after that, reaching it throws
        // NoSuchElementException.
        if (this.lookAhead == -1 && !firstScan) {
            // Done, no more work to do.
            throw new NoSuchElementException();
        }

        // Get current retn value and continue scanning for
        // next value
        int returnValue = this.lookAhead;
        // The value handed back is the one fetched on the previous call, so each call returns one
        // reference and reads one ahead.
        this.lookAhead = -1;

        int result = -1;


        // scan by string, long or version
        switch (this.scanType) {
            case 0:
                result = Natives.scanConnInfoString(this.scanIterator, this.scanLevel,
                                                          this.scanString, this.scanMode);
                break;
            case 1:
                result = Natives.scanConnInfoLong(this.scanIterator, this.scanLevel,
                                                        this.scanValue, this.scanMode);
                break;
            case 2:
                result = Natives.scanConnInfoVersion(this.scanIterator, this.scanLevel,
                                                           this.scanVersion, this.scanMode);
                break;
            default:
                throw new SessionException("Invalid scan type: " + this.scanType);
        }

        // Get possible next ITerator value
        this.lookAhead = result;

        // Return result
        return returnValue;

    } // doScanWork

    public boolean hasMoreElements() {
        if (this.lookAhead == -1) {
            return false;
        }

        return true;
    }

    public Object nextElement()
        throws NoSuchElementException
    {
        int i = -1;

        try {
            i = this.doScanWork();
        } catch (SessionException e) {
            // Native scan failures surface as NoSuchElementException to fit the Enumeration
            // signature, so callers catching that exception also see native errors.
            throw new NoSuchElementException(e.toString());
        }

        if (DEBUG) {
            Debug.println("RequesterConnectionSearchEnumerator.nextElement(): " +
                               "Scan found: 0x" + Integer.toHexString(i));
        }

        return (new Integer(i));
    }

    public Integer next()
        throws NoSuchElementException
    {
        return (Integer)this.nextElement();
    }

    /**
     * Throws NoSuchElementException if fewer than numberOfObjects references remain, and the
     * references already taken are lost with the array. A negative count throws
     * NegativeArraySizeException.
     */
    public Integer[] next(int numberOfObjects)
    {
        Integer[] connRefs = new Integer[numberOfObjects];

        int i = 0;

        for (i = 0; i < numberOfObjects; i++)
        {
            connRefs[i] = this.next();
        }

        return connRefs;
    }
}  // RequesterConnectionSearchEnumerator
} // XplatUtil
