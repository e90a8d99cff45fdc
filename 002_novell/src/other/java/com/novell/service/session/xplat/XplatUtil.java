/*
 * Bridges session managers to a native requester library. It hands out per-scope instances, keeps
 * a cache of Connection objects that mirrors the requester's connections, and creates NDS contexts
 * on top of them. The public lookups first call updateConnectionCache to resync with the
 * requester, then search the cache, and open a new native connection only when nothing matches.
 * Connection state (validity, reason, owner, cached server and tree names) lives in Connection
 * fields but is read and changed here. The per-connection wrappers send native failures through
 * invalidate, which marks the connection unusable and hands back an InvalidStateException.
 * RequesterConnectionSearchEnumerator walks the requester's connection table with one-element
 * look-ahead.
 */
package com.novell.service.session.xplat;

import com.novell.service.jncp.NSIException;
import com.novell.service.session.InvalidDomainNameException;
import com.novell.service.session.InvalidStateException;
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

/**
 * Holds one scope's connection cache and native context registry. Instances come only from
 * getPublicInstance or getPrivateInstance, because the constructor is private.
 */
public class XplatUtil
{
    /**
     * Constant switches for diagnostic output; with false, the DEBUG-guarded println calls in the
     * scan enumerator never run.
     */
    private static final boolean DEBUG              = false;
    private static final boolean ENTRY_DEBUG        = false;
    private static final boolean EXIT_DEBUG         = false;
    private static final boolean OPEN_CLOSE_CONN_DEBUG = false;
    private static final boolean I_DEBUG            = false;
    private static final boolean S_DEBUG            = false;
    private static final boolean CACHE_DEBUG        = false;
    private static final boolean JVMUID_DEBUG       = false;
    private static final boolean OTHER_DEBUG        = false;
    private static final boolean ERROR_ON_DEPRECATED = false;

    /**
     * Message shared by each InvalidStateException raised here for an invalidated or closed
     * connection; the stored reason is attached as the cause.
     */
    private static final String  INVALID_CONNECTION = "Connection no longer valid";


    private static boolean NLM_KLUDGE_NO_TREE_FROM_REF = true;
    private static boolean NLM_KLUDGE_NO_USER_FROM_REF = true;
    private static boolean NT_KLUDGE = true;
    private static boolean NLM_KLUDGE_BADTREE = true;
    private static boolean NLM_KLUDGE_BADSERVER = true;
    /**
     * When true, the tree-checked openConnectionByName releases a rejected handle with
     * closeRefByHandle; when false it uses closeConnection.
     */
    private static boolean C32_KLUDGE_FORCE_CLOSED = true;


    /**
     * Shared instance for scopes without the private bit, created lazily under the class lock in
     * getPublicInstance.
     */
    private static XplatUtil singletonInstance = null;
    /**
     * Private instances keyed by the session manager's UID; the table itself serves as the lock
     * for lookup and creation.
     */
    private static Hashtable privateInstances = new Hashtable();


    private static TwoWayHashtable connInfo     = null;
    private static TwoWayHashtable contextInfo  = null;

    /**
     * Registry of native NDS contexts made by createContext; getTrees also reads tree names from
     * it.
     */
    public NativeContexts nativeContexts;
    /**
     * Cache of Connection objects whose containsKey and get accept a reference number;
     * updateConnectionCache keeps it in line with the requester.
     */
    private Connections    connectionCache      = new Connections();
    /**
     * Scope flags copied from the session manager; when bit 0x20000000 is set,
     * updateConnectionCache leaves the cache untouched.
     */
    public int            scope;


    /**
     * Adds nothing beyond the superclass finalizer.
     */
    @Override
    protected void finalize() throws Throwable
    {
    	super.finalize();
    }

    protected void classFinalize() throws Throwable 
    {}

    /**
     * Runs once at class initialization, so the jncp native library is loaded before any instance
     * exists.
     */
    static
    {
        System.loadLibrary("jncp");

        // Asks the JVM to run pending finalizers at exit, so objects still alive then get their
        // finalize calls.
        System.runFinalizersOnExit(true);

        // Boolean.getBoolean yields false when the property is absent; only an explicit true calls
        // Debug.getDebug at class load.
        if (Boolean.getBoolean("com.novell.service.session.util.Debug"))
        {
            Debug.getDebug();
        }
    }

    /**
     * Records the scope and starts with an empty context registry and connection cache; both
     * factory methods open a default connection right after construction.
     */
    private XplatUtil( int scope ) throws SessionException
    {
        this.scope = scope;

        nativeContexts = new NativeContexts();
        connectionCache = new Connections();
    }


    /**
     * Chooses by bit 0x10000000 of the manager's scope: clear gives the shared public instance,
     * set gives one instance per manager UID. Example: scope 0x10000001 has the bit set, so
     * getPrivateInstance is used.
     */
    public static XplatUtil getInstance( SessionManagerImpl impl )
    {
        // Private scopes get their own instance per session manager
        if( ( impl.getScope() & 0x10000000 ) == 0 )
        {
            return getPublicInstance(impl);
        }
        else
        {
            return getPrivateInstance(impl);
        }
    }


    /**
     * The synchronized method makes creation happen once. Later callers get the same object
     * whatever their own scope, so the stored scope is that of the first caller. A
     * SessionException during creation is rethrown as the unchecked SessionRuntimeException.
     */
    public static synchronized XplatUtil getPublicInstance( SessionManagerImpl impl )
    {
        if( singletonInstance == null )
        {
            try
            {
                singletonInstance = new XplatUtil( impl.getScope() );

                // Go ahead and open a connection in this scope
                singletonInstance.getConnectionDefault();
            }
            catch( SessionException e )
            {
                throw new SessionRuntimeException("Caught exception", e);
            }
        }

        return singletonInstance;
    }

    /**
     * Lookup and creation both happen while holding privateInstances, so two threads with the same
     * manager UID get one instance. Failures are rethrown unchecked.
     */
    public static XplatUtil getPrivateInstance( SessionManagerImpl impl )
    {
        XplatUtil util = null;

        synchronized( privateInstances )
        {
            util = (XplatUtil)privateInstances.get(impl.getUID());
            if( util == null )
            {
                try
                {
                    util = new XplatUtil( impl.getScope() );
                    privateInstances.put(impl.getUID(), util);

                    // Go ahead and open a connection in this scope
                    util.getConnectionDefault();
                }
                catch( SessionException e )
                {
                    throw new SessionRuntimeException("Caught exception", e);
                }
            }
        }
        return util;
    }

