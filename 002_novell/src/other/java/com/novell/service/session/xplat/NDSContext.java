package com.novell.service.session.xplat;

import com.novell.service.jncp.ClientException;
import com.novell.service.jncp.NSIException;
import com.novell.service.session.InvalidStateException;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;

import java.io.Serializable;
import java.rmi.server.UID;

/**
 * An NDSContext represents a named connection to an NDS tree.
 * That connection may or may not be currently active; the
 * NDSContext object may or may not be currently logged into
 * the tree.
 */

public class NDSContext implements Serializable {

    private static final boolean DEBUG = false;
    private static final boolean FINALIZER_DEBUG = false;
    private static final boolean I_DEBUG = false;
    private static final boolean S_DEBUG = false;
    private static final boolean JVMUID_DEBUG = false;
    private static final boolean PASSWORD_DEBUG = false;

    private static final boolean ERROR_ON_DEPRECATED = false;

    /**
     * When true, login also authenticates from the tree connection, and isAuthenticated uses
     * specialIsDSAuthenticated instead of canDSAuthenticate.
     */
    private boolean NLM_KLUDGE_CAN_AUTH = true;

    // pointer to the raw context
    public NativeContext nativeContext;

    // set when the raw context for this object is setup
    private boolean hasHandle = false;

    protected UID uid;

    private Throwable reason;

    private XplatUtil xplatUtil;

    // the operating environment
    private SessionEnv environment;

    // the name of the tree this layer is connected to
    private String treeName;

    /**
     * Closing an already closed context makes getNativeHandle throw InvalidStateException. The JVM
     * ignores exceptions thrown from a finalizer.
     */
    protected void finalize() throws Throwable {
        super.finalize();

        close();
    }

    /**
     * Create an NDSContext within the given environment
     * and not associated with any particular tree.
     *
     * @param environment the operating environment
     */

    public NDSContext(NativeContext nativeContext,
		      SessionEnv environment,
                      XplatUtil xplatUtil)
	throws SessionException {

	this(nativeContext, environment, null, xplatUtil);
    }

    /**
     * Create an NDSContext within the given environment
     * and for the given named tree.
     *
     * @param environment the operating environment
     * @param treeName the name of the tree
     */

    public NDSContext(NativeContext nativeContext,
		      SessionEnv environment,
		      String treeName,
                      XplatUtil xplatUtil)
	throws SessionException {

        // Assigned first because later calls may go through the utility. setNativeHandle succeeds
        // here because a new object has no handle yet.
        this.xplatUtil = xplatUtil;
	setNativeHandle(nativeContext);
	this.environment = environment;
	this.treeName = treeName;
	// The context is already valid at this point. This reason only surfaces through getReason
	// until something replaces it.
	setReason(new SessionException("Context not fully initialized"));
    }

    /** Obtain environment to which this object belongs */

    public SessionEnv getEnvironment() {
	return environment;
    }

    /** Obtain the name of the tree */

    public String getTreeName()
	throws SessionException {

	// not known yet: ask the native context for its tree name
	if (treeName == null) {
            // Info setting 11 is read as a String and cached with its '_' padding stripped. A null
            // result stays uncached, so the next call asks again.
            treeName = DomainName.strip((String)getInfo(11));
	}

	return treeName;
    }

    /**
     * A SessionException from the connection lookup is swallowed, so printing never fails because
     * of it.
     */
    public String toString() {
	StringBuffer result = new StringBuffer();

	result.append("Context$");

	if (isValid()) {
	    result.append(nativeContext);
	} else {
	    result.append(":C=invalid");
	}

	try {
	    Connection conn = getConnectionIfAvail();
	    if (conn != null) {
		result.append(":" + conn.toString());
	    }
	} catch(SessionException e) {
	}

	return result.toString();
    }

    /**
     * Return the native handle for this context.
     *
     * @return the native handle
     */

    public NativeContext getNativeHandle()
	throws SessionException {

	if (isValid()) {
	    return nativeContext;
	}
	throw new InvalidStateException("Context invalid", getReason());
    }

    /**
     * Associate this object with a native context handle.
     *
     * @param nativeContext the desired native context handle
     */

    public void setNativeHandle(NativeContext nativeContext)
	throws SessionException {

	// A handle can be attached only while none is held. After close clears hasHandle, a new one
	// may be set.
	if (isValid()) {
	    throw new InvalidStateException("Has handle");
	}

	this.nativeContext = nativeContext;
	hasHandle = true;
    }

    /*
     * Return the context handle for this object.
     *
     * @return the context handle
     *
     * @throws SessionException if the context is closed
     */

