package com.novell.service.session.nds;

import com.novell.service.session.SessionException;
import com.novell.service.session.SessionManager;
import com.novell.service.session.spi.InitialSessionFactory;
import com.novell.service.session.spi.SessionImpl;

/**
 * Hands out one root session of the directory provider per factory instance; the tree sessions
 * hang under it.
 */
public class NDSInitialSessionFactory implements InitialSessionFactory
{
    private SessionImpl initialSession;

    public SessionImpl getInitialSession(SessionManager sessionManager) throws SessionException
    {
        if (initialSession == null) {
            initialSession = new SessionImpl(sessionManager, "com.novell.service.session.nds.NDSInitialSession");
            new NDSInitialSessionState(initialSession);
        }
        return initialSession;
    }
}
