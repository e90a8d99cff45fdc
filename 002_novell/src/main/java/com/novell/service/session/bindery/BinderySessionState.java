package com.novell.service.session.bindery;

import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.spi.SessionImpl;
import com.novell.service.session.spi.SessionState;
import com.novell.service.session.xplat.XplatUtil;

/**
 * Base of the session states of the bindery provider: it holds the requester of the session
 * manager and reports SESSION_PROVIDER = "BINDERY".
 */
public abstract class BinderySessionState extends SessionState
{
    protected XplatUtil xplatUtil;

    public BinderySessionState(SessionImpl session) throws SessionException
    {
        super(session);
        xplatUtil = XplatUtil.getInstance(sessionManager);
    }

    public SessionAttrs getAttributes() throws SessionException
    {
        SessionAttrs attrs = super.getAttributes();
        attrs.modify("SESSION_PROVIDER", "BINDERY");
        return attrs;
    }

    public SessionAttrs getAttributes(String[] names) throws SessionException
    {
        SessionAttrs attrs = super.getAttributes(names);
        for (int i = 0; i < names.length; i++) {
            if ("SESSION_PROVIDER".equals(names[i]))
                attrs.modify("SESSION_PROVIDER", "BINDERY");
        }
        return attrs;
    }

    /**
     * Whether getAttributes() also reports the requester's operational attributes (of the
     * connection or context): the environment key
     * "com.novell.service.session.forceOperationalAttributes" set to Boolean.TRUE.
     */
    protected boolean forceOperationalAttributes(SessionEnv env)
    {
        return Boolean.TRUE.equals(env.get("com.novell.service.session.forceOperationalAttributes"));
    }
}
