package com.novell.utility.naming.spi;

import javax.naming.NamingException;
import javax.naming.Reference;

/**
 * Makes the reference to an object of a naming system from its name (for the object factory of
 * that naming system to make the object back from).
 */
public interface ReferenceFactory
{
	public Reference createReference(Object obj) throws NamingException;

	/** The reference to the object of the name, in the naming system of the URL. */
	public Reference forName(String url, String name) throws NamingException;
}
