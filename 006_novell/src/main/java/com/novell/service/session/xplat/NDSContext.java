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
 * Hidden context object.
 * <P>
 * @see     Session
 */
public class NDSContext implements Serializable
{
	private static final boolean DEBUG = false;
	private static final boolean FINALIZER_DEBUG = false;
	private static final boolean I_DEBUG = false;
	private static final boolean S_DEBUG = false;
	private static final boolean JVMUID_DEBUG = false;
	private static final boolean PASSWORD_DEBUG = false;
	private static final boolean ERROR_ON_DEPRECATED = false;

	private boolean NLM_KLUDGE_CAN_AUTH = true;

	private boolean hasHandle = false;
	protected UID uid;
	private Throwable reason;
	private XplatUtil xplatUtil;
	public NativeContext nativeContext;
	private SessionEnv environment;
	private String treeName;
	
	
	/**
	 * If the context was already closed, close() throws InvalidStateException from
	 * getNativeHandle, and the finalizer ignores it.
	 */
	protected synchronized void finalize() throws Throwable {
		super.finalize();
		close();
	}
/**
 * Constructs a NDSContext.
 *
 * @param initialNativeContext NativeContext object.
 */
	public NDSContext(NativeContext initialNativeContext, SessionEnv env, XplatUtil xplatUtil) throws SessionException
	{
		this(initialNativeContext, env, null, xplatUtil);
	}

	public NDSContext(NativeContext initialNativeContext, SessionEnv env, String treeName, XplatUtil xplatUtil) throws SessionException
	{
		this.xplatUtil = xplatUtil;
		setNativeHandle(initialNativeContext);
		this.environment  = env;
		this.treeName = treeName;
		// The reason is reported only after the context becomes invalid.
		setReason(new SessionException("Context not fully initialized"));
	}
	
	public synchronized SessionEnv getEnvironment()
	{
		return environment;
	}
	public synchronized String getTreeName() throws SessionException {
		// Read once from info level 11, stripped of underscore padding, then cached.
		if (treeName == null) {
			treeName = DomainName.strip((String)getInfo(11));
		}
		return treeName;
	}

/**
 * Creates and returns a String containing the specified attributes of this NDSContext.
 *
 * @return			a String containing the specified attributes
 *					of this NDSContext.
 */

	public synchronized String toString() {
		StringBuffer result = new StringBuffer();
		result.append("Context$");
		if (isValid()) {
			result.append(nativeContext);
		} else {
			result.append(":C=" + "invalid");			
		}
		return result.toString();
	}

	public synchronized NativeContext getNativeHandle() throws SessionException{
		if (isValid()) {
			return nativeContext;
		} else {
			throw new InvalidStateException("Context invalid", getReason());
		}
	}

/**
 * Sets a context handle.
 *
 * @param	handle		NativeContext object.
 */
	public synchronized void setNativeHandle(NativeContext handle) throws SessionException {
		// A handle can be set only while the context holds none. Setting it again before close()
		// throws.
		if (isValid()) {
			throw new InvalidStateException("Has handle");
		} else {
			nativeContext = handle;
			hasHandle = true;
		}
	}
	
	public synchronized int getHandle() throws SessionException {
		if (isValid()) {
			return nativeContext.contextHandle;
		}
		throw new InvalidStateException("Context invalid", getReason());
	}

/**
 * Returns a Connection object related to this NDSContext.
 *
 * @return					a Connection object related to this NDSContext.
 * @exception	SessionException	if a Connection object cannot be returned.
 * @see	#duplicate	
 */
	public synchronized Connection getConnection() throws SessionException {
    	if (isValid()) {
			// Info level 8 holds the handle of the connection this context is logged in through.
			Integer nativeContextLoginHandle = (Integer) Natives.getContextInfo(getNativeHandle(), 8);
			Connection conn = null;
			try {
				conn = xplatUtil.getConnectionFromHandle(nativeContextLoginHandle);
			} catch (ClientException e) {
				switch(e.getCCode()) {
					// Only this completion code is treated as having no connection. Every other
					// code is rethrown.
					case 34817:
						break;
					default:
						throw (ClientException)e.fillInStackTrace();
				}
			}
			// Falls back to a connection found by tree name only when bit 0x80 of info level 1 is
			// clear. The new handle is written back to level 8 so later calls find it directly.
			if (conn == null && ((((Integer)Natives.getContextInfo(nativeContext, 1)).intValue() & 0x80)) == 0) {
				conn = xplatUtil.getConnectionByTreeName(environment, getTreeName(), 2);
				Natives.setContextInfo(nativeContext, 8, new Integer(conn.getHandle()));
			}
			if (conn != null) {
				return conn;
			} else {
				// The recorded reason is carried by the InvalidStateException thrown below.
				setReason(new SessionException("Lost all connections to tree"));
			}
		}
		throw new InvalidStateException("Context invalid", getReason());
	}

	public synchronized boolean isValid() {
		return hasHandle;
	}

/**
 * Returns the information associated with given infoLevel.
 *
 * @param infoLevel				the information level to query.
 * @return						the specified information available from Directory Services.
 * @exception SessionException	thrown for an invalid infoLevel
 */

	public synchronized Object getInfo(int infoLevel) throws SessionException {
		return Natives.getContextInfo(getNativeHandle(), infoLevel);
	}

/**
 * Sets the information associated with given infoLevel.
 *
 * @param infoLevel				the information level to set.
 * @param value						the new value for the specified infoLevel.
 * @exception SessionException	thrown for an invalid infoLevel
 */
	public synchronized void setInfo(int infoLevel, Object value) throws SessionException
	{
		Natives.setContextInfo(getNativeHandle(), infoLevel, value);
	}
/**
 * Closes a NDSContext.
 */