    public int getHandle()
	throws SessionException {

	if (isValid()) {
	    return nativeContext.contextHandle;
	}
	throw new InvalidStateException("Context invalid", getReason());
    }

    /*
     * Return the connection object associated with this NDSContext.
     * If no connection is in use for this NDSContext, one is
     * looked up by the tree name.
     *
     * @return the current Connection object
     *
     * @throws SessionException if the context is closed or no
     * connection could be found
     */

    public Connection getConnection()
	throws SessionException {

	// Uses the current connection if there is one. Otherwise, when bit 0x80 of setting 1 is clear,
	// it looks one up by tree name.
	if (isValid()) {
            Connection conn = getConnectionIfAvail();

            // if there is no connection yet,
            // and the context flags (info 1) do not have bit 0x80 set
	    if (conn == null &&
		(((Integer)Natives.getContextInfo(nativeContext,
                    1)).intValue() &
		    0x80) == 0) {

                // look for a connection to that tree in my handle pool
		conn = xplatUtil.getConnectionByTreeName(
			 environment,
			 getTreeName(),
			 2);

		// Stores the found connection's handle in setting 8, which getConnectionIfAvail reads, so
		// later calls skip the lookup.
		Natives.setContextInfo(nativeContext,
			8,
			new Integer(xplatUtil.getHandle(conn)));
	    }

            // if there is still a connection, return it
            if (conn != null) {
                return conn;
	    }

	    // if no connection is found, record the reason
            setReason(new SessionException("Lost all connections to tree"));
	}

	// invalid state exception
	throw new InvalidStateException("Context invalid", getReason());
    }

    /*
     * Return the connection object associated with this NDSContext;
     * don't try to figure it out if there isn't one.
     *
     * @return the current Connection object
     *
     * @throws SessionException if the context is closed
     */

    public Connection getConnectionIfAvail()
	throws SessionException {
	if (isValid()) {
	    Connection conn = null;
	    Integer connectionHandle = (Integer)
		Natives.getContextInfo(getNativeHandle(),
				       8);

	    try {
		conn = xplatUtil.getConnectionFromHandle(connectionHandle);
	    } catch (ClientException e) {
		// 0x8801 means no connection and yields null. Any other code is rethrown, and
		// fillInStackTrace replaces its trace with one taken here.
		switch( e.getCCode() ) {
		    case 0x8801:
			// no connection
			break;
		    default:
			throw (ClientException)
				e.fillInStackTrace();
		}
	    }
	    return conn;
	}
	// invalid state exception
	throw new InvalidStateException("Context invalid", getReason());
    }

    /**
     * Validity is just hasHandle: true from construction until close.
     */
    public boolean isValid() {
	return hasHandle;
    }

    /**
     * Return information about the NDS context
     */

    public Object getInfo(int setting)
	throws SessionException {
	return Natives.getContextInfo(getNativeHandle(), setting);
    }

    /**
     * Set an information flag for this context.
     */

    public void setInfo(int setting, Object info)
	throws SessionException {
	Natives.setContextInfo(getNativeHandle(), setting, info);
    }

    /**
     * Close this context and free its native context.
     */

    public void close()
	throws SessionException {
	// The finally block marks the context closed even if freeing fails. A second close throws from
	// getNativeHandle without freeing anything.
	try {
	    Natives.freeNativeContext(getNativeHandle());
	} finally {
	    // set hasHandle false so that the context won't get used
	    hasHandle = false;
	    setReason(new SessionException("Context closed"));
	}
    }

    /**
     * Log into the current server with the given user name
     * and password.
     *
     * @param userName the desired user name
     * @param password the corresponding user password
     */

    public void login(String userName, String password)
	throws SessionException {
        Natives.loginContext(getNativeHandle(),
                             manipulateNDSName(userName),
                             password);
	// authenticate goes through getConnection and may look up a connection by tree. A failure
	// there is thrown after the native login has already succeeded.
	if (NLM_KLUDGE_CAN_AUTH) {
	    authenticate();
	}
    }

    /**
     * Log into the current server as a service with the given
     * user name.
     *
     * @param userName the desired user name
     */

    public void loginAsService(String userName)
	throws SessionException {
	Natives.
	    loginAsServiceContext(getNativeHandle(),
				  manipulateNDSName(userName));
    }


    /**
     * Log out of the current server.
     */

    public void logout()
	throws SessionException {
	Natives.logoutContext(getNativeHandle());
    }

    public boolean isAuthenticated()
	throws SessionException {

	boolean canAuthenticate;

	if (NLM_KLUDGE_CAN_AUTH) {
            canAuthenticate =
                Natives.specialIsDSAuthenticated(getNativeHandle());
        } else {
	    canAuthenticate =
		Natives.canDSAuthenticate(getNativeHandle());
	}

	return canAuthenticate;
    }

