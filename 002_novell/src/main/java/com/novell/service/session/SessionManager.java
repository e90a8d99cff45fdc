package com.novell.service.session;

/**
 * The root of a tree of sessions.
 */
public interface SessionManager extends Session
{
	/**
	 * Returns the scope flags the manager was made with (0x10000000: private requester state).
	 */
	public int getScope();
}
