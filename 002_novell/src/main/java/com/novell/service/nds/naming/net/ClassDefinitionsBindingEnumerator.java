package com.novell.service.nds.naming.net;

import javax.naming.Binding;
import javax.naming.NamingException;

/**
 * Enumerates the class definitions of the schema as bindings to their contexts.
 */
class ClassDefinitionsBindingEnumerator extends SchemaNamesEnumerator
{
	ClassDefinitionsBindingEnumerator(NetClassDefinitionsDirContext container)
		throws NamingException
	{
		super(container, true);
	}

	protected Object element(String name)
		throws NamingException
	{
		return new Binding(name, container.lookup(name));
	}
}
