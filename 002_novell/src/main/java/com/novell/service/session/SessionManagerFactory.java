package com.novell.service.session;

import com.novell.service.session.spi.SessionManagerServiceImpl;

/**
 * Hands out session managers: a shared one, or a private one with its own requester state.
 */
public class SessionManagerFactory
{
	/** Scope flag of a manager with its own requester state. */
	public static final int PRIVATE_SCOPE = 0x10000000;

	private static SessionManager shared;

	private SessionManagerFactory()
	{
	}

	/**
	 * Returns the session manager shared by the whole program, made with the environment of the
	 * first call.
	 */
	public static synchronized SessionManager getSessionManager(SessionEnv env)
		throws SessionException
	{
		if (shared == null || !shared.isValid()) {
			shared = SessionManagerServiceImpl.getInstance().getSessionManager(env, 0);
		}
		return shared;
	}

	/**
	 * Returns a new session manager of its own, with connections and contexts no other manager
	 * sees.
	 */
	public static SessionManager getPrivate(SessionEnv env)
		throws SessionException
	{
		return SessionManagerServiceImpl.getInstance().getSessionManager(env, PRIVATE_SCOPE);
	}
}