    /**
     * Two Connection objects count as equal here when their reference numbers match; handles,
     * owners and names are not compared.
     */
    public boolean equals( Connection connection, Connection o )
    {
        if( connection.reference != o.reference )
        {
            return false;
        }
        return true;
    }


    /**
     * Stores the name as given; getServer then returns it without querying the requester.
     */
    public void setServer( Connection connection, String server )
    {
        connection.server = server;
    }


    /**
     * Tree names are kept stripped by DomainName.strip, so they compare in the same form as the
     * stripped arguments in the tree lookups.
     */
    public void setTree( Connection connection, String tree )
    {
        connection.tree = DomainName.strip(tree);
    }


    // Owner values: 0 = none, 1 = bindery, 2 = NDS
    public void checkOwner(Connection connection,  int owner ) throws SessionException
    {
        // The requester's own value at info level 1 wins: 2 or 1 is copied into owner regardless
        // of the requested owner. Otherwise only an unowned connection is claimed: a request for 2
        // succeeds only when level 8 reads 1, and any other request is stored as given. Example:
        // level 1 reads 0, owner is 0, request is 2, level 8 reads 0, so owner stays 0.
        try
        {
            int configuredType = Natives.getConnInfoLong( connection.handle, connection.reference, 1 );
            if( configuredType == 2 )
            {
                setOwner( connection, 2 );
                return;
            }
            else if( configuredType == 1 )
            {
                setOwner( connection, 1 );
                return;
            }

            if( connection.owner == 0 )
            {
                if( owner == 2 )
                {
                    if( Natives.getConnInfoLong( connection.handle, connection.reference, 8 ) == 1 )
                    {
                        setOwner( connection, owner );
                    }
                }
                else setOwner( connection, owner );
            }
        }
        catch( SessionException e )
        {
            // A native failure marks the connection invalid and surfaces as InvalidStateException
            // carrying that failure.
            throw invalidate( connection, e );
        }
    }

    /**
     * Also captures a fresh exception as ownerTrace, recording the stack of whoever set the owner;
     * NotConnectionOwnerException later carries that trace.
     */
    public void setOwner( Connection connection, int owner )
    {
        connection.owner = owner;
        connection.ownerTrace = new SessionException("Connection ownership trace");
    }


    public int getOwner( Connection connection )
    {
        return connection.owner;
    }


    /**
     * Reads the name from info level 7 on first use and caches it on the connection. A null result
     * is an error, and any failure invalidates the connection.
     */
    public String getServer( Connection connection ) throws SessionException
    {
        if( connection.server == null )
        {
            try
            {
                if( connection.server == null )
                {
                    connection.server = Natives.getConnInfoString(connection.handle, connection.reference, 7);

                    if( connection.server == null )
                    {
                        throw new SessionException("Unable to obtain server name from reference: " + connection.reference);
                    }
                }
            }
            catch( SessionException e )
            {
                throw invalidate( connection, e );
            }
        }
        return connection.server;
    }


    /**
     * Lazily reads info level 4 and stores it stripped through setTree. When no name comes back, a
     * level 8 value of 1 makes it an error; otherwise the empty string is cached, so later calls
     * return it without asking again.
     */
    public String getTree( Connection connection ) throws SessionException
    {
        if( connection.tree == null )
        {
            try
            {
                if( connection.tree == null )
                {
                    setTree( connection, Natives.getConnInfoString(connection.handle, connection.reference, 4) );

                    if( connection.tree == null )
                    {
                        if( getInfoValue( connection, 8 ) == 1 )
                        {
                            throw new SessionException("Unable to obtain tree name from reference: " + connection.reference);
                        }
                        else connection.tree = "";
                    }
                }
            }
            catch( SessionException e )
            {
                throw invalidate( connection, e );
            }
        }
        return connection.tree;
    }


    /**
     * Shows handle, reference, owner and any cached names only while valid. Example: handle 26 and
     * reference 43 give Connection$:H=0x1a:R=0x2b:O= followed by the owner text; an invalid
     * connection gives Connection$:R=invalid.
     */
    public String toString( Connection connection )
    {
        StringBuffer b = new StringBuffer();

        b.append("Connection$");
        if( connection.isValid )
        {
            b.append( ":H=0x"+Integer.toHexString(connection.handle) );
            b.append( ":R=0x"+Integer.toHexString(connection.reference) );
            b.append( ":O="+Natives.getOwnerString(connection.owner) );
            if( connection.server != null ) b.append( ":server="+connection.server );
            if( connection.tree   != null ) b.append( ":tree="+connection.tree );
        }
        else b.append(":R=invalid");

        return b.toString();
    }


    /**
     * Both accessors refuse an invalid connection with InvalidStateException and its stored
     * reason, so a closed or failed reference or handle is not handed out.
     */
    public int getReference( Connection connection ) throws SessionException
    {
        if( !connection.isValid )
            throw new InvalidStateException( INVALID_CONNECTION, getReason( connection ) );

        return connection.reference;
    }

    public int getHandle( Connection connection ) throws SessionException
    {
        if( !connection.isValid )
            throw new InvalidStateException( INVALID_CONNECTION, getReason( connection ) );

        return connection.handle;
    }

    public void setReason( Connection connection, Throwable reason )
    {
        connection.reason = reason;
    }

    public Throwable getReason( Connection connection )
    {
        return connection.reason;
    }

    /**
     * Shorthand that lets the generic reason be filled in.
     */
    public SessionException invalidate( Connection connection ) throws SessionException
    {
        return invalidate(connection, null);
    }

    /**
     * Only the first invalidation records a reason; later calls keep it. The exception is returned
     * rather than thrown so call sites can write throw invalidate(...) inside a catch. Example: a
     * failed keep stores that failure, and a later invalidate with another reason still returns an
     * exception whose cause is the first failure.
     */
    public SessionException invalidate( Connection connection, Throwable reason ) throws SessionException
    {
        if( connection.isValid )
        {
            if( reason == null )
                reason = new SessionException("Connection invalidated");

            setReason( connection, reason );
            connection.isValid = false;
        }
        return new InvalidStateException( INVALID_CONNECTION, getReason( connection ) );
    }

