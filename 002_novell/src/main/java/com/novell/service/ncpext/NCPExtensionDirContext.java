package com.novell.service.ncpext;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncp.NSIExceptionBuilder;
import com.novell.service.session.Session;
import com.novell.service.session.SessionException;
import com.novell.service.session.xplat.CallsService;
import com.novell.utility.naming.FlatNameParser;
import com.novell.utility.naming.NamingEnumerator;
import com.novell.utility.naming.directory.NAttributes;
import com.sun.jndi.toolkit.ComponentDirContext;
import com.sun.jndi.toolkit.Continuation;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Properties;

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
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;

/**
* A directory context that represents an NCP extension service connected to a
* server.
*/
public class NCPExtensionDirContext extends ComponentDirContext
		implements NCPExtension, Referenceable {

	/**
	 * Created on the first c_getNameParser call for the empty name and reused on every later call.
	 */
	private NameParser parser;	// the parser for the URL name spec "ncpext+host"
	/**
	 * Held as given, not copied. The constructor, addToEnvironment and removeFromEnvironment all
	 * work on the caller's table; only getEnvironment hands out a copy.
	 */
	private Hashtable  environment;
	private Session session;
	private CallsService service;
	private String serverName;

	/**
	 * Built from NCPExtensionName. send() passes its extension ID with every request, and
	 * c_getAttributes returns its single attribute.
	 */
	private NCPExtensionInfoImpl attr;

	/*
	 * Constructor
	 * env the environment to use
	 * throws SessionException an error occured using the session.
	 * throws RemoteException an error occured using the session.
	 */
	protected NCPExtensionDirContext(Hashtable env)
			throws SessionException, RemoteException {

		// The environment must already hold the naming session. Without it, getDomainName throws
		// NullPointerException, which NCPExtensionObjectFactory turns into a null result.
		environment = env;
		
		session = (Session)environment.get("com.novell.service.naming.session");

		serverName = session.getDomainName();
		
		String name = (String)environment.get("NCPExtensionName");
		attr = new NCPExtensionInfoImpl(name);


		service = (CallsService)session.getService(
				"com.novell.service.session.xplat.CallsService.4461766964"
		);			

		// attr must exist before this call because it is the argument. send() later reads the
		// extension ID from this same object.
		service.getNCPExtensionInfoByName(attr);
	}

	/*
	 * Lookup the extension for the directory context.
	 * Returns 'this' object if the empty name was passed.
	 * @param name the name, which must be empty; use is not empty
	 * @param cont the continuation context
	 */ 
	protected Object c_lookup(Name name, Continuation cont)
			throws NamingException {
		
		// Only the empty name resolves, to this extension itself. An extension has no children, so
		// any other name fails as not found.
		if (name.isEmpty()) {
			cont.setSuccess();
			return this;
		}
		// The name is not empty
		cont.setError(this, name);
		// setError records this context and the unresolved name, so fillInException can attach
		// them to the exception.
		throw cont.fillInException(
				new NameNotFoundException()
		);
	}

	/*
	 * Lookup the extension for the directory context.
	 * name the name, which must be empty; use is not empty
	 * cont the continuation context
	 */
	protected Object c_lookupLink(Name name, Continuation cont)
			throws NamingException {
		
		// No links exist here, so this resolves exactly as c_lookup does.
		return c_lookup(name, cont);
	}

	/*
	 * List the name class pairs of the extension.
	 * name the name, which must be empty; use is not empty
	 * cont the continuation context
	 */
	protected NamingEnumeration c_list(Name name, Continuation cont)
			throws NamingException {
		
		if (name.isEmpty()) {
			cont.setSuccess();

 			// An extension has no children, so listing it gives an enumeration with nothing added
 			// to it.
 			return new NamingEnumerator();
		}

		return (NamingEnumeration)resolveNext(name, cont);
	}

	/*
	 * List the bindings of the extension.
	 * name the name, which must be empty; use is not empty
	 * cont the continuation context
	 */
	protected NamingEnumeration c_listBindings(Name name, Continuation cont)
			throws NamingException {
		
		if (name.isEmpty()) {
			cont.setSuccess();
			return new NamingEnumerator();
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
	 * name the name, which must be empty; use is not empty
	 * cont the continuation context
	 * javax.naming.NamingException a naming exception has occured
	 */ 
	protected NameParser c_getNameParser(Name name, Continuation cont)
			throws NamingException {
		
		if (name.isEmpty()) {
			// Built once per context from the server's domain name. For example, domain FS1 gives
			// the spec "ncpext+FS1".
			if (parser == null) {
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
	 * propName the name of the environment property to add; may not be null
	 * propVal the value of the property to be added; may not be null
	 * returns the previous value of the property, or null if the property was
	 * not in the environment before
	 * Naming Exception if a naming exception occurs
	 */
	public Object addToEnvironment(String propName, Object propVal)
			throws NamingException {
		
		return environment.put(propName, propVal);
	}

	/*
	 * Removes an environment property from the environment of
	 * this context.
	 * propName the name of the environment property to remove; may not be
	 * null
	 * returns the previous value of the property, or null if the property
	 * was not is the environment before
	 * javax.naming.NamingException if a naming exception occurs
	 */

	public Object removeFromEnvironment(String propName)
		throws NamingException {
		return environment.remove(propName);
	}

	/*
	 * Retrieves the environment in effect for this context.
	 * return the environment of this context; never null
	 * javax.naming.NamingException if a naming exception occurs
	 */

	public Hashtable getEnvironment() throws NamingException {
		// A copy, so callers cannot change this context's environment through the returned table.
		return (Hashtable)environment.clone();
	}

	/*
	 * Close this context.
	 */
	public void close()
			throws NamingException {}

	protected DirContext c_createSubcontext(Name name, Attributes attrs, Continuation cont)
			throws NamingException{

			return (DirContext)notSupported(name, cont);
		}

	protected Attributes c_getAttributes(Name name, String[] ids, Continuation cont)
			throws NamingException {
		
		if (name.isEmpty()) {
			Attributes attrs = new NAttributes(true);

			// A null ids array selects the one attribute. Otherwise an id selects it only if it
			// equals the attribute's ID, ignoring case. An empty array gives no attributes, and a
			// repeated id adds nothing more because Attributes.put replaces an attribute with the
			// same ID.
			if(ids != null){

					for (int i = 0; i < ids.length; i++)
						if (ids[i].equalsIgnoreCase(attr.getID()))
							attrs.put(attr.buildAttribute());
			}else
				attrs.put(attr.buildAttribute());
					
			cont.setSuccess();

			return attrs;
      	}

      	return (Attributes)resolveNext(name, cont);

	}

	protected void c_modifyAttributes(Name name, int opetaion, Attributes attrs, Continuation cont)
			throws NamingException {
		
		// The extension's attribute cannot be changed; modifying at the empty name is refused.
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
		
		// Search is refused on the extension itself.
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
			return(DirContext)notSupported(name, cont);

		return (DirContext)resolveNext(name, cont);
	
	}

	/** The extension's name: this context is an extension of its server and has no children. */
	public String getNameInNamespace() {
		return attr.getName();
	}

	/* (non-Javadoc)
	 * @see javax.naming.Referenceable#getReference()
	 */
	public Reference getReference() {
		Reference ref = null;
		ReferenceFactoryImpl refFactory = new ReferenceFactoryImpl();
		try {
			// Built from this context's environment, which still holds NCPExtensionName.
			ref = refFactory.createReference(environment);
		} catch (NamingException e) {
			throw new RuntimeException(e);
		}
		return ref;
	}
			
	/* (non-Javadoc)
	 * @see com.novell.service.ncpext.NCPExtension#send(byte[], int)
	 */
	public byte[] send(byte[] request, int fragsize) throws NSIException {

		byte[] data;
		try{
			// Accepts 0 through 65535, the range of an unsigned 16-bit size. The exception is
			// thrown inside the try, so a bad size also reaches the caller as an NSIException.
			if(fragsize > 65535 || fragsize < 0)
				throw new IllegalArgumentException();

			// Values above 32767 keep their 16-bit pattern but read as negative: 65535 becomes -1,
			// and 40000 becomes -25536.
			short size = (short)fragsize;
			// One-slot array through which the reply comes back; data is read from slot 0.
			Object[] rep = new Object[1];

			service.ncpExtensionRequest(attr.getExtensionID(), request, size, rep);

			data = (byte[])rep[0];

		}catch(Exception e){

			// Every failure, including the range check and a reply that is not a byte array,
			// becomes an NSIException.
			throw NSIExceptionBuilder.build(e);	

		}

		return data;

	}
	
	/* (non-Javadoc)
	 * @see com.novell.service.ncpext.NCPExtension#setEnvironment(java.util.Properties)
	 */
	public Properties setEnvironment(Properties env) {

		return null;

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
