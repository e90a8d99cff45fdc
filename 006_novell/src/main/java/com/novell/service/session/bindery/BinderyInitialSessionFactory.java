/*
 * Lazily builds one SessionImpl backed by a BinderyInitialSessionState and returns that same
 * instance on every later call.
 */
package com.novell.service.session.bindery;

import com.novell.service.session.SessionException;
import com.novell.service.session.SessionManager;
import com.novell.service.session.spi.InitialSessionFactory;
import com.novell.service.session.spi.SessionImpl;

public class BinderyInitialSessionFactory implements InitialSessionFactory
{
    private static final boolean DEBUG = false;
    private static final boolean S_DEBUG = DEBUG || false;
    private SessionImpl initialSession;

    protected void finalize() throws Throwable
    {
        super.finalize();
    }

    public SessionImpl getInitialSession(SessionManager sessionManager) throws SessionException
    {
        // Only the first call's sessionManager is used; later calls return the cached session and
        // ignore the argument.
        if (initialSession == null) {
            initialSession = new SessionImpl(sessionManager, "com.novell.service.session.bindery.BinderyInitialSession");
            // The state's constructor attaches itself to the session, so the new object need not
            // be kept here.
            new BinderyInitialSessionState(initialSession);
        }
        return initialSession;
    }
}