    /**
     * Passes the handle to Natives.keep; a failure invalidates the connection.
     */
    public void keep( Connection connection ) throws SessionException
    {
        try
        {
            Natives.keep(connection.handle);
        }
        catch( SessionException e )
        {
            throw invalidate(connection, e);
        }
    }

    public boolean isValid( Connection connection )
    {
       return connection.isValid;
    }

    /**
     * Dispatches by level: integer levels come back as Integer, 4 and 7 go through the cached
     * getTree and getServer, 12 returns a Version, and 65281 (0xFF01) an Address. Any other level
     * throws SessionException without touching the connection's validity.
     */
    public Object getInfo( Connection connection, int level ) throws SessionException
    {
        switch (level)
        {
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
                return new Integer( getInfoValue( connection, level ) );

            case 4:
            case 7:
                return getInfoString( connection, level );

            case 12:
                return getInfoVersion( connection, level );

            case 65281:
                return getInfoAddress( connection, level );

            default:
                throw new SessionException( "infoLevel invalid: 0x"+Integer.toHexString(level) );
        }
    }

    /**
     * Raw numeric query; nothing is cached, so each call reaches the native layer.
     */
    public int getInfoValue( Connection connection, int level ) throws SessionException
    {
        try
        {
            return Natives.getConnInfoLong( connection.handle, connection.reference, level );
        }
        catch( SessionException e )
        {
            throw invalidate(connection, e);
        }
    }

    /**
     * Levels 4 and 7 use the cached getters; other levels query natively each time. A null native
     * string is returned as null, replacing the initial empty string.
     */
    public String getInfoString( Connection connection, int level ) throws SessionException
    {
        String result = "";

        switch( level )
        {
            case 4:
                result = getTree(connection);
                break;

            case 7:
                result = getServer(connection);
                break;

            default:
                try
                {
                    result = Natives.getConnInfoString(connection.handle, connection.reference, level);
                }
                catch( SessionException e )
                {
                    throw invalidate(connection, e);
                }
                break;
        }
        return result;
    }

    /**
     * Uses options 0.
     */
    public Address getInfoAddress( Connection connection ) throws SessionException
    {
        return getInfoAddress(connection, 0);
    }

    public Address getInfoAddress( Connection connection, int options ) throws SessionException
    {
        try
        {
            return Natives.getConnInfoAddress(connection.handle, connection.reference, options);
        }
        catch( SessionException e )
        {
            throw invalidate(connection, e);
        }
    }

    /**
     * The second argument goes to the native call as options; getInfo passes the level 12 itself.
     */
    public Version getInfoVersion( Connection connection, int options ) throws SessionException
    {
        try
        {
            return Natives.getConnInfoVersion(connection.handle, connection.reference, options);
        }
        catch( SessionException e )
        {
            throw invalidate(connection, e);
        }
    }

    /**
     * Removes the connection from the cache and closes its handle only while it is still valid.
     * The finally block marks it invalid with a closed reason even when the native close throws,
     * replacing any earlier reason.
     */
    public void close( Connection connection ) throws SessionException
    {
        try
        {
            if( connection.isValid )
            {
                removeConnection( connection );
                Natives.closeConnection(connection.handle);
            }
        }
        finally
        {
            setReason( connection, new SessionException("Connection closed") );
            connection.isValid = false;
        }
    }

    /**
     * Same pattern as close, but the release goes by reference instead of handle.
     */
    public void closeRef( Connection connection ) throws SessionException
    {
        try
        {
            if( connection.isValid )
            {
                removeConnection( connection );
                Natives.closeRef(connection.reference);
            }
        }
        finally
        {
            setReason( connection, new SessionException("Connection reference closed") );
            connection.isValid = false;
        }
    }


    /**
     * A null name raises NullPointerException before any native call; only a SessionException
     * invalidates the connection.
     */
    public void login( Connection connection, String name, String password ) throws SessionException
    {
        try
        {
            if( name == null )
                throw new NullPointerException(name);

            Natives.loginConnection(connection.handle, name, password);
        }
        catch( SessionException e )
        {
            throw invalidate(connection, e);
        }
    }


    /**
     * Logs out on the handle; a SessionException invalidates the connection.
     */
    public void logout( Connection connection ) throws SessionException
    {
        try
        {
            Natives.logoutConnection(connection.handle);
        }
        catch( SessionException e )
        {
            throw invalidate(connection, e);
        }
    }

    /**
     * Reads the user id from info level 6; id 0 yields the empty string with no lookup. A failure
     * of the name lookup is swallowed and also gives the empty string, while a failure reading
     * level 6 invalidates the connection and propagates.
     */
    public String getUserName( Connection connection ) throws SessionException
    {
        Integer userId = new Integer( getInfoValue( connection, 6 ) );
        String userName = "";

        try
        {
            if( ( userId != null ) && ( userId.intValue() != 0 ) )
            {
                userName = Natives.getUserName(connection.handle, userId);
            }
        }
        catch( Exception e )
        {
            // Eat this one...
        }
        return userName;
    }


    /**
     * Requests every attribute name listed below; the overload maps each one to an info level
     * through Natives.connIntForAttr.
     */
    public SessionAttrs getAttributes( Connection connection ) throws SessionException
    {
        String[] attrs = new String[]
        {
            "CONN_AUTHENT_STATE",
            "CONN_BROADCAST_STATE",
            "CONN_REFERENCE",
            "CONN_TREE_NAME",
            "CONN_NUMBER",
            "CONN_USER_ID",
            "CONN_SERVER_NAME",
            "CONN_NDS_STATE",
            "CONN_MAX_PACKET_SIZE",
            "CONN_LICENSE_STATE",
            "CONN_DISTANCE",
            "CONN_SERVER_VERSION",
            "CONN_SERVER_ADDRESS"
        };

        return getAttributes(connection, attrs);
    }


    /**
     * Builds a SessionAttrs from the names in order. An NSIException on one attribute skips just
     * that attribute, and a level matched by no case leaves value null so nothing is added. Any
     * other SessionException aborts the whole call and invalidates the connection.
     */
    public SessionAttrs getAttributes( Connection connection, String [] attrs ) throws SessionException
    {
        try
        {
            SessionAttrs sessionatt = new SessionAttrs();
            for( int i = 0; i < attrs.length; i++ )
            {
                int info = Natives.connIntForAttr(attrs[i]);
                try
                {
                    Object value = null;
                    switch( info )
                    {
                        case 1:
                        case 2:
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                            value = new Integer( getInfoValue( connection, info ) );
                            break;

                        case 4:
                        case 7:
                            value = getInfoString( connection, info );
                            break;

                        case 12:
                            value = getInfoVersion( connection, info );
                            break;

                        case 65281:
                            // The address is read with options 0 here.
                            value = getInfoAddress( connection );
                            break;
                    }
                    if( value != null ) sessionatt.add( attrs[i], value );
                }
                catch( NSIException nsie )
                {
                    continue;
                }
            }
            return sessionatt;
        }
        catch( SessionException e )
        {
            throw invalidate(connection, e);
        }
    }


