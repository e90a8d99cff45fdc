package com.novell.service.session.xplat;

import com.novell.service.jncp.NSIException;
import com.novell.service.session.InvalidStateException;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionException;

import java.io.Serializable;
import java.rmi.server.UID;

/**
 * Hidden connection object.
 * <P>
 * @see     Session
 */
public class Connection implements Serializable
{
	private static final boolean DEBUG = false;
	private static final boolean FINALIZER_DEBUG = false;
	private static final boolean I_DEBUG = false;
	private static final boolean S_DEBUG = false;
	private static final boolean JVMUID_DEBUG = false;
	private static final boolean OTHER_DEBUG = false;
	private static final boolean CACHE_DEBUG = false;
	private static final boolean ERROR_ON_DEPRECATED = false;

	protected int reference;
	protected int handle;
	private boolean isValid = false;
	
	protected UID uid;
	protected String server,tree;
	protected int owner=0;

	private int hashCode = -1;  // used as a unique identifier.
	private XplatUtil xplatUtil;
	/**
	 * Runs when the object is collected. close() does nothing if the connection is already
	 * invalid, so an earlier explicit close is not repeated here.
	 */
	protected synchronized void finalize() throws Throwable {
		super.finalize();
		close();
	}
	
	private Connection() throws SessionException {
	}


	protected Connection(int reference, int handle, int owner, XplatUtil xplatUtil) throws SessionException {
		this(reference, handle, null, null, owner, xplatUtil);
	}
/**
 * Constructs a Connection.
 *
 * @param initialReference the reference for the connection.
 * @param initialHandle the handle for the connection.
 * @param initialServer the name of the server the connection is connected to.
 * @param initialTree the name of the tree the connection is logged into.
 */
	protected Connection(int initialReference, int initialHandle, String initialServer, String initialTree, int owner, XplatUtil xplatUtil) throws SessionException {
		this.xplatUtil = xplatUtil;
		// The reference doubles as the hash code, so two connections with the same reference
		// always hash alike.
		hashCode = (reference = initialReference);
		handle = initialHandle;
		setOwner(owner);
		if (initialServer != null) {
			setServer(initialServer);
		}
		if (initialTree != null) {
			setTree(initialTree);
		}
		// Only marked valid after every field is set. Until then, getReference and getHandle would
		// throw.
		isValid = true;
	}

	public boolean equals(int thatReference) {
		if (reference != thatReference) {
			return false;
		}
		return true;
	}

	public int hashCode() {
		return hashCode;
	}

	/**
	 * Sets the server name for the connection.
	 *
	 * @param	newServer	the name of the server the connection is connected
	 *						to.
	 */
	synchronized void setServer(String newServer) {
		server = newServer;
	}

	/**
	 * Sets the tree name for the connection.
	 *
	 * @param	newTree	the name of the tree the connection is logged into.
	 */
	synchronized void setTree(String newTree) {
		if (newTree == null) {
			tree = null;
			return;
		}
		tree = DomainName.strip(newTree);
		if (tree.length() == 32) {
			Thread.dumpStack();
		}
	}

	/**
	 * Native state 1 or 2 always overrides the cached owner. Otherwise the requested owner is
	 * adopted only while no owner is set (0). For owner 2, info level 8 must also report 1.
	 */
	synchronized void checkOwner(int owner) throws SessionException {
		int state = Natives.getConnInfoLong(getHandle(), getReference(), 1);
		if (state == 2) {
			setOwner(2);
			return;
		}
		if (state == 1) {
			setOwner(1);
			return;
		}
		if (this.owner == 0) {
			if (owner == 2) {
				state = Natives.getConnInfoLong(getHandle(), getReference(), 8);
				if (state == 1) {
					this.setOwner(owner);
				}
			} else {
				this.setOwner(owner);
			}
		}
	}

	synchronized void setOwner(int owner) {
		this.owner = owner;
	}

	synchronized int getOwner() {
		return owner;
	}

	/**
	 * Returns the server name of this Connection.
	 *
	 * @return		the name of the server the connection is connected to.
	 */
	public synchronized String getServer() throws SessionException {
		// Fetched lazily from the native layer and cached. A null answer throws instead of being
		// cached.
		if (server == null) {
			server = Natives.getConnInfoString(getHandle(), getReference(), 7);
			if (server == null) {
				throw new SessionException("Unable to obtain server name from reference: " + reference);
			}
		}
		return server;
	}

