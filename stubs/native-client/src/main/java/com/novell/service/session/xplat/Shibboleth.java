/*
 * Stand-in for the requester's authentication service of a session (service key
 * "com.novell.service.session.xplat.Shibboleth.534154414E"): log in and out, and manage the
 * password of a user of the session's domain.
 */
package com.novell.service.session.xplat;

import com.novell.service.session.SessionException;
import com.novell.service.session.SessionService;

public interface Shibboleth extends SessionService
{
    public void authenticate(String name, String password) throws SessionException;

    public void unauthenticate() throws SessionException;

    public void changePassword(String name, String oldPassword, String newPassword) throws SessionException;

    public void setPassword(String name, String password) throws SessionException;

    public void verifyPassword(String name, String password) throws SessionException;
}