    /**
     * The three password methods share one pattern: the call goes to the handle, and a
     * SessionException invalidates the connection before it is rethrown.
     */
    public void changePassword( Connection connection, String user, String oPass, String nPass ) throws SessionException
    {
        try
        {
            Natives.changePasswordConnection(connection.handle, user, oPass, nPass);
        }
        catch( SessionException e )
        {
            throw invalidate(connection, e);
        }
    }

    public void setPassword( Connection connection, String user, int type, String pass ) throws SessionException
    {
        try
        {
            Natives.setPasswordConnection(connection.handle, user, type, pass);
        }
        catch( SessionException e )
        {
            throw invalidate(connection, e);
        }
    }

    public void verifyPassword( Connection connection, String user, int type, String pass ) throws SessionException
    {
        try
        {
            Natives.verifyPasswordConnection(connection.handle, user, type, pass);
        }
        catch( SessionException e )
        {
            throw invalidate(connection, e);
        }
    }

    /**
     * Returns an enumerator over connectionCache itself, not over a copy made here; no lock is
     * taken in this method.
     */
    private ConnectionEnumerator enumerateCachedConnectionsWithLock() throws SessionException
    {
        return new ConnectionEnumerator(getCachedConnectionsWithLock());
    }

    /**
     * Returns the shared cache object directly.
     */
    private Connections getCachedConnectionsWithLock() throws SessionException
    {
        return connectionCache;
    }


    // Update the connectionCache to mirror the requester's connections
    private void updateConnectionCache() throws SessionException
    {
        // When scope bit 0x20000000 is clear, two passes run. The first scans the requester, opens
        // a handle for each reference not yet cached, adds it unowned and notes every reported
        // reference. The second drops cached connections that are invalid or whose reference the
        // requester no longer reports.
        if( ( scope & 0x20000000 ) == 0 )
        {
            Hashtable validReferences;

            validReferences = new Hashtable();
            // Integer scan at level 0 with value 0; each element is a requester connection
            // reference.
            RequesterConnectionSearchEnumerator rcs = enumerateRequesterInfo(0, 0);

            while( rcs.hasMoreElements() )
            {
                // A failure for one reference is swallowed and the scan moves on, leaving that
                // reference out of validReferences.
                try
                {
                    Integer reference = rcs.next();

                    if( !connectionCache.containsKey( reference ) )
                    {
                        int handle    = Natives.openConnection(reference.intValue());
                        int owner     = 0;
                        addConnection( reference.intValue(), handle, owner );
                    }
                    // Recorded whether the connection was already cached or was just opened.
                    validReferences.put( reference, reference );
                }
                catch( Exception nsie )
                {
                    // Not sure when this would ever happen
                    // ignor it as we really don't care:
                }
            }


            ConnectionEnumerator cachedConns = connectionCache.elements();

            while( cachedConns.hasMoreElements() )
            {
                Connection connection = cachedConns.next();
                int        reference = 0;

                // A cached connection that is already invalid is dropped from the cache.
                if( !isValid(connection) )
                {
                    removeConnection( connection );
                    continue;
                }
                // Comes after the isValid check, so getReference does not throw here.
                reference = getReference(connection);
                Integer refInt = new Integer(reference);

                // Matched references are taken out of the table; whatever is left is discarded
                // when the method returns.
                if( validReferences.containsKey( refInt ) )
                {
                    validReferences.remove( refInt );
                }
                else
                {
                    try
                    {
                        removeConnection( connection );
                    }
                    catch( Exception nsie )
                    {
                        // Not sure when this would ever happen
                        // ignor it as we really don't care:
                    }
                }
            }
        }
    }

    /**
     * Synchronizes on the connection itself while removing it from the cache.
     */
    private void removeConnection( Connection connection ) throws SessionException
    {
        synchronized (connection)
        {
            connectionCache.remove(connection);
        }
    }


    /**
     * Creates a Connection tied back to this instance and stores it in the cache; the returned
     * object is the cached one.
     */
    private Connection addConnection( int reference, int handle, int owner ) throws SessionException
    {
        Connection connection = null;

        connection = new Connection( reference, handle, owner, this );

        connectionCache.put(connection);

        return connection;
    }


    /**
     * Enumerates reference numbers from the requester's connection table using one-element
     * look-ahead: lookAhead holds the next result, and -1 there means the scan is finished. Each
     * constructor stores its criterion and scanType, then calls nextElement once with firstScan
     * true to prime lookAhead, discarding the initial -1 it returns.
     */
    public class RequesterConnectionSearchEnumerator implements Enumeration
    {
        private int scanLevel;
        /**
         * Native iterator state, starting at 0 and advanced by each scan call.
         */
        private NWLong scanIterator;
        private int scanMode;

        private String scanString;
        private int    scanValue;
        private NWVersion scanVersion;
        private int scanType;

        /**
         * Next reference to hand out; -1 means none remain.
         */
        private int lookAhead   = -1;
        /**
         * Lets the priming call run while lookAhead is still -1.
         */
        private boolean firstScan = true;

        protected RequesterConnectionSearchEnumerator(int scanLevel, String name) throws SessionException
        {
            this.scanString = name;
            this.scanType   = 0; // String
            this.scanLevel  = scanLevel;
            scanMode = 1;
            scanIterator = new NWLong(0);

            if (DEBUG) Debug.println("RequesterConnectionSearchEnumerator.<init>(): Start scan...");
            // Primes the look-ahead; a SessionException from the first scan surfaces as
            // NoSuchElementException.
            nextElement();
            firstScan = false;
        }