    /**
     * Return the default attributes for this context object.
     * 
     * @return the SessionAttrs object
     * @see com.novell.service.session.SessionAttrs
     */

    public SessionAttrs getAttributes()
	throws SessionException {
	String[] defaultAttrs = {
	    "DCK_CONFIDENCE",
	    "DCK_NAME_CONTEXT",
	    "DCK_TRANSPORT_TYPE",
	    "DCK_REFERRAL_SCOPE",
	    "DCK_LAST_CONNECTION",
	    "DCK_TREE_NAME",
	};

	return getAttributes(defaultAttrs);
    }

    public SessionAttrs getAttributes(String[] attrs)
	throws SessionException {
	SessionAttrs result = new SessionAttrs();

	// Names that do not map to ids 2, 3, 4, 5, 8 or 11 are skipped. An NSIException on one setting
	// is swallowed so the remaining attributes are still collected.
	for (int i = 0; i < attrs.length; i++) {
	    // convert string to number
	    Object value;

	    int id = Natives.contextIntForAttr(attrs[i]);
	    try {
		switch (id) {
		case 2:
		case 3:
		case 4:
		case 5:
		case 8:
		case 11:
		    value = getInfo(id);
		    result.add(attrs[i], value);
		    break;

		default:
		    value = null;
		    break;
		}
	    } catch(NSIException e) {
	    }
	}

	return result;
    }

    /**
     * This context inherits the DS identity of a connection.
     */

    public void authenticate()
        throws SessionException {
	authenticate(getConnection());
    }

    public void authenticate(Connection conn)
        throws SessionException {
	Natives.authenticateConn(getNativeHandle(), xplatUtil.getHandle(conn));
    }

    /**
     * Duplicate the contents of this NDSContext in a new one.
     *
     * @return a new, duplicated NDSContext
     */

    public NDSContext duplicate()
        throws SessionException {
	return xplatUtil.duplicateContext(this);
    }

    /**
     * Duplicate the contents of this NDSContext in a new
     * context.  This context must have a connection.
     *
     * @return a new, duplicated NDSContext
     */

    public NDSContext duplicate(SessionEnv futureEnv,
				Connection connection)
	throws SessionException {
        /* this is here just to make sure there is one */
	getConnection();
	return xplatUtil.duplicateContext(this, futureEnv, connection);
    }

    /**
     * Return the name of the current context.
     *
     * @return the name of the current context
     */

    public String getName()
	throws SessionException {
	return Natives.getContextName(getNativeHandle());
    }

    public void changePassword(String userName,
			       String oldPassword,
			       String newPassword)
	throws SessionException {
	Natives.changePasswordContext(getNativeHandle(),
                                      manipulateNDSName(userName),
				      oldPassword, newPassword);
    }

    public void setPassword(String userName,
			    String password)
        throws SessionException {
	Natives.setPasswordContext(getNativeHandle(),
	    userName, password);
    }

    public void verifyPassword(String userName,
			       String password)
        throws SessionException {
	Natives.verifyPasswordContext(getNativeHandle(),
	    userName, password);
    }

    /**
     * Ping the context.
     */

    public void ping()
        throws SessionException
    {
	Natives.contextPing(getNativeHandle());
    }

    /**
     * An empty name becomes "[root]", and one leading '.' is dropped, e.g. ".admin.org" becomes
     * "admin.org". A null name throws NullPointerException.
     */
    private String manipulateNDSName(String userName) {
        if (userName.length() == 0) {
            userName = new String("[root]");
        }
        else if (userName.charAt(0) == '.') {
            userName = userName.substring(1);
        }

        return userName;
    }

    protected void setReason(Throwable t) {
	reason = t;
    }

    protected Throwable getReason() {
	return reason;
    }

    public Integer getDSNLMBuild()
	throws SessionException {

        // This and the next two queries use the connection's handle, not the context handle, and
        // each may trigger the tree lookup in getConnection.
        return Natives.getDSNLMBuild(xplatUtil.getHandle(getConnection()));

    }

    public Integer getDSServerRootDepth()
	throws SessionException {

        return Natives.getDSServerRootDepth(xplatUtil.getHandle(getConnection()));

    }

    public Boolean isMasterReplica()
	throws SessionException {

        return Natives.isMasterReplica(xplatUtil.getHandle(getConnection()));

    }

    public String getServerDN()
	throws SessionException {

        return Natives.getServerDN(getNativeHandle(), xplatUtil.getHandle(getConnection()));

    }

}
