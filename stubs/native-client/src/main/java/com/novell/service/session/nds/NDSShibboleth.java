/*
 * Stand-in for the requester's authentication service of a directory (tree or server) session:
 * it logs the session's directory context in through Natives, which binds to the LDAP server.
 */
package com.novell.service.session.nds;

import com.novell.service.session.SessionException;
import com.novell.service.session.spi.SessionImpl;
import com.novell.service.session.xplat.NDSContext;
import com.novell.service.session.xplat.Shibboleth;

public class NDSShibboleth implements Shibboleth
{
    private SessionImpl session;

    public NDSShibboleth(SessionImpl session)
    {
        this.session = session;
    }

    private NDSContext context()
    {
        return ((NDSContextSessionState)session.getState()).getContext();
    }

    public SessionImpl getSession()
    {
        return session;
    }

    public void authenticate(String name, String password) throws SessionException
    {
        context().login(name, password);
    }

    /** Logs in as a service object, without a password. */
    public void authenticateService(String name) throws SessionException
    {
        context().loginAsService(name);
        context().authenticate();
    }

    public void unauthenticate() throws SessionException
    {
        context().logout();
    }

    public void changePassword(String name, String oldPassword, String newPassword) throws SessionException
    {
        context().changePassword(name, oldPassword, newPassword);
    }

    public void setPassword(String name, String password) throws SessionException
    {
        context().setPassword(name, password);
    }

    public void verifyPassword(String name, String password) throws SessionException
    {
        context().verifyPassword(name, password);
    }
}
