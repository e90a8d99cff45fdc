package com.novell.service.session.spi;

import com.novell.service.session.SessionManager;

/**
 * Keeps a session manager's links checked in the background: every minute it validates the
 * manager, until the manager becomes invalid.
 */
public class SessionManagerServiceDaemon implements Runnable
{
	private SessionManager sessionManager;

	public SessionManagerServiceDaemon(SessionManager sessionManager)
	{
		this.sessionManager = sessionManager;
	}

	public void run()
	{
		while (sessionManager.isValid()) {
			try {
				Thread.sleep(60 * 1000);
				sessionManager.validateLinks();
			}
			catch (Exception e) {
				return;
			}
		}
	}

	public String toString()
	{
		return "SessionManagerServiceDaemon:" + sessionManager.getUID();
	}
}
