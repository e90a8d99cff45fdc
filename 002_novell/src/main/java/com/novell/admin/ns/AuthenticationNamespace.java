package com.novell.admin.ns;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.application.console.snapin.ObjectEntry;

/**
 * The AuthenticationNamespace interface specifies the method calls
 * necessary to authenticate with a namespace.
 */
public interface AuthenticationNamespace {

    /**
     * Return an authenticated identity in the namespace.
     * @param identity The ObjectEntry from which to retrieve the authentication
     * @return The authenticated identity (returned as an ObjectEntry)
     */
    public ObjectEntry getAuthenticatedIdentity(ObjectEntry identity) throws SPIException;

	/**
	 * Changes the password of an identity.
	 */
	public void changePassword(ObjectEntry identity) throws SPIException;

	/**
	 * Sets a password for an identity.
	 */
	public void setPassword(ObjectEntry identity) throws SPIException;

	/**
	 * Sets the given password for an identity.
	 */
	public void setPassword(ObjectEntry identity, String password) throws SPIException;

	/**
	 * Authenticate the specified entry.
	 */
	public void authenticate(ObjectEntry entry) throws SPIException;

    /**
     * <p>Authenticates with the specified server.</p>
     * @param serverEntryDN The distinguished name of the server to authenticate with
     */
    public void authenticateServer(String serverEntryDN) throws SPIException;

    /**
	 * Release any authentication that may be being held for the specified object.
	 */
	public void unAuthenticate(ObjectEntry entry) throws SPIException;

}
