/*
 * Lists the schema's class definitions by name only: element turns each name into a NameClassPair
 * whose class is "Schema Class".
 */
package com.novell.service.nds.naming.net;

import javax.naming.NameClassPair;
import javax.naming.NamingException;

/**
 * Enumerates the class definitions of the schema by name.
 */
class ClassDefinitionsNameClassEnumerator extends SchemaNamesEnumerator
{
	ClassDefinitionsNameClassEnumerator(NetClassDefinitionsDirContext container)
		throws NamingException
	{
		super(container, true);
	}

	protected Object element(String name)
		throws NamingException
	{
		return new NameClassPair(name, "Schema Class");
	}
}
