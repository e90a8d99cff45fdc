/*
 * Makes session managers for an environment and a scope flag. SessionManagerFactory passes 0 for
 * its shared manager and PRIVATE_SCOPE for a private one.
 */
package com.novell.service.session.spi;

import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionManager;

/**
 * Makes session managers.
 */
public interface SessionManagerService
{
	public SessionManager getSessionManager(SessionEnv env, int scope) throws SessionException;

	public SessionManager getWorkstationSessionManager(SessionEnv env, int scope) throws SessionException;
}
