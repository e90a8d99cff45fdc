package com.novell.service.session;

import com.novell.java.security.Identity;

/**
 * Something that can be authenticated: a session to a tree or a server.
 */
public interface Authenticatable
{
	public boolean isAuthenticated() throws SessionException;

	public void authenticate() throws SessionException;

	public void authenticate(String credentials) throws SessionException;

	public void unauthenticate() throws SessionException;

	/**
	 * Returns an identity for the user name in the domain of this session.
	 */
	public Identity createIdentity(String name) throws SessionException;
}
