package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsObjectInfo;
import com.novell.service.nds.naming.NdsName;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;
import com.novell.service.nds.naming.NetSyntax;
import com.novell.service.session.SessionException;
import com.novell.service.session.net.NetObjectInfo;
import com.novell.service.session.net.NetService;
import com.novell.utility.naming.Environment;
import com.novell.utility.naming.URLParser;
import com.novell.utility.naming.spi.ContextFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.AuthenticationException;
import javax.naming.CompoundName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

/*******************************************************************
 *
 * NetContextFactory is responsible for creating an instance of a context
 * object appropriate for an NDS object class.
 *
 * @see ContextFactory
 ******************************************************************/

public final class NetContextFactory implements ContextFactory {
	private static NdsNamingExceptionFactory exceptionFactory = new NdsNamingExceptionFactory();
	/**
	 * Used for any base class that has no entry in netContexts.
	 */
	private static String defaultContext = "com.novell.service.nds.naming.net.NetDirContext";
	private static Properties netContexts = new Properties();

	// maps NDS base classes to their context implementations
	static {
		// Lookup is by exact, case-sensitive base class name. Every class named here must declare
		// a constructor taking (String, NdsObjectInfo, NetEnvironment).
		netContexts.put("Volume",            "com.novell.service.nds.naming.net.NetVolumeDirContext");
		netContexts.put("NCP Server",        "com.novell.service.nds.naming.net.NetServerDirContext");
		netContexts.put("Top",               "com.novell.service.nds.naming.net.NetTreeDirContext");
		netContexts.put("Directory Map",     "com.novell.service.nds.naming.net.NetDirectoryMapDirContext");
		netContexts.put("Queue",             "com.novell.service.nds.naming.net.NetQueueDirContext");
		netContexts.put("Alias",             "com.novell.service.nds.naming.net.NetAliasDirContext");
		netContexts.put("javaContainer",     "com.novell.service.nds.naming.net.NetJavaContainerDirContext");
	}

	/*******************************************************************
	 * Get an instance of the desired context.
	 * Called from NamingManager.
	 *
	 * @param refInfo The information in this reference is used to
	 * determine what type of context to build an instance of.
	 * A Reference, a String or a CompoundName is accepted.
	 * @param name The name of the context relative to nameCtx.
	 * @param nameCtx The context that forms the basis for resolving
     * the name that should be associated with the context.
     * If name is given relative to the nameCtx's namespace, then
     * this parameter can be used to resolve it.  nameCtx can be null.
	 * @param environment Environment to use when creating the
	 * object or saving object state.
	 *******************************************************************/
	public Object getObjectInstance(Object refInfo, Name name, Context nameCtx, Hashtable environment) throws Exception {
		NetEnvironment env = new NetEnvironment(environment);

		if (refInfo instanceof Reference) {
			// Only the first address of the Reference is used. It must be a StringRefAddr holding
			// a URL string, or the casts fail.
			StringRefAddr sra = (StringRefAddr)((Reference)refInfo).get(0);
			URLParser parser = new URLParser((String)sra.getContent());

			// amend the provider URL in the environment with this URL
			env.addToEnvironment(Context.PROVIDER_URL, parser.getURL());

			// The URL path is canonicalized before lookup, and a null path becomes the empty name.
			return getContextInstance(getCanonicalName(parser.getPath()), env);

		} else if (refInfo instanceof String) {
			// String and CompoundName references are used as full object names as they stand,
			// without canonicalizing.
			return getContextInstance((String)refInfo, env);
		} else if (refInfo instanceof CompoundName) {
			return getContextInstance(refInfo.toString(), env);
		}

		// the object cannot be instantiated by this factory
		throw new Exception();
	}

	/**************************************************************************
	 * Called by the service provider, this method provides the means to
	 * create the appropriate NDS objects given a fully qualified object name.
	 *
	 * @param object The fully qualified object name.
	 * @param environment Associated environment information.
	 * @return An appropriate instance of an NDS directory context object.
	 *************************************************************************/
	public Context getContextInstance(String object, Environment environment) throws NamingException {
		// readObjectInfo fills sb with a name, and the context is built with that name rather than
		// the string passed in.
		StringBuffer sb = new StringBuffer();
		NetEnvironment env = getEnvironmentInstance(environment);
		NetObjectInfo objInfo = getNetObjectInfo(object, sb, env.getService());
		return getContextInstance(new String(sb), objInfo, env);
	}

