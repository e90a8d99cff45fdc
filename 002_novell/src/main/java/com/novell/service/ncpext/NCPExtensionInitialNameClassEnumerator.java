/*
 * Turns the extension names, which NCPExtensionNamesEnumerator fetches from the server once when
 * it is built, into NameClassPairs whose class is NCPExtensionDirContext. hasMore and next
 * delegate to the Enumeration methods.
 */
package com.novell.service.ncpext;

import com.novell.service.session.Session;

import java.util.NoSuchElementException;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
* An enumerator that uses a <code>NCPExtensionNamesEnumerator</code>
* to return NCP extensions as <code>NameClassPair</code> objects.
*/
class NCPExtensionInitialNameClassEnumerator implements NamingEnumeration {

	private NCPExtensionNamesEnumerator extensions;

	public NCPExtensionInitialNameClassEnumerator(Session sess) {
		extensions = new NCPExtensionNamesEnumerator(sess);
	}

	public boolean hasMoreElements() {
		return extensions.hasMoreElements();
	}

	public boolean hasMore() {
		return hasMoreElements();
	}

	public Object nextElement() {
		// When the names are exhausted, the wrapped enumerator throws NoSuchElementException,
		// which passes up through next as well.
		return new NameClassPair((String)extensions.nextElement(),
				NCPExtensionDirContext.class.getName());
	}

	public Object next() throws NamingException {
		return nextElement();
	}

	public void close() {
	}
}
