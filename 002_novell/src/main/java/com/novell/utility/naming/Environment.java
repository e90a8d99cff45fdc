package com.novell.utility.naming;

import com.novell.service.session.Session;
import com.novell.service.session.SessionManager;

import java.io.Serializable;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;

/**
 * The JNDI environment of a provider's contexts: a table of properties (provider URL, security
 * settings, provider switches), with the session objects a provider keeps in it.
 */
public class Environment implements Cloneable, Serializable
{
	/** The properties. */
	protected Hashtable environment;

	public Environment(Hashtable env)
	{
		environment = env == null ? new Hashtable() : (Hashtable)env.clone();
	}

	public Environment(Environment env) throws NamingException
	{
		environment = (Hashtable)env.environment.clone();
	}

	public Object clone()
	{
		try {
			Environment e = (Environment)super.clone();
			e.environment = (Hashtable)environment.clone();
			return e;
		}
		catch (CloneNotSupportedException e) {
			throw new InternalError();
		}
	}

	public Object get(String name)
	{
		return environment.get(name);
	}

	public Object put(String name, Object value)
	{
		return environment.put(name, value);
	}

	/** Returns a copy of the properties. */
	public Hashtable getEnvironment() throws NamingException
	{
		return (Hashtable)environment.clone();
	}

	/** Returns the properties themselves (shared) or a copy. */
	public Hashtable getEnvironment(boolean copy) throws NamingException
	{
		return copy ? (Hashtable)environment.clone() : environment;
	}

	/** Sets a property and returns its previous value. */
	public Object addToEnvironment(String name, Object value) throws NamingException
	{
		return environment.put(name, value);
	}

	public Object removeFromEnvironment(String name) throws NamingException
	{
		return environment.remove(name);
	}

	public String getProviderURL()
	{
		return (String)environment.get(Context.PROVIDER_URL);
	}

	/** The session the provider keeps in "com.novell.service.naming.session", or null. */
	public Session getSession() throws NamingException
	{
		return (Session)environment.get("com.novell.service.naming.session");
	}

	/** The session manager kept in "com.novell.service.naming.session.manager", or null. */
	public SessionManager getSessionManager() throws NamingException
	{
		return (SessionManager)environment.get("com.novell.service.naming.session.manager");
	}

	public String toString()
	{
		return environment.toString();
	}
}