	/**************************************************************************
	 * Return an appropriate instance of an NDS directory context object, given
	 * an object name and an object info object.
	 *************************************************************************/
	public Context getContextInstance(String object, Object ndsObject, Environment environment) throws NamingException {
		// Any object that is not an NdsObjectInfo is refused with a plain NamingException.
		if (!(ndsObject instanceof NdsObjectInfo))
			throw new NamingException();

		NdsObjectInfo objInfo = (NdsObjectInfo)ndsObject;
		NetEnvironment env = getEnvironmentInstance(environment);

		try {
			Class[] args = new Class[3];
			Object[] objs = new Object[3];

			// get the base class for the info object and use
			// that to find the correct named class
			Class c = Class.forName(getClassName(objInfo.getBaseClass()));
			args[0] = Class.forName("java.lang.String");
			args[1] = Class.forName("com.novell.service.nds.NdsObjectInfo");
			args[2] = Class.forName("com.novell.service.nds.naming.net.NetEnvironment");
			Constructor constr = c.getDeclaredConstructor(args);

			objs[0] = object;
			objs[1] = objInfo;
			objs[2] = env;

			// get an instance of the named class
			return (Context)constr.newInstance(objs);

		}
		catch(ClassNotFoundException e) {
			NamingException ne = new NamingException();
			ne.setRootCause(e);
			throw ne;
		} catch(SecurityException e) {
			NamingException ne = new NamingException();
			ne.setRootCause(e);
			throw ne;
		} catch(NoSuchMethodException e) {
			NamingException ne = new NamingException();
			ne.setRootCause(e);
			throw ne;
		} catch(InstantiationException e) {
			NamingException ne = new NamingException();
			ne.setRootCause(e);
			throw ne;
		} catch(IllegalAccessException e) {
			NamingException ne = new NamingException();
			ne.setRootCause(e);
			throw ne;
		} catch(IllegalArgumentException e) {
			NamingException ne = new NamingException();
			ne.setRootCause(e);
			throw ne;
		} catch(InvocationTargetException e) {
			NamingException ne = new NamingException();
			ne.setRootCause(e);
			throw ne;
		}
	}

	/**************************************************************************
	 * Not supported.
	 *************************************************************************/
	public Context getContextInstance(Object externalData) throws NamingException {
		throw new OperationNotSupportedException();
	}

	/**************************************************************************
	 * Locate the classname associated with the supplied entry BaseClass and
	 * return default information if it is not found.
	 *************************************************************************/
	public String getClassName(Object entryBaseClass) {
		// The base class must be a String, or the cast fails. Properties.getProperty with a null
		// key throws NullPointerException instead of returning the default.
		return netContexts.getProperty((String)entryBaseClass, defaultContext);
	}

	/**************************************************************************
	 * Read the object info for an entry into a container
	 *************************************************************************/
	private NetObjectInfo getNetObjectInfo(String object, StringBuffer name, NetService netService) throws NamingException {
		NetObjectInfo objInfo = new NetObjectInfo();
		try {
			netService.readObjectInfo(object, name, objInfo);
			return objInfo;
		}
		catch (SessionException e) {
			// Session failures while reading object info surface as AuthenticationException. NSI
			// failures are mapped by the exception factory.
			AuthenticationException ne = new AuthenticationException();
			ne.setRootCause(e);
			throw ne;
		}
		catch (NSIException e) {
			throw exceptionFactory.getNamingException(e);
		}
	}

	/**************************************************************************
	 * Ensure we're using the correct kind of Environment object.
	 *************************************************************************/
	private NetEnvironment getEnvironmentInstance(Environment environment) throws NamingException {
		// An existing NetEnvironment is reused as is, so the context shares the caller's object.
		// Any other Environment is wrapped in a new NetEnvironment.
		if (environment instanceof NetEnvironment)
			return (NetEnvironment)environment;

		return new NetEnvironment(environment);
	}

	/*******************************************************************
	 * Create a canonical name for the context.
	 *
	 * @param name the fully distinguished name for the context
	 * @return A canonicalized name.
	 ******************************************************************/
	private String getCanonicalName(String name) throws NamingException {
		// A null name is treated as the empty name, so the canonical form of the empty name is
		// returned.
		if (name == null)
			name = "";
		return new NdsName(name, new NetSyntax()).getCanonicalString();
	}
}