        protected RequesterConnectionSearchEnumerator(int scanLevel, Version version) throws SessionException
        {
            // Copies the Version fields into the NWVersion that the native scan takes.
            NWVersion nwversion = new NWVersion(
                version.majorVersion,
                version.minorVersion,
                version.revision );
            this.scanVersion = nwversion;
            this.scanType   = 2; // Version
            this.scanLevel  = scanLevel;
            scanMode = 1;
            scanIterator = new NWLong(0);

            nextElement();
            firstScan = false;
        }

        protected RequesterConnectionSearchEnumerator(int scanLevel, int number) throws SessionException
        {
            this.scanValue = number;
            this.scanType   = 1; // Int
            this.scanLevel  = scanLevel;
            scanMode = 1;
            scanIterator = new NWLong(0);

            nextElement();
            firstScan = false;
        }

        /**
         * Returns the current look-ahead and fetches the one after it. lookAhead is cleared before
         * the native call, so if the scan throws, the enumerator then reports no more elements.
         * Example: after priming lookAhead is 5; the next call returns 5 and stores the scan's
         * next value, or -1 at the end.
         */
        private int doScanWork() throws SessionException
        {
            // Past the end, and not priming, the Enumeration contract calls for
            // NoSuchElementException.
            if( lookAhead == -1 && !firstScan )
                throw new NoSuchElementException();

            int result  = lookAhead;
            lookAhead   = -1;
            int nextInfo = -1;

            switch( scanType )
            {
                case 0: // String
                    nextInfo = Natives.scanConnInfoString(scanIterator, scanLevel, scanString, scanMode );
                    break;
                case 1: // Int
                    nextInfo = Natives.scanConnInfoLong(scanIterator, scanLevel, scanValue, scanMode );
                    break;
                case 2: //Version
                    nextInfo = Natives.scanConnInfoVersion(scanIterator, scanLevel, scanVersion, scanMode );
                    break;
                default:
                    // Not reached from the constructors, which set scanType only to 0, 1 or 2.
                    throw new SessionException("Invalid scan type: "+scanType);
            }

            lookAhead = nextInfo;
            return result;
        }

        /**
         * Only inspects lookAhead, so it never calls the native scan.
         */
        public boolean hasMoreElements()
        {
            if( lookAhead == -1 ) return false;
            else return true;
        }

        /**
         * Wraps scan failures as NoSuchElementException, the unchecked type Enumeration allows,
         * keeping the SessionException text.
         */
        public Object nextElement() throws NoSuchElementException
        {
            int connection = -1;

            try
            {
                connection = doScanWork();
            }
            catch( SessionException e )
            {
                throw new NoSuchElementException(e.toString());
            }

            if (DEBUG) Debug.println("RequesterConnectionSearchEnumerator.nextElement(): Scan found: 0x"+Integer.toHexString(connection) );

            return new Integer(connection);
        }

        /**
         * Typed convenience over nextElement.
         */
        public Integer next()
                throws NoSuchElementException
        {
            return (Integer)nextElement();
        }

        /**
         * Reads exactly num elements and fails with NoSuchElementException if fewer remain;
         * elements read before the failure are still consumed. num 0 gives an empty array.
         */
        public Integer [] next( int num )
        {
            // Read the next num elements
            Integer[] connection = new Integer[num];
            for( int i = 0 ; i < num; i++ )
                connection[i] = next();

            return connection;
        }
    }


    /**
     * Enumerates a new collection built by getBinderyConnections, not the cache itself.
     */
    public ConnectionEnumerator enumerateBinderyConnections() throws SessionException
    {
        return getBinderyConnections().elements();
    }


    /**
     * Resyncs the cache, then runs checkOwner with bindery (1) on each cached connection. That
     * claims unowned ones as bindery unless the requester reports otherwise, and those whose owner
     * ends up 1 are collected. A connection that fails any step is left out silently.
     */
    public Connections getBinderyConnections() throws SessionException
    {
        Connections binderyConns = new Connections();
        updateConnectionCache();
        ConnectionEnumerator cachedConns = enumerateCachedConnectionsWithLock();

        while( cachedConns.hasMoreElements() )
        {
            Connection connection = cachedConns.next();
            try
            {
                checkOwner(connection, 1);
                if( getOwner(connection) == 1 )
                {
                    binderyConns.put(connection);
                }
            }
            catch( Exception nsie )
            {
                continue;
            }
        }
        return binderyConns;
    }


    public ConnectionEnumerator enumerateTreeConnections( String tree ) throws SessionException
    {
        return getTreeConnections(tree).elements();
    }


    /**
     * Like getBinderyConnections but claims with NDS (2) and also requires the cached tree name to
     * equal the argument. The argument is compared with equals against the stripped cached name,
     * without being stripped here.
     */
    public Connections getTreeConnections( String tree ) throws SessionException
    {
        Connections treeConns = new Connections();
        updateConnectionCache();
        ConnectionEnumerator cachedConns = enumerateCachedConnectionsWithLock();

        while( cachedConns.hasMoreElements() )
        {
            Connection connection = cachedConns.next();
            try
            {
                checkOwner(connection, 2);
                if( getOwner(connection) == 2 )
                {
                    if( getTree(connection).equals(tree) )
                    {
                        treeConns.put(connection);
                    }
                }
            }
            catch( Exception nsie )
            {
                continue;
            }
        }
        return treeConns;
    }

    /**
     * Enumerates the tree names; keys and values in the table are the same string.
     */
    public Enumeration enumerateTrees() throws SessionException
    {
        return getTrees().elements();
    }

    /**
     * Collects tree names from cached connections matching CONN_NDS_STATE 1 and from the native
     * context registry. Each name is stored as both key and value, so the contains check on values
     * also catches duplicate keys. A connection whose tree cannot be read is skipped.
     */
    public Hashtable getTrees() throws SessionException
    {
        Hashtable trees = new Hashtable();

        updateConnectionCache();

        SessionAttrs searchAttrs = new SessionAttrs();
        searchAttrs.add("CONN_NDS_STATE", new Integer(1));

        ConnectionSearchEnumerator search = new ConnectionSearchEnumerator( searchAttrs, this.connectionCache );
        while( search.hasMoreElements() )
        {
            try
            {
                String mytree = getTree(search.next());
                if( !trees.contains(mytree) )
                    trees.put(mytree, mytree);
            }
            catch( SessionException eoldie )
            {
                continue;
            }
        }

        Enumeration nativeTree = nativeContexts.trees();
        while( nativeTree.hasMoreElements() )
        {
            String mytree = (String)nativeTree.nextElement();
            if( !trees.contains(mytree) )
                trees.put(mytree, mytree);
        }

        return (trees);
    }


