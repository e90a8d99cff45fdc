package com.novell.service.file.nw.naming;

import java.util.NoSuchElementException;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * The name-class pairs of a fixed list of file system schema names (relative): the base of the
 * schema's name enumerators. classNames holds one class per name, or one class for all.
 */
class SchemaNameEnumerator implements NamingEnumeration {

	private final String[] names;

	private final String[] classNames;

	private int index;

	SchemaNameEnumerator(String[] names, String[] classNames) {
		this.names = names;
		this.classNames = classNames;
	}

	public boolean hasMoreElements() {
		return index < names.length;
	}

	public boolean hasMore() throws NamingException {
		return hasMoreElements();
	}

	public Object nextElement() {
		return next();
	}

	public Object next() {
		if (index >= names.length)
			throw new NoSuchElementException();
		String className = classNames[classNames.length == 1 ? 0 : index];
		return new NameClassPair(names[index++], className, true);
	}

	public void close() {
	}
}
