package com.novell.application.install.util;

/**
 * Supplies the login for a location that needs one. Local paths need none; the holder
 * is kept for locations of remote servers.
 */
public class LoginPrompter implements AuthenticationPrompter
{
	Object owner;

	public LoginPrompter(Object owner)
	{
		this.owner = owner;
	}

	public Object getOwner()
	{
		return owner;
	}
}
