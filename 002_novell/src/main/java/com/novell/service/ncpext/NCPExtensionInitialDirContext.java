package com.novell.service.ncpext;

import com.novell.service.session.Session;
import com.novell.service.session.SessionException;
import com.novell.utility.naming.FlatNameParser;
import com.sun.jndi.toolkit.ComponentDirContext;
import com.sun.jndi.toolkit.Continuation;

import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.spi.NamingManager;

/**
* A directory context that represents a list of NCP extension services.
*/
public class NCPExtensionInitialDirContext extends ComponentDirContext
		implements Referenceable {

	/**
	 * Created on the first c_getNameParser call for the empty name and reused afterwards.
	 */
	private FlatNameParser parser;
	/**
	 * Shared, not copied. c_lookup, the binding enumerator, addToEnvironment,
	 * removeFromEnvironment and getReference all change this very table.
	 */
	private Hashtable  environment;
	private Session session;
	private String serverName;

	/*
	 * Constructor
	 * @param env the environment to use
     * @throws SessionException an error occured using the session.
     * @throws RemoteException an error occured using the session.
	 */
	protected NCPExtensionInitialDirContext(Hashtable env)
			throws SessionException, RemoteException {

		environment = env;
		
		// The environment must hold the naming session. Without it, getDomainName throws
		// NullPointerException, which NCPExtensionObjectFactory turns into a null result.
		session = (Session)environment.get("com.novell.service.naming.session");

		serverName = session.getDomainName();
	}


	/*
	 * Lookup the extension for the directory context.
     * Returns 'this' object if the empty name was passed.
     * @param name the name, which must be empty; use is not empty for
     * the NCP extension initial context
     * @param cont the continuation context
     * @return the resulting NCP extension object.
	 */
	protected Object c_lookup(Name name, Continuation cont)
		throws NamingException {
		
		Object obj = null;

		// The empty name resolves to this context. Any other name is taken whole, as one string,
		// as the extension name.
		if (name.isEmpty()) {
			cont.setSuccess();
			obj = this;	
		} else {
			try {				
			
				// Written into the shared environment, so the name stays there after the lookup
				// until getReference removes it.
				environment.put("NCPExtensionName", name.toString());
			
				ReferenceFactoryImpl refFac = new ReferenceFactoryImpl();
				Reference ref = refFac.createReference(environment);
		
				// A null result means no extension object was created and is reported as not
				// found.
				obj = NamingManager.getObjectInstance(ref, null, null, environment);
				if (obj == null) 
					throw new NameNotFoundException();
				else
					cont.setSuccess();
			} catch (Exception e) {
				// Any failure, including the NameNotFoundException thrown just above, is rethrown
				// as a new NameNotFoundException with the original as root cause.
				cont.setError(this, name);
				NamingException ne = new NameNotFoundException();
				ne.setRootCause(e);
				throw cont.fillInException(ne);
			}
		}			

		return obj;
	}

	/*
	 * Lookup the extension for the directory context.
	 * @param name the name, which must be empty; use is not empty
     * for the NCP extension initial context
	 * @param cont the continuation context
     * @return the resulting NCP extension object.
	 */
	protected Object c_lookupLink(Name name, Continuation cont)
		throws NamingException {
		
		return c_lookup(name, cont);
	}

	/*
	 * List the name class pairs of the extension.
	 * @param name the name, which must be empty; use is not empty
     * for the NCP extension initial context
	 * @param cont the continuation context
     * @return the enumeration of NCP extension objects.
     * @see NCPExtensionInitialNameClassEnumerator
	 */
	protected NamingEnumeration c_list(Name name, Continuation cont)
			throws NamingException {
		
		if (name.isEmpty()) {
			cont.setSuccess();

 			return new NCPExtensionInitialNameClassEnumerator(session);
		}

		return (NamingEnumeration)resolveNext(name, cont);
		
	}

	/*
	 * List the bindings of the extension.
	 * @param name the name, which must be empty; use is not empty
     * for the NCP extension initial context
	 * @param cont the continuation context
     * @return the enumeration of NCP extension objects.
     * @see NCPExtensionInitialBindingEnumerator
	 */
	protected NamingEnumeration c_listBindings(Name name, Continuation cont)
			throws NamingException {
		
		if (name.isEmpty()) {
			cont.setSuccess();
			// Passes the environment itself, so each next() on the enumerator overwrites
			// NCPExtensionName in this context's table.
			return new NCPExtensionInitialBindingEnumerator(session, environment);
		}

		return (NamingEnumeration)resolveNext(name, cont);
	}

	protected void c_bind(Name name, Object obj, Continuation cont)
			throws NamingException {


		notSupported(name, cont);
	}

	protected void c_rebind(Name name, Object obj, Continuation cont)
			throws NamingException {


		notSupported(name, cont);
	}

	protected void c_unbind(Name name, Continuation cont)
			throws NamingException {


		notSupported(name, cont);
	}

	protected void c_rename(Name oldName, Name newName, Continuation cont)
			throws NamingException {


		notSupported(oldName, cont);
	}

	protected void c_destroySubcontext(Name name, Continuation cont)
			throws NamingException {


		notSupported(name, cont);
	}

	protected Context c_createSubcontext(Name name, Continuation cont)
			throws NamingException {


		return (Context)notSupported(name, cont);
	}

	/*
	 * Return the parser for the extension service
	 * @param name the name, which must be empty; use is not empty 
     * for the NCP extension initial context
	 * @param cont the continuation context
     * @return the resulting FlatNameParser object.
     * @throws NamingException a naming exception has occured
     * @see FlatNameParser
	 */ 
	protected NameParser c_getNameParser(Name name, Continuation cont)
			throws NamingException {
		
		if (name.isEmpty()) {
			if (parser == null) {
				// Built once per context. For example, server domain FS1 gives the spec
				// "ncpext+FS1".
				String path = "ncpext+" + serverName;
				parser = new FlatNameParser(path);
			}
			return parser;
		}

		return (NameParser)resolveNext(name, cont);
	}

	/*
	 * Adds a new environment property to the environment of
	 * this context.
	 * @param propName the name of the environment property to add; may not be null
	 * @param propVal the value of the property to be added; may not be null
	 * @return the previous value of the property, or null if the property was
	 * not in the environment before
	 * @throws NamingException if a naming exception occurs
	 */

	public Object addToEnvironment(String propName, Object propVal)
			throws NamingException {
		
			// Changes the table shared with lookups and enumerators, not a private copy.
			return environment.put(propName, propVal);
	}

	/*
	 * Removes an environment property from the environment of
	 * this context.
	 * @param propName the name of the environment property to remove; may not be
	 * null
	 * @return the previous value of the property, or null if the property
	 * was not is the environment before
	 * @throws NamingException if a naming exception occurs
	 */

	public Object removeFromEnvironment(String propName)
			throws NamingException {

		return environment.remove(propName);
	}

	/*
	 * Retrieves the environment in effect for this context.
	 * @return the environment of this context; never null
	 * @throws NamingException if a naming exception occurs
	 */ 
	public Hashtable getEnvironment()
		throws NamingException {

		// A copy, so callers cannot change this context's environment through the returned table.
		return (Hashtable)environment.clone();
	}

	/*
	 * Close this context. Does nothing.
	 */
	public void close()
		throws NamingException {}

	/*
	 * The list of a server's extensions has no name of its own.
	 */
	public String getNameInNamespace() {
		return "";
	}
	
	protected DirContext c_createSubcontext(Name name, Attributes attrs, Continuation cont)
			throws NamingException{
			
			return (DirContext)notSupported(name, cont);
		}
	
	protected Attributes c_getAttributes(Name name, String[] ids, Continuation cont)
			throws NamingException {
		
		if (name.isEmpty()) {
			// The list of extensions has no attributes of its own, so any ids, or none, give an
			// empty set.
			return new BasicAttributes();
      	}

      	return (Attributes)resolveNext(name, cont);
			
	}

	protected void c_modifyAttributes(Name name, int opetaion, Attributes attrs, Continuation cont)
			throws NamingException {

		// Modifying attributes at the empty name is refused; other names are passed on.
		if (name.isEmpty())
			notSupported(name, cont);
		else
			resolveNext(name, cont);
			
	}
		
	protected void c_modifyAttributes(Name name, ModificationItem[] ids, Continuation cont)
			throws NamingException {

		if (name.isEmpty())
			notSupported(name, cont);
		else
			resolveNext(name, cont);
		
	}
	
	protected void c_bind(Name name, Object obj, Attributes attrs, Continuation cont)
			throws NamingException {


		notSupported(name, cont);
	}

	protected void c_rebind(Name name, Object obj, Attributes attrs, Continuation cont)
			throws NamingException {


		notSupported(name, cont);
	}
	
	protected NamingEnumeration c_search(Name name, Attributes attrs, String[] ids, Continuation cont)
			throws NamingException {
		
		// Search is refused on the list itself; other names are passed on.
		if (name.isEmpty())
			return (NamingEnumeration)notSupported(name, cont);
				
		return (NamingEnumeration)resolveNext(name, cont);
			
	}
	
	protected NamingEnumeration c_search(Name name, String filter, Object[] filterArgs,
			SearchControls cons, Continuation cont)
			throws NamingException {

		if (name.isEmpty())
			return (NamingEnumeration)notSupported(name, cont);
				
		return (NamingEnumeration)resolveNext(name, cont);
		
	}
			
	protected NamingEnumeration c_search(Name name, String filter,
				SearchControls cons, Continuation cont)
				throws NamingException {
				
		
		if (name.isEmpty())
			return (NamingEnumeration)notSupported(name, cont);
			
		return (NamingEnumeration)resolveNext(name, cont);
	}
		
	protected DirContext c_getSchema(Name name, Continuation cont)
			throws NamingException {
		
		if (name.isEmpty())
			return(DirContext)notSupported(name, cont);
		
		return (DirContext)resolveNext(name, cont);
	
	}
	
	protected DirContext c_getSchemaClassDefinition(Name name, Continuation cont)
			throws NamingException {
		
		if (name.isEmpty())
			return (DirContext)notSupported(name, cont);

		return(DirContext)resolveNext(name, cont);

	}
	
	public Reference getReference() {
		Reference ref = null;
		try {
			ReferenceFactoryImpl refFactory = new ReferenceFactoryImpl();
			// drop any extension name so the reference denotes the initial context
			environment.remove("NCPExtensionName");
			// The removal is permanent: this context's environment keeps no extension name
			// afterwards.
			ref = refFactory.createReference(environment);
		} catch (NamingException e) {
			throw new RuntimeException(e.toString());
		}
		return ref;
	}
			
	private Object resolveNext(Name name, Continuation cont)
		throws NamingException {
		
		Object ret = c_lookup(name, cont);
		if (ret != null)
			cont.setContinue(ret, name, this);

		return null;
	}

	/**
	 * Always throws. The Object return type only lets callers write return (Type)notSupported(...)
	 * in methods that must return a value.
	 */
	private Object notSupported(Name name, Continuation cont)
			throws NamingException {

		cont.setError(this, name);
		throw cont.fillInException(
				new OperationNotSupportedException()
		);
	}

}
