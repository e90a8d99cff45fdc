package com.novell.service.session.nds;

import com.novell.service.session.SessionService;
import com.novell.service.session.spi.SessionImpl;

/**
 * The persistence service of a session (key "com.novell.service.session.xplat.PersistenceService"):
 * it names the session it keeps. The requester keeps connections open for the life of the
 * program, so there is nothing more to keep.
 */
public class NDSServerPersistenceService implements SessionService
{
    private SessionImpl session;

    public NDSServerPersistenceService(SessionImpl session)
    {
        this.session = session;
    }

    public SessionImpl getSession()
    {
        return session;
    }
}
