package com.novell.service.file.nw.naming;

import java.util.NoSuchElementException;

import javax.naming.Binding;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * One binding per name of a fixed list of file system schema names, each bound to the definition
 * that definition(position) builds: the base of the schema's binding enumerators.
 */
abstract class SchemaDefBindingEnumerator implements NamingEnumeration {

	private final String[] names;

	private int index;

	SchemaDefBindingEnumerator(String[] names) {
		this.names = names;
	}

	/** The definition of the name at this position. */
	protected abstract Object definition(int position);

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
		return new Binding(names[index], definition(index++), true);
	}

	public void close() {
	}
}
