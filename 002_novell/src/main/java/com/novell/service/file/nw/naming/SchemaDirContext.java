package com.novell.service.file.nw.naming;

import com.novell.utility.naming.directory.StaticSchemaContext;

import java.util.Enumeration;
import java.util.Vector;

import javax.naming.Binding;
import javax.naming.Name;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * The root of the file system's schema, as getSchema answers it: the class, attribute and syntax
 * definition roots that SchemaBindingEnumerator binds under SchemaNCEnumerator's names.
 */
public class SchemaDirContext extends StaticSchemaContext {

	private FSEnvironment environment;

	public SchemaDirContext(FSEnvironment env) {
		environment = env;
		bind(this, new SchemaBindingEnumerator(env));
	}

	/** Makes the bindings of the enumeration the children of the schema context. */
	static void bind(StaticSchemaContext context, Enumeration bindings) {
		Vector list = new Vector();
		while (bindings.hasMoreElements())
			list.addElement(bindings.nextElement());
		String[] names = new String[list.size()];
		String[] classNames = new String[names.length];
		Object[] objects = new Object[names.length];
		for (int i = 0; i < names.length; i++) {
			Binding b = (Binding) list.elementAt(i);
			names[i] = b.getName();
			classNames[i] = b.getClassName();
			objects[i] = b.getObject();
		}
		context.initBindingsAndPairs(names, classNames, objects);
	}

	public NamingEnumeration list(Name name) throws NamingException {
		if (name.isEmpty())
			return new SchemaNCEnumerator();
		return super.list(name);
	}

	public NamingEnumeration listBindings(Name name) throws NamingException {
		if (name.isEmpty())
			return new SchemaBindingEnumerator(environment);
		return super.listBindings(name);
	}
}
