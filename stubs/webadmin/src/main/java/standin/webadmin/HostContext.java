/*
 * Stands in for the host web admin framework (not available here): the context the host hands a
 * task or property page for one request. Auth attributes and the object history live in the
 * HTTP session of the logged-in user.
 */
package standin.webadmin;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.AuthenticationBroker;
import com.novell.emframe.dev.PropertyPageContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class HostContext implements PropertyPageContext
{
	private final HttpServletRequest request;
	private final Login login;

	HostContext(HttpServletRequest request, Login login)
	{
		this.request = request;
		this.login = login;
	}

	public Object getHttpServletRequest()
	{
		return request;
	}

	public HttpServletRequest getRequest()
	{
		return request;
	}

	public AuthenticationBroker getAuthenticationBroker()
	{
		return login.broker;
	}

	public Object getAuthAttribute(String name)
	{
		return login.attributes.get(name);
	}

	public void setAuthAttribute(String name, Object value)
	{
		login.attributes.put(name, value);
	}

	public void removeAuthAttribute(String name)
	{
		login.attributes.remove(name);
	}

	public void addToHistory(ObjectEntry entry)
	{
		login.history.add(entry.getName());
	}

	public void addToHistory(String className, String dn)
	{
		login.history.add(dn);
	}

	/** What the host keeps in the HTTP session for a logged-in user. */
	static class Login
	{
		AuthenticationBroker broker;
		Object session;
		final Map attributes = new HashMap();
		final List history = new java.util.ArrayList();
		/** Running tasks and open books by id. */
		final Map running = new HashMap();
	}
}