    /**
     * Reads an optional server name from the environment under the LookupDomain key; without one
     * the result is -1.
     */
    private int getLookupHandle( SessionEnv env ) throws SessionException
    {
        String lookupDomainName = null;

        Object obj = env.get("com.novell.service.session.xplat.LookupDomain");
        if( obj != null ) lookupDomainName = (String)obj;

        return getHandleFromName( lookupDomainName );
    }


    /**
     * Resyncs only when a name is given, takes the first cached connection with that server name
     * and returns its info level 7 value, read with handle 0 and the connection's reference. No
     * name or no match gives -1; a failure invalidates the matched connection.
     */
    private int getHandleFromName( String lookupDomainName ) throws SessionException
    {
        int lookupHandleNumber = -1;

        if( lookupDomainName != null )
        {
            updateConnectionCache();

            SessionAttrs searchAttrs = new SessionAttrs();
            searchAttrs.add("CONN_SERVER_NAME", lookupDomainName);
            ConnectionSearchEnumerator search = new ConnectionSearchEnumerator( searchAttrs, connectionCache );

            if( search.hasMoreElements() )
            {
                Connection handleConnection = null;

                try
                {
                    handleConnection = search.next();
                    lookupHandleNumber = Natives.getConnInfoLong(0, getReference(handleConnection), 7);
                }
                catch( SessionException e )
                {
                    throw invalidate(handleConnection, e);
                }
            }
        }
        return lookupHandleNumber;
    }

    /**
     * Maps a handle to its cached Connection by reading the reference at info level 3 with
     * reference 0, then looking it up in the cache; the cache is not resynced first.
     */
    public Connection getConnectionFromHandle( int handle ) throws SessionException
    {
        int reference = Natives.getConnInfoLong(handle, 0, 3);
        return connectionCache.get(reference);
    }


    // Scan for information that the requester knows about
    public RequesterConnectionSearchEnumerator enumerateRequesterInfo( int scanLevel, String info ) throws SessionException
    {
        // Each overload starts a requester scan at once, because the enumerator fetches its first
        // result in its constructor.
        return new RequesterConnectionSearchEnumerator( scanLevel, info );
    }

    public RequesterConnectionSearchEnumerator enumerateRequesterInfo( int scanLevel, int info ) throws SessionException
    {
        return new RequesterConnectionSearchEnumerator( scanLevel, info );
    }

    public RequesterConnectionSearchEnumerator enumerateRequesterInfo( int scanLevel, Version info ) throws SessionException
    {
        NWVersion nwversion = new NWVersion(
            info.majorVersion,
            info.minorVersion,
            info.revision );
        // The enumerator's Version constructor does its own NWVersion conversion.
        return new RequesterConnectionSearchEnumerator( scanLevel, info );
    }

    /**
     * Formats values for display: Integer 255 becomes 0xff(255), a Version 4.11.0 becomes 4.11.0,
     * and anything else uses toString.
     */
    private String getString( Object value )
    {
        if( value instanceof Integer )
        {
            int ivalue = ((Integer)value).intValue();
            return "0x"+Integer.toHexString(ivalue)+"("+ivalue+")";
        }
        else if( value instanceof Version )
        {
            return Long.toString(((Version)value).majorVersion)+"."+Long.toString(((Version)value).minorVersion)+"."+Long.toString(((Version)value).revision);
        }
        return value.toString();
    }

    /**
     * Maps the owner codes used throughout (0, 1, 2) to labels; any other value is UNKNOWN.
     */
    protected String getOwnerString( int owner )
    {
        switch( owner )
        {
            case 1:
                return "BINDERY";
            case 2:
                return "NDS";
            case 0:
                return "NONE";
            default:
                return "UNKNOWN";
        }
    }

    // Default Connection
    public Connection getConnectionDefault()
        throws SessionException
    {
        Connection connection = null;

        // Resync first so the search sees only connections the requester still reports.
        updateConnectionCache();

        // Pass not found on, so we can try
        // opening.
        connection = findConnectionDefault();

        // An empty cache leads to opening a default connection, which is added unowned.
        if( connection == null )
            connection = openConnectionDefault();

        return connection;
    }

    /**
     * Returns the first connection in the cache's enumeration order, or null for an empty cache;
     * failures become the unchecked SessionRuntimeException.
     */
    private Connection findConnectionDefault() throws SessionException
    {
        Connection connection = null;

        try
        {
            ConnectionEnumerator ce = enumerateCachedConnectionsWithLock();

            if( ce.hasMoreElements() )
            {
                    connection = ce.next();
            }
        }
        catch( Exception e )
        {
            throw new SessionRuntimeException("Unable to obtain default connection", e );
        }

        return connection;
    }

    /**
     * Opens a default native connection, resolves its reference from the handle and caches it with
     * owner 0. Any failure, checked or not, is rethrown as SessionRuntimeException.
     */
    private Connection openConnectionDefault() throws SessionException
    {
        Connection connection = null;

        try
        {
            int handle = Natives.openConnection();
            connection = addConnection( Natives.getConnectionReference(handle), handle, 0 );
        }
        catch( Exception e )
        {
            throw new SessionRuntimeException("Unable to obtain default connection", e );
        }

        return connection;
    }


    // Connection by server Name
    public Connection getConnectionByName( SessionEnv env, String serverName, int owner ) throws SessionException
    {
        Connection connection = null;

        // Resync so dropped connections are not returned and new requester connections become
        // visible.
        updateConnectionCache();

        // Pass not found on, so we can try
        // opening.
        connection = findConnectionByName( env, serverName, owner );

        if( connection == null )
        {
            connection = openConnectionByName( env, serverName, owner );
        }

        return connection;
    }


    /**
     * Takes the first cached connection whose CONN_SERVER_NAME matches. An unowned match is
     * claimed for the requested owner; a match owned otherwise raises NotConnectionOwnerException
     * with the claim trace. The catch wraps that and any other failure into
     * InvalidDomainNameException for the server name. No match returns null, so the caller opens
     * one.
     */
    private Connection findConnectionByName( SessionEnv env, String serverName, int owner  ) throws SessionException
    {
        Connection connection = null;

        try
        {
            SessionAttrs searchAttrs = new SessionAttrs();
            searchAttrs.add( "CONN_SERVER_NAME", serverName );
            ConnectionSearchEnumerator search = new ConnectionSearchEnumerator( searchAttrs, connectionCache );
            if( search.hasMoreElements() )
            {
                connection = search.next();

                // Make sure that the owner is set
                if( getOwner( connection ) == 0 ) setOwner( connection, owner );

                if( getOwner( connection ) != owner )
                    throw new NotConnectionOwnerException( toString(connection), connection.ownerTrace );
            }
        }
        catch( Exception e )
        {
            throw new InvalidDomainNameException( serverName, e );
        }

        return connection;
    }


