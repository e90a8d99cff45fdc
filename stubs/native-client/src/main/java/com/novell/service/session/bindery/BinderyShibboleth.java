/*
 * Stand-in for the requester's authentication service of a bindery (server) session: it logs
 * the session's connection in through Natives.
 */
package com.novell.service.session.bindery;

import com.novell.service.session.SessionException;
import com.novell.service.session.spi.SessionImpl;
import com.novell.service.session.xplat.Connection;
import com.novell.service.session.xplat.Shibboleth;

public class BinderyShibboleth implements Shibboleth
{
    private SessionImpl session;

    public BinderyShibboleth(SessionImpl session)
    {
        this.session = session;
    }

    private Connection connection()
    {
        return ((BinderyServerSessionState)session.getState()).getConnection();
    }

    public void authenticate(String name, String password) throws SessionException
    {
        connection().login(name, password);
    }

    public void unauthenticate() throws SessionException
    {
        connection().logout();
    }

    public void changePassword(String name, String oldPassword, String newPassword) throws SessionException
    {
        connection().changePassword(name, oldPassword, newPassword);
    }

    public void setPassword(String name, String password) throws SessionException
    {
        connection().setPassword(name, 0, password);
    }

    public void verifyPassword(String name, String password) throws SessionException
    {
        connection().verifyPassword(name, 0, password);
    }
}