	/**
	 * Returns the tree name of this Connection.
	 *
	 * @return		the name of the tree the connection is logged into.
	 */
	public synchronized String getTree() throws SessionException {
		// A tree name that cannot be read throws only when info level 8 reports 1. Otherwise it is
		// cached as an empty string, so later calls skip the native lookup.
		if (tree == null) {
			setTree(Natives.getConnInfoString(getHandle(), getReference(), 4));
			if (tree==null) {
				if (getInfoValue(8) == 1) {
					throw new SessionException("Unable to obtain tree name from reference: " + reference);
				}
				tree = "";
			}
		}
		return tree;
	}

/**
 * Creates and returns a String containing the specified attributes of this Connection.
 *
 * @return			a String containing the specified attributes
 *					of this Connection.
 */

	public synchronized String toString()
	{
		StringBuffer result = new StringBuffer();
		result.append("Connection$");
		// Reads the fields directly rather than through getHandle, so printing an invalid
		// connection does not throw.
		if (isValid()) {
			result.append(":H=" + ("0x" + Integer.toHexString(handle)));
			result.append(":R=" + "0x" + Integer.toHexString(reference));
			result.append(":O=" + Natives.getOwnerString(owner));
		} else {
			result.append(":R=" + "invalid");			
		}
		return result.toString();
	}

/**
 * Returns the reference of this Connection.
 *
 * @return			the connection reference number.
 */
	public synchronized int getReference() throws SessionException {
		if (!isValid()) {
			throw new InvalidStateException("--Connection.getReference(): Invalid connection");
		}
		return reference;
	}

	public synchronized int getHandle() throws SessionException {
		if (!isValid()) {
			throw new InvalidStateException("Invalid connection");
		}
		return handle;
	}

/**
 * Invalidates a Connection.
 */

	public synchronized void invalidate() throws SessionException {
		isValid = false;
	}

	public synchronized void keep() throws SessionException {
		Natives.keep(getHandle());
	}

	public synchronized boolean isValid() {
		return isValid;
	}

/**
 * Returns the information associated with given infoLevel.
 *
 * @param infoLevel				the information level to query.
 * @return						the specified information available from Directory Services.
 * @exception SessionException	thrown for an invalid infoLevel
 */

	public synchronized Object getInfo(int infoLevel) throws SessionException {
		// Levels not listed here are rejected with a SessionException rather than passed to the
		// native layer.
		switch (infoLevel) {
			case 1:
			case 2:
			case 3:
			case 5:
			case 6:
			case 8:
			case 9:
			case 10:
			case 11:
				return new Integer(getInfoValue(infoLevel));
			case 65281:
				return getInfoAddress(infoLevel);
			case 4:
			case 7:
				return getInfoString(infoLevel);
			case 12:
			 	return getInfoVersion(infoLevel);
			default:
				throw new SessionException("infoLevel invalid: 0x"+Integer.toHexString(infoLevel));
		}
	}

/**
 * Returns the integer information associated with given infoLevel.
 *
 * @param infoLevel				the information level to query.
 * @return						the specified information available from Directory Services.
 */

public synchronized int getInfoValue(int infoLevel) throws SessionException 
	{
		return Natives.getConnInfoLong(getHandle(), getReference(), infoLevel);
	}


/**
 * Returns the String information associated with given infoLevel.
 *
 * @param infoLevel				the information level to query.
 * @return						the specified information available from Directory Services.
 */

	public synchronized String getInfoString(int infoLevel) throws SessionException 
	{
		String returnValue="";
		switch (infoLevel) {
			case 7:
				returnValue = getServer();
				break;
			case 4:
				returnValue = getTree();
				break;
			default:
				returnValue = Natives.getConnInfoString(getHandle(), getReference(), infoLevel);
				break;
		}
		return returnValue;
	}


/**
 * Returns information about the address associated with this connection
 */
	public  synchronized Address getInfoAddress() throws SessionException
	{
		return getInfoAddress(65281);
	}

/**
 * Returns Address object associated with this connections infoLevel
 */


