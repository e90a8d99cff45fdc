package com.novell.application.install.util;

/**
 * Supplies the login of a location that lies in a directory tree or on a server.
 */
public interface AuthenticationPrompter
{
	/** The session whose settings log in to the location. */
	public Object getOwner();
}
