/*
 * Stands in for the host web admin framework (not available here): only the members the printing
 * admin plug-in and its pages call. The host itself is standin.webadmin.Host.
 * The context of one request of a task: request, logged-in identity, values kept for the session
 * (auth attributes) and the object history.
 */
package com.novell.emframe.dev;

import com.novell.application.console.snapin.ObjectEntry;

import javax.servlet.http.HttpServletRequest;

public interface TaskContext extends PluginContext
{
	HttpServletRequest getRequest();

	AuthenticationBroker getAuthenticationBroker();

	Object getAuthAttribute(String name);

	void setAuthAttribute(String name, Object value);

	void removeAuthAttribute(String name);

	void addToHistory(ObjectEntry entry);

	void addToHistory(String className, String dn);
}
