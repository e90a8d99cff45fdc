/*
 * Lists each syntax name read by the base enumerator as a name-class pair with class name "Schema
 * Syntax", without reading the definition itself.
 */
package com.novell.service.nds.naming.net;

import javax.naming.NameClassPair;
import javax.naming.NamingException;

/**
 * Enumerates the syntax definitions of the schema by name.
 */
class SyntaxDefinitionsNameClassEnumerator extends SchemaNamesEnumerator
{
	SyntaxDefinitionsNameClassEnumerator(NetSyntaxDefinitionsDirContext container)
		throws NamingException
	{
		super(container, false);
	}

	protected Object element(String name)
		throws NamingException
	{
		return new NameClassPair(name, "Schema Syntax");
	}
}
