package com.novell.service.file.nw.naming;

import java.util.NoSuchElementException;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * Enumerates the four class definition names. Every pair reports SchemaClassDef as its class and
 * is marked relative.
 */
class SchemaCDNCEnumerator implements NamingEnumeration {

	private final String classDef = "com.novell.service.file.nw.naming.SchemaClassDef";

	/**
	 * SchemaCDBindingEnumerator also uses this array, and the position of each name is passed to
	 * SchemaClassDef as its first argument.
	 */
	public final static String[] names = { "Initial Context Definitions",
			"Volume Definitions", "Directory Definitions", "File Definitions", };

	private int index;

	/**
	 * Starts true, which relies on names being non-empty.
	 */
	private boolean moreElements = true;

	public SchemaCDNCEnumerator() {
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
			throw new RuntimeException(c.getMessage());
		}
	}

	public Object next() throws NamingException {
		if (!moreElements)
			throw new NoSuchElementException();
		NameClassPair ncp = new NameClassPair(names[index++], classDef, true);
		// With four names, the fourth call leaves index at 4 and clears the flag. A fifth call
		// then throws NoSuchElementException.
		if (index >= names.length)
			moreElements = false;
		return ncp;
	}

	public void close() {
	}
}
