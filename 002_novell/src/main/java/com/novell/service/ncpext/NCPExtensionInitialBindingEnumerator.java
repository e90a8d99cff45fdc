/*
 * Turns each extension name from a names enumerator into a Binding whose object NamingManager
 * builds from a reference. It makes that reference from the environment after storing the current
 * name in it, so each call to next changes the shared table.
 */
package com.novell.service.ncpext;

import com.novell.service.session.Session;

import java.util.Hashtable;
import java.util.NoSuchElementException;

import javax.naming.Binding;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.spi.NamingManager;

/**
* An enumerator that uses a <code>NCPExtensionNamesEnumerator</code>
* to return NCP extensions as <code>Binding</code> objects.
*
* @see NCPExtensionNamesEnumerator
*/

class NCPExtensionInitialBindingEnumerator implements NamingEnumeration {

	private NCPExtensionNamesEnumerator extensions;
	private Hashtable env;

	public NCPExtensionInitialBindingEnumerator(Session sess, Hashtable env) {
		extensions = new NCPExtensionNamesEnumerator(sess);
		this.env = env;
	}

	public boolean hasMoreElements() {
		return extensions.hasMoreElements();
	}

	public boolean hasMore() {
		return hasMoreElements();
	}

	public Object nextElement() {
		try {
			return next();
		} catch (NamingException ne) {
			// Enumeration.nextElement cannot throw a checked exception, so the naming failure is
			// rethrown unchecked.
			throw new NoSuchElementException(ne.getMessage());
		}
	}

	public Object next() throws NamingException {
		try {
			String ncpextName = (String)extensions.nextElement();
			
			
			// This is the same Hashtable given to the constructor, so the caller's table keeps the
			// last name listed.
			env.put("NCPExtensionName", ncpextName);

			ReferenceFactoryImpl refFac = new ReferenceFactoryImpl();
			Reference ref = refFac.createReference(env);
		
			Object obj = 
				NamingManager.getObjectInstance(ref, null, null, env);
			if (obj == null) 
				throw new NamingException();
			else
				return new Binding(ncpextName, obj);
		} catch (Exception e) {
			// Any failure, including a null object, ends as a NamingException with the cause
			// attached.
			NamingException ne = new NamingException();
			ne.setRootCause(e);
			throw ne;
		}
	}

	public void close() {
	}
}