	public synchronized Address getInfoAddress(int infoLevel) throws SessionException 
	{
		return Natives.getConnInfoAddress(getHandle(), getReference(), infoLevel);
	}


/**
 * Returns information about the version of the a session resource
 */
	public synchronized Version getInfoVersion(int infoLevel) throws SessionException 
	{
		return Natives.getConnInfoVersion(getHandle(), getReference(), infoLevel);
	}

	public synchronized void close()  throws SessionException {
		// The finally block marks the connection invalid even when the native close throws. A
		// second close then skips xplatUtil.close.
		try {
			if (isValid())
			{
				xplatUtil.close(this);
			}
        } finally {
        	isValid = false;
        }
	}

	public synchronized void closeRef() throws SessionException {
		// Unlike close(), this runs whether or not the connection is still valid. Any failure is
		// discarded, and the connection always ends invalid.
		try {
			xplatUtil.closeRef(this);
        } catch (Exception e) {
	        // ignored
        } finally {
        	isValid = false;
        }
	}

    public synchronized void login(String objectName, String password) throws SessionException {
	    // A null name fails here, before any native call is made.
	    if (objectName == null) {
	    	throw new NullPointerException(objectName);
	    }
		Natives.loginConnection(getHandle(), objectName, password);
	}


	public synchronized void logout() throws SessionException {
		Natives.logoutConnection(getHandle());
    }

	public synchronized String getUserName() throws SessionException
	{
		// Failure to read the user id propagates. Only the name lookup below is caught.
		Integer userId = new Integer(getInfoValue(6));
		try {
			// A user id of 0, or a failed lookup, yields an empty string rather than an exception.
			if (userId != null && userId.intValue() != 0) {
				return xplatUtil.getUserName(this, userId);
			}
		} catch (Exception e) {
		}
		return "";
	}
	

	public synchronized SessionAttrs getAttributes() throws SessionException
	{
		String[] attrs =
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
			"CONN_SERVER_ADDRESS",
		};
		return getAttributes(attrs);
	}
	
	public synchronized SessionAttrs getAttributes(String[] attributes) throws SessionException
	{
		SessionAttrs ConnAttrs = new SessionAttrs();
		for (int i=0; i < attributes.length; i++)
		{
			// Names that map to an id outside the switch are left out of the result. An
			// NSIException skips only that attribute, while other SessionExceptions end the whole
			// call.
			int id = Natives.connIntForAttr(attributes[i]);
			try
			{
				Object value = null;
				switch (id) 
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
						value = new Integer(getInfoValue(id));
						break;

					case 4:
					case 7:
						value = getInfoString(id);
						break;

					case 12:
			 			value = getInfoVersion(id);
						break;
						
					case 65281:
						value = getInfoAddress();
						break;
						
					default:
						value = null;
						break;
				}
				if (value != null)
				{
					ConnAttrs.add(attributes[i], value);
				}
			} catch (NSIException e)
			{
				// silently ignore invalid attributes
			}
		}
		return ConnAttrs;
	}
	
	public synchronized void changePassword(String objectName, String oldPassword, String newPassword) throws SessionException 
	{
		Natives.changePasswordConnection( getHandle(), objectName, oldPassword, newPassword );
	}

	public synchronized void setPassword(String objectName, int passwordType, String Password) throws SessionException
	{
		Natives.setPasswordConnection( getHandle(), objectName, passwordType, Password );
	}
	
	public synchronized void verifyPassword(String objectName, int passwordType, String Password) throws SessionException
	{
		Natives.verifyPasswordConnection( getHandle(), objectName, passwordType, Password );
	}


    public synchronized boolean equals(Object anotherObject) {
		try {
	    	if ((anotherObject != null) && (anotherObject instanceof Connection)) {
	    		Connection anotherConnection = (Connection) anotherObject;
	    	    // getReference throws on an invalid connection, and the exception is swallowed. An
	    	    // invalidated connection therefore compares unequal to everything, itself
	    	    // included.
	    	    if (anotherConnection.getReference() == this.getReference()) {
	        		return true;
	        	}
	        }
    	} catch (SessionException e) {
		}
    	return false;
    }

}
