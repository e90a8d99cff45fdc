package com.novell.service.session.bindery;

import com.novell.service.session.SessionException;
import com.novell.service.session.spi.SessionImpl;
import com.novell.service.session.xplat.XplatSessionState;

/**
 * Base of the session states of the bindery provider: it reports SESSION_PROVIDER = "BINDERY".
 */
public abstract class BinderySessionState extends XplatSessionState
{
    public BinderySessionState(SessionImpl session) throws SessionException
    {
        super(session, "BINDERY");
    }
}
