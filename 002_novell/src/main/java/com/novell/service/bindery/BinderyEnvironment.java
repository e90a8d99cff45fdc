package com.novell.service.bindery;

import com.novell.service.session.Session;
import com.novell.service.session.SessionException;
import com.novell.service.session.xplat.CallsService;
import com.novell.utility.naming.Environment;

import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.ServiceUnavailableException;

/**
 * The environment of a server's bindery contexts: the JNDI properties with the session of the
 * server, whose calls service scans the bindery.
 */
public class BinderyEnvironment extends Environment
{
    public BinderyEnvironment(Hashtable env)
    {
        super(env);
    }

    public BinderyEnvironment(Environment env) throws NamingException
    {
        super(env);
    }

    /** The calls service of the server's session. */
    public CallsService getCallsService() throws NamingException
    {
        Session session = getSession();
        if (session == null) {
            throw new ServiceUnavailableException("no session of the server");
        }
        try {
            return (CallsService)session.getService("com.novell.service.session.xplat.CallsService.4461766964");
        }
        catch (SessionException e) {
            NamingException ne = new ServiceUnavailableException(e.getMessage());
            ne.setRootCause(e);
            throw ne;
        }
    }
}
