package com.novell.service.nds.naming.net;

import javax.naming.Binding;
import javax.naming.NamingException;

/**
 * Enumerates the syntax definitions of the schema as bindings to their contexts.
 */
class SyntaxDefinitionsBindingEnumerator extends SchemaNamesEnumerator
{
	SyntaxDefinitionsBindingEnumerator(NetSyntaxDefinitionsDirContext container)
		throws NamingException
	{
		super(container, false);
	}

	protected Object element(String name)
		throws NamingException
	{
		return new Binding(name, container.lookup(name));
	}
}
