package com.novell.service.file.nw.naming;

import java.util.NoSuchElementException;

import javax.naming.Binding;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * One binding per name in SchemaCDNCEnumerator.names. Each is bound to a new SchemaClassDef that
 * gets the name's position as its first argument.
 */
class SchemaCDBindingEnumerator implements NamingEnumeration {

	private int index;

	/**
	 * Starts true, so the names array must not be empty, or the first next() would index past its
	 * end.
	 */
	private boolean moreElements = true;

	private FSEnvironment environment;

	public SchemaCDBindingEnumerator(FSEnvironment env) {
		environment = env;
	}

	public boolean hasMoreElements() {
		return moreElements;
	}

	/**
	 * Determines whether there are any more elements in the enumeration.
	 * 
	 * @return true if there is more in the enumeration; false otherwise
	 * @exception NamingException
	 *                    if a naming exception is encountered
	 */
	public boolean hasMore() throws NamingException {
		return moreElements;
	}

	/**
	 * Retrieves the next element in the enumeration.
	 * 
	 * @return the next element in this enumeration
	 */
	public Object nextElement() {
		try {
			return next();
		} catch (NamingException c) {
			// The NamingException and its message are dropped.
			throw new RuntimeException();
		}
	}

	public Object next() throws NamingException {
		if (!moreElements)
			throw new NoSuchElementException();

		// The name is read before index++ in the constructor argument, so the name and the object
		// use the same position.
		Binding b = new Binding(SchemaCDNCEnumerator.names[index], 
			new SchemaClassDef(index++, environment), true);

		if (index >= SchemaCDNCEnumerator.names.length)
			moreElements = false;
		return b;
	}

	public void close() {
	}
}
