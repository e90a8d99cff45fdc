/*
 * Serves the top of the schema with a fixed set of three containers: classes, attributes and
 * syntaxes. It lists them under their "SC=" names, builds them afresh on every lookup, and refuses
 * to create or destroy any.
 */
package com.novell.service.nds.naming.net;

import com.sun.jndi.toolkit.Continuation;

import java.util.Hashtable;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

import com.novell.utility.naming.NamingEnumerator;

/**
 * The root of the directory's schema (what getSchema gives): the containers "SC=Classes",
 * "SC=Attributes" and "SC=Syntaxes" (also reached as "classes", "attributes", "syntaxes").
 */
public class NetSchemaRootDirContext extends NetSchemaContainerDirContext
{
	/**
	 * Each row pairs the listed name with its container kind; only the first column is used here,
	 * and kindOf maps it back to the kind.
	 */
	private static final String[][] CONTAINERS = {
		{ "SC=Classes", CLASSES }, { "SC=Attributes", ATTRIBUTES }, { "SC=Syntaxes", SYNTAXES },
	};

	public NetSchemaRootDirContext(NetEnvironment environment)
		throws NamingException
	{
		// The root's name is empty, so its containers are named by their kind alone.
		super("", "Schema Root", environment);
	}

	protected boolean exists(String name)
	{
		return kindOf(name) != null;
	}

	protected Object lookupChild(String atom, Continuation cont)
		throws NamingException
	{
		// Accepts either spelling, e.g. "SC=Attributes" or "attributes". The container gets the
		// short kind as its name, so its children are named like "User.classes" whichever spelling
		// was used.
		String kind = kindOf(atom);
		if (kind == null) {
			cont.setError(this, atom);
			throw cont.fillInException(new NameNotFoundException(atom));
		}
		if (kind.equals(CLASSES)) {
			return new NetClassDefinitionsDirContext(CLASSES, "Schema Classes", environment);
		}
		if (kind.equals(ATTRIBUTES)) {
			return new NetAttributeDefinitionsDirContext(ATTRIBUTES, "Schema Attributes", environment);
		}
		return new NetSyntaxDefinitionsDirContext(SYNTAXES, "Schema Syntaxes", environment);
	}

	protected NamingEnumeration schema_list(Continuation cont)
		throws NamingException
	{
		NamingEnumerator e = new NamingEnumerator();
		for (int i = 0; i < CONTAINERS.length; i++) {
			// Listing reads nothing from the service; it gives the same three names every time.
			e.add(new NameClassPair(CONTAINERS[i][0], "Schema Container"));
		}
		cont.setSuccess();
		return e;
	}

	protected NamingEnumeration schema_listBindings(Continuation cont)
		throws NamingException
	{
		NamingEnumerator e = new NamingEnumerator();
		for (int i = 0; i < CONTAINERS.length; i++) {
			// Each binding builds its container through lookupChild, which finds all three names
			// since kindOf accepts each of them.
			e.add(new Binding(CONTAINERS[i][0], lookupChild(CONTAINERS[i][0], cont)));
		}
		cont.setSuccess();
		return e;
	}

	protected void schema_destroySubcontext(String name, Continuation cont)
		throws NamingException
	{
		cont.setError(this, name);
		throw cont.fillInException(new OperationNotSupportedException("the schema containers are fixed"));
	}

	protected DirContext schema_createSubcontext(String name, Attributes attrs, Continuation cont)
		throws NamingException
	{
		cont.setError(this, name);
		throw cont.fillInException(new OperationNotSupportedException("the schema containers are fixed"));
	}
}
