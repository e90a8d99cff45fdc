package com.novell.service.file.nw.naming;

import java.util.NoSuchElementException;

import javax.naming.Binding;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * Enumerates three fixed bindings: the class, attribute and syntax definition roots. Each name is
 * taken from SchemaNCEnumerator.names at the same position, so that array must keep this order.
 */
class SchemaBindingEnumerator implements NamingEnumeration {

	private Object[] obj;

	private int index;

	public SchemaBindingEnumerator(FSEnvironment env) {
		obj = new Object[] { new SchemaClassDef(env),
				new SchemaAttrDef(env),		new SchemaSyntaxDef(env),};
	}

	public boolean hasMoreElements() {
		if (index >= obj.length)
			return false;
		return true;
	}

	/**
	 * Determines whether there are any more elements in the enumeration.
	 * 
	 * @return true if there is more in the enumeration; false otherwise
	 * @exception NamingException
	 *                    if a naming exception is encountered
	 */
	public boolean hasMore() throws NamingException {
		if (index >= obj.length)
			return false;
		return true;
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
			// Only the message is kept, and the NamingException itself is lost.
			throw new RuntimeException(c.getMessage());
		}
	}

	public Object next() throws NamingException {
		if (index >= obj.length)
			throw new NoSuchElementException();
		// names[index] is evaluated before obj[index++], so both use the same position before it
		// advances.
		return new Binding(SchemaNCEnumerator.names[index], obj[index++], true);
	}

	public void close() {
	}
}
