package com.novell.service.session.spi;

import com.novell.service.session.SessionException;
import com.novell.service.session.SessionManager;

/**
 * Makes the initial (root) session of one provider under a session manager. The manager loads
 * the factories by class name from the environment key
 * "com.novell.service.session.spi.InitialSessionFactory".
 */
public interface InitialSessionFactory
{
	public SessionImpl getInitialSession(SessionManager sessionManager) throws SessionException;
}
