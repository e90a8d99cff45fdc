package com.novell.service.session.nds;

import com.novell.service.session.SessionException;
import com.novell.service.session.spi.SessionImpl;
import com.novell.service.session.xplat.XplatSessionState;

/**
 * Base of the session states of the directory (NDS) provider: it reports SESSION_PROVIDER = "NDS".
 */
public abstract class NDSSessionState extends XplatSessionState
{
    public NDSSessionState(SessionImpl session) throws SessionException
    {
        super(session, "NDS");
    }
}
