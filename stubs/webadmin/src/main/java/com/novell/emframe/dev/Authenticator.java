/*
 * Stands in for the host web admin framework (not available here): only the members the printing
 * admin plug-in and its pages call. The host itself is standin.webadmin.Host.
 * The login plug-in the host is configured with (-Dwebadmin.authenticator=class name). The host
 * calls the subclass's static init() once and destroy() at the end when it has them.
 */
package com.novell.emframe.dev;

public abstract class Authenticator
{
	/** Returns the session of the logged-in user; throws when the login is refused. */
	public abstract Object login(String user, String password, String sessionName, TaskContext context) throws Exception;

	public abstract void logout(Object session);
}