    /**
     * Opens by server name with name type 2 and attach flag 1, passing the optional DomainAddress
     * from the environment and the handle from getLookupHandle. The new connection is cached with
     * the requested owner, and any exception becomes InvalidDomainNameException.
     */
    private Connection openConnectionByName( SessionEnv env, String serverName, int owner ) throws SessionException
    {
        Connection connection = null;

        int serverNameType  = 2;
        int attachFlag = 1;

        try
        {
            int handle = Natives.openConnection( (Address)env.get("com.novell.service.session.xplat.DomainAddress"), getLookupHandle(env), serverName, serverNameType, attachFlag );
            connection = addConnection( Natives.getConnectionReference(handle), handle, owner );
        }
        catch( Exception e )
        {
            throw new InvalidDomainNameException( serverName, e );
        }

        return connection;
    }


    // Connection by Server in Tree name
    public Connection getConnectionByName( SessionEnv env, String tree, String serverName, int owner ) throws SessionException
    {
        Connection connection = null;

        updateConnectionCache();

        // Pass not found on, so we can try
        // opening.
        connection = findConnectionByName( env, tree, serverName, owner );

        if( connection == null )
        {
            connection = openConnectionByName( env, tree, serverName, owner );
        }

        return connection;
    }


    /**
     * Searches by server name only, then checks ownership and that the server's tree equals the
     * stripped tree argument. Only NoSuchElementException is wrapped; NotConnectionOwnerException,
     * ServerTreeMismatchException and getTree failures reach the caller as they are. Example: a
     * server found in tree CORP while asking for LAB gives ServerTreeMismatchException(server,
     * LAB, CORP).
     */
    public Connection findConnectionByName( SessionEnv env, String tree, String serverName, int owner ) throws SessionException
    {
        Connection connection = null;

        // Always change are requests into canonicalized names
        tree        = DomainName.strip(tree);
        try
        {
            SessionAttrs searchAttrs = new SessionAttrs();
            searchAttrs.add( "CONN_SERVER_NAME", serverName );
            ConnectionSearchEnumerator search = new ConnectionSearchEnumerator( searchAttrs, connectionCache );
            if( search.hasMoreElements() )
            {
                connection = search.next();

                // Make sure that the owner is set
                if( getOwner( connection ) == 0 ) setOwner( connection, owner );

                if( getOwner( connection ) != owner )
                {
                    throw new NotConnectionOwnerException( toString(connection), connection.ownerTrace );
                }
                else
                {
                    String connections_tree = getTree( connection );
                    if( !connections_tree.equals(tree) )
                    {
                        throw new ServerTreeMismatchException( serverName, tree, connections_tree );
                    }
                }
            }
        }
        catch( NoSuchElementException nse )
        {
            throw new InvalidDomainNameException( serverName, nse );
        }

        return connection;
    }


    /**
     * Opens by server name, then reads the new handle's tree (info level 4, reference 0) before
     * caching anything. If that read fails or the tree is missing or different, the handle is
     * released before the exception leaves. Only a matching tree is cached with the requested
     * owner.
     */
    private Connection openConnectionByName( SessionEnv env, String tree, String serverName, int owner ) throws SessionException
    {
        Connection connection = null;
        int attachFlag = 1;
        int serverNameType  = 2;

        // Always change are requests into canonicalized names
        tree        = DomainName.strip(tree);

        try
        {
            int handle = Natives.openConnection( (Address)env.get("com.novell.service.session.xplat.DomainAddress"), getLookupHandle(env), serverName, serverNameType, attachFlag );
            String connections_tree = null;
            try
            {
                connections_tree = Natives.getConnInfoString(handle, 0, 4 );
            }
            catch( SessionException e )
            {
                if( C32_KLUDGE_FORCE_CLOSED )
                    Natives.closeRefByHandle( handle );
                else Natives.closeConnection( handle );
                throw e;
            }
            // The native tree string is compared unstripped against the stripped argument.
            if( connections_tree == null || !connections_tree.equals(tree) )
            {
                if( C32_KLUDGE_FORCE_CLOSED )
                    Natives.closeRefByHandle( handle );
                else Natives.closeConnection( handle );
                throw new ServerTreeMismatchException( serverName, tree, connections_tree );
            }
            connection = addConnection( Natives.getConnectionReference(handle), handle, owner );
        }
        catch( NoSuchElementException nse )
        {
            throw new InvalidDomainNameException( serverName, nse );
        }

        return connection;
    }


    // Connection by tree name
    public Connection getConnectionByTreeName( SessionEnv env, String tree, int owner ) throws SessionException
    {
        Connection connection = null;

        updateConnectionCache();

        // Pass not found on, so we can try
        // opening.
        connection = findConnectionByTreeName( env, tree, owner );

        if( connection == null )
        {
            connection = openConnectionByTreeName( env, tree, owner );
        }

        return connection;
    }


    /**
     * Walks all cached connections with a matching CONN_TREE_NAME and stops at the first that is
     * unowned, which it claims, or already has the requested owner. If matches exist but all have
     * other owners, the last one examined triggers NotConnectionOwnerException, which the catch
     * turns into InvalidDomainNameException. No match returns null.
     */
    public Connection findConnectionByTreeName( SessionEnv env, String tree, int owner ) throws SessionException
    {
        Connection connection = null;

        // Always change are requests into canonicalized names
        tree        = DomainName.strip(tree);
        try
        {
            SessionAttrs searchAttrs = new SessionAttrs();
            searchAttrs.add( "CONN_TREE_NAME", tree );
            ConnectionSearchEnumerator search = new ConnectionSearchEnumerator( searchAttrs, connectionCache );
            while( search.hasMoreElements() )
            {
                connection = search.next();

                // Make sure that the owner is set
                if( getOwner( connection ) == 0 ) setOwner( connection, owner );

                if( getOwner( connection ) == owner )
                {
                    break;
                }
            }
            if( connection != null && getOwner( connection ) != owner )
            {
                throw new NotConnectionOwnerException( toString(connection), connection.ownerTrace );
            }
        }
        catch( Exception e )
        {
            throw new InvalidDomainNameException( tree, e );
        }

        return connection;
    }


