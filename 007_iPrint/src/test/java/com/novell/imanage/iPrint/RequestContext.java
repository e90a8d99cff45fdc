/*
 * Test task context whose request is a dynamic proxy over two maps: attributes written by the code
 * under test land in attributes, and getParameter reads from parameters. Every other request
 * method returns null, and the history and auth-attribute calls do nothing.
 */
package com.novell.imanage.iPrint;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.AuthenticationBroker;
import com.novell.emframe.dev.TaskContext;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * A task context over a request that only keeps attributes and parameters.
 */
class RequestContext implements TaskContext
{
	/**
	 * Tests read the page messages from this map after the wrapper has run.
	 */
	final Map<String, Object> attributes = new HashMap<>();
	final Map<String, String> parameters = new HashMap<>();
	/**
	 * Only four request methods are answered; any other request method returns null, which would
	 * break a primitive return type.
	 */
	final HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
		new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> {
			switch (method.getName())
			{
				case "getAttribute": return attributes.get(args[0]);
				case "setAttribute": attributes.put((String) args[0], args[1]); return null;
				case "getParameter": return parameters.get(args[0]);
				case "getLocale": return Locale.ENGLISH;
				default: return null;
			}
		});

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
		// A new broker is built on every call, so nothing set on one broker is seen through the
		// next call.
		return new AuthenticationBroker("admin", "cn=admin", "secret", "TREE", new HashMap<>());
	}

	public Object getAuthAttribute(String name)
	{
		return null;
	}

	public void setAuthAttribute(String name, Object value)
	{
	}

	public void removeAuthAttribute(String name)
	{
	}

	public void addToHistory(ObjectEntry entry)
	{
	}

	public void addToHistory(String className, String dn)
	{
	}
}
