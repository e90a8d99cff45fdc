package com.novell.service.session.xplat;

import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.spi.SessionImpl;
import com.novell.service.session.spi.SessionState;

/**
 * Base of the session states of the requester's providers (bindery and directory): it holds the
 * requester of the session manager and reports the provider's name as SESSION_PROVIDER.
 */
public abstract class XplatSessionState extends SessionState
{
    protected XplatUtil xplatUtil;
    private final String provider;

    protected XplatSessionState(SessionImpl session, String provider) throws SessionException
    {
        super(session);
        this.provider = provider;
        xplatUtil = XplatUtil.getInstance(sessionManager);
    }

    public SessionAttrs getAttributes() throws SessionException
    {
        SessionAttrs attrs = super.getAttributes();
        attrs.modify("SESSION_PROVIDER", provider);
        return attrs;
    }

    public SessionAttrs getAttributes(String[] names) throws SessionException
    {
        SessionAttrs attrs = super.getAttributes(names);
        for (int i = 0; i < names.length; i++) {
            if ("SESSION_PROVIDER".equals(names[i]))
                attrs.modify("SESSION_PROVIDER", provider);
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