    /**
     * Opens by tree name using name type 8 instead of 2, with the same address and lookup handle
     * sources, and caches the result with the requested owner. Only NoSuchElementException is
     * converted; a SessionException from the open propagates unchanged.
     */
    private Connection openConnectionByTreeName( SessionEnv env, String tree, int owner ) throws SessionException
    {
        Connection connection = null;
        int serverNameType  = 8;
        int attachFlag      = 1;

        // Always change are requests into canonicalized names
        tree        = DomainName.strip(tree);
        try
        {
            int handle = Natives.openConnection( (Address)env.get("com.novell.service.session.xplat.DomainAddress"), getLookupHandle(env), tree , serverNameType, attachFlag );
            connection = addConnection( Natives.getConnectionReference(handle), handle, owner );
        }
        catch( NoSuchElementException nse )
        {
            throw new InvalidDomainNameException( tree, nse );
        }

        return connection;
    }


    /**
     * Create a NativeContext for the given tree.
     *
     * @param env The environment for the context.
     * @param treeName The tree name that the context shall be for.
     *
     * @return A context for the given tree.
     *
     * @exception SessionException
     */
    public synchronized NDSContext createContext( SessionEnv env, String treeName )
        throws SessionException
    {
        NativeContextMaster nativeContextID = null;
        Connection connection        = null;

        // Always change are requests into canonicalized names
        treeName    = DomainName.strip(treeName);

        // Resync before looking for an NDS-owned connection to the tree.
        updateConnectionCache();

        int handle = -1;
        try
        {
            // Owner 2 claims an unowned tree connection for NDS; if every match has another owner,
            // this throws.
            connection = findConnectionByTreeName(env, treeName, 2 );

            if( connection != null )
            {
                try
                {
                    // A fresh handle on the existing reference is opened for the context. A
                    // failure is ignored and handle stays -1, so the fallback below runs.
                    handle = Natives.openConnection( getReference(connection) );
                }
                catch( Exception e )
                {

                }
            }

            if( handle == -1 )
            {
                // The fallback opens by tree name with type 8 and attach flag 1, as
                // openConnectionByTreeName does, but this handle is not added to the cache.
                handle = Natives.openConnection(
                    (Address)env.get("com.novell.service.session.xplat.DomainAddress"),
                    getLookupHandle(env),
                    treeName,
                    8,
                    1);
            }

            nativeContextID = Natives.createNativeContext(treeName);
            // Registered before configuration, which makes the tree visible to getTrees.
            nativeContexts.put(nativeContextID);

            int options = ((Integer) Natives.getContextInfo(nativeContextID, 1)).intValue();
            // Clears bits 2 and 0x10 and sets bit 4 in the context flags. Example: 0x13 & ~2 gives
            // 0x11, then | 4 gives 0x15, then & ~0x10 gives 0x05.
            options = ((options & ~2) | 4) & ~0x10;
            Natives.setContextInfo(nativeContextID, 1, new Integer(options));

            // This extra setting is applied only while the Natives flag is on.
            if (Natives.NLM_KLUDGE_INVALID_CACHE)
            {
                Natives.setContextInfo(nativeContextID, 15, new Integer(0));
            }

            // Binds the context to the tree, a starting name of [Root] and the connection handle
            // at key 8; duplicateContext later reads and replaces key 8.
            Natives.setContextInfo(nativeContextID, 11, treeName);
            Natives.setContextInfo(nativeContextID, 3, "[Root]");
            Natives.setContextInfo(nativeContextID, 8, new Integer(handle));
        }
        catch( RuntimeException e )
        {
            // On failure the handle opened above is closed; -1 means nothing was opened. The two
            // catches cover unchecked and session errors.
            if( handle != -1 ) Natives.closeConnection( handle );
            throw e;
        }
        catch( SessionException e )
        {
            if( handle != -1 ) Natives.closeConnection( handle );
            throw e;
        }
        // Returns a wrapper holding the native context, the environment and the tree name.
        return new NDSContext(nativeContextID, env, treeName, this);
    }


    /**
     * Copy an NDSContext.
     *
     * @param context The NDSContext to copy.
     *
     * @return ndsContext The copied context.
     *
     * @exception SessionException if an error has occured.
     */

    public synchronized NDSContext duplicateContext( NDSContext context ) throws SessionException
    {
        // Duplicates the native context and wraps it with the source's environment, without
        // touching its connection handle.
        NativeContextDuplicate handleDup = Natives.duplicateNativeContext(context.getNativeHandle());
        return new NDSContext( handleDup, context.getEnvironment(), this );
    }


    /**
     * Copy an NDSContext.
     *
     * @param context The NDSContext to copy.
     * @param env The environment to which the duplicate context will be associated
     * @param connection The open connection that will be in use by the duplicate.
     *
     * @return ndsContext The copied context.
     *
     * @exception SessionException if an error has occured.
     */

    public synchronized NDSContext duplicateContext(    NDSContext      context,
                                                        SessionEnv      env,
                                                        Connection      connection ) throws SessionException
    {
        NativeContextDuplicate handleDup = Natives.duplicateNativeContext(context.getNativeHandle());

        int options = ((Integer) Natives.getContextInfo( handleDup, 1 )).intValue();
        // Sets bit 0x80 in the duplicate's flags; for example 0x05 becomes 0x85.
        options = options | 0x80;
        Natives.setContextInfo( handleDup, 1, new Integer(options) );

        try
        {
            // Closes the handle the duplicate carried at key 8, ignoring any error, before a new
            // one is attached.
            Natives.closeConnection( (Integer) Natives.getContextInfo( handleDup, 8 ) );
        }
        catch( Exception e )
        {
            // Eat this one
        }

        // Opens a new handle on the given connection's reference. getReference throws
        // InvalidStateException for an invalid connection, and that happens after the old handle
        // is already closed.
        int connhandle = Natives.openConnection( getReference(connection) );
        Natives.setContextInfo( handleDup, 8, new Integer(connhandle) );

        // A null tree name is passed, and the new context takes the supplied environment.
        return new NDSContext( handleDup, env, null, this );
    }
}
