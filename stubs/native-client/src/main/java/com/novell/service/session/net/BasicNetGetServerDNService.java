/*
 * Stand-in for the requester's service that names the directory object of the server a
 * session is connected to.
 */
package com.novell.service.session.net;

import com.novell.service.session.SessionException;
import com.novell.service.session.SessionService;
import com.novell.service.session.xplat.NDSContext;

public class BasicNetGetServerDNService implements SessionService
{
    private NDSContext context;

    public BasicNetGetServerDNService(NDSContext context)
    {
        this.context = context;
    }

    public String getServerDN() throws SessionException
    {
        return context.getServerDN();
    }
}