	public synchronized void close() throws SessionException {
		try {
			// The finally block marks the context invalid and records why, even if freeing the
			// native context fails.
			Natives.freeNativeContext(getNativeHandle());
		} finally {
			hasHandle = false;
			setReason(new SessionException("Context closed"));
		}
	}

/**
 * Logs this context into the network.
 *
 * @param userName				username.
 * @param password			password.
 */
	public synchronized void login(String userName, String password) throws SessionException {
		Natives.loginContext(getNativeHandle(), manipulateNDSName(userName), password);
		// This field is never changed in this class, so login always ends by authenticating over
		// getConnection().
		if (NLM_KLUDGE_CAN_AUTH) {
			authenticate();
		}
	}

	public synchronized void loginAsService(String userName) throws SessionException {
		Natives.loginAsServiceContext(getNativeHandle(), manipulateNDSName(userName));
	}

    public synchronized void logout() throws SessionException {
		Natives.logoutContext(getNativeHandle());
    }


	public synchronized boolean isAuthenticated() throws SessionException
	{
		boolean verify;
		if (NLM_KLUDGE_CAN_AUTH) {
			verify = Natives.specialIsDSAuthenticated(getNativeHandle());
		} else {
			verify = Natives.canDSAuthenticate(getNativeHandle());
		}
		return verify;
	}

	public synchronized SessionAttrs getAttributes() throws SessionException
	{
		String[] attrs = new String[6];
		int i = 0;
		attrs[i++] = "DCK_CONFIDENCE";
		attrs[i++] = "DCK_NAME_CONTEXT";
		attrs[i++] = "DCK_TRANSPORT_TYPE";
		attrs[i++] = "DCK_REFERRAL_SCOPE";
		attrs[i++] = "DCK_LAST_CONNECTION";
		attrs[i++] = "DCK_TREE_NAME";
		return getAttributes(attrs);
	}
	public synchronized SessionAttrs getAttributes(String[] attributes) throws SessionException
	{
		SessionAttrs DCKAttrs = new SessionAttrs();
		for (int i=0; i < attributes.length; i++)
		{
			// Only the ids listed in the switch are read. Other names are dropped, and an
			// NSIException skips just that attribute.
			int id = Natives.contextIntForAttr(attributes[i]);
			Object value = null;
			try
			{
				switch (id) 
				{
					case 2: 
					case 3: 
					case 4:
					case 5:
					case 8:
					case 11:
						value = getInfo(id);
						DCKAttrs.add(attributes[i], value);
						break;
					default:
						value = null;
						break;
				}
			} catch (NSIException e)
			{
				// silently ignore invalid attributes
			}
		}
		return DCKAttrs;
	}




    public synchronized void authenticate() throws SessionException {
		authenticate(getConnection());
	}

    public synchronized void authenticate(Connection conn) throws SessionException {
		Natives.authenticateConn(getNativeHandle(), conn.getHandle());
	}

/**
 * Create a duplicate NDSContext, based off the current NDSContext.
 * <P>
 * It is recommended that this method be used when any common context information
 * is used repeatedly.
 *
 * @return					a duplicate NDSContext object
 * @exception	SessionException	if the duplicate NDSContext cannot be made.
 * @see	#getConnection
 */
	public synchronized NDSContext duplicate() throws SessionException {
		return xplatUtil.duplicateContext(this);
	}

	public synchronized NDSContext duplicate(SessionEnv env, Connection conn) throws SessionException
	{
		// Called for its checks alone: an invalid context, or one with no connection to its tree,
		// throws before anything is duplicated.
		getConnection();
		return xplatUtil.duplicateContext(this, env, conn);
	}

    public synchronized String getName() throws SessionException {
		return Natives.getContextName(getNativeHandle());
    }


	public synchronized void changePassword(String userName, String oldPassword, String newPassword) throws SessionException 
	{
		Natives.changePasswordContext( getNativeHandle(), manipulateNDSName(userName), oldPassword, newPassword);
	}

	public synchronized void setPassword(String userName, String Password) throws SessionException
	{
		Natives.setPasswordContext( getNativeHandle(), userName, Password );
	}
	
	public synchronized void verifyPassword(String userName, String Password) throws SessionException
	{
		Natives.verifyPasswordContext( getNativeHandle(), userName, Password );
	}

	public synchronized void ping() throws SessionException {
		Natives.contextPing(getNativeHandle());
	}

	private synchronized String manipulateNDSName(String path) {
		// An empty name maps to "[root]". A single leading dot is removed, so ".admin.org" becomes
		// "admin.org". A null path throws NullPointerException.
		if (path.length() == 0) {
			path = new String("[root]");
		} else {
			if (path.charAt(0) == '.') {
				path = path.substring(1);
			}
		}
		return path;
	}

    protected synchronized void setReason(Throwable Reason) {
        reason = Reason;
    }
    
    protected synchronized Throwable getReason() {
        return reason;
    }
    
	public synchronized Integer getDSNLMBuild() throws SessionException {
		// Each of these server queries goes through getConnection, which can look up and record a
		// new tree connection.
		Connection connection = getConnection();
		return Natives.getDSNLMBuild(connection.getHandle());
	}

	public synchronized Integer getDSServerRootDepth() throws SessionException {
		Connection connection = getConnection();
		return Natives.getDSServerRootDepth(connection.getHandle());
	}
	
	public synchronized Boolean isMasterReplica() throws SessionException {
		Connection connection = getConnection();
		return Natives.isMasterReplica(connection.getHandle());
	}

	public synchronized String getServerDN() throws SessionException {
		Connection connection = getConnection();
		return Natives.getServerDN(getNativeHandle(), connection.getHandle());
	}
}
