/*
 * Gives every atomic operation of the toolkit's AtomicDirContext a default that throws
 * OperationNotSupportedException through the continuation, so a subclass overrides only the
 * operations it supports. Each default calls notSupported, which records this context and the name
 * in the continuation and throws, so the return casts never run. The calls that take no name
 * (list, listBindings, search by attributes, schema) pass an empty name. lookupLink and the
 * attribute-less createSubcontext forward to lookup and the three-argument createSubcontext, so
 * overriding those covers both.
 */
package com.novell.utility.naming;

import com.sun.jndi.toolkit.AtomicDirContext;
import com.sun.jndi.toolkit.Continuation;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;

/**
 * An atomic directory context that refuses every operation (OperationNotSupportedException) but
 * those its subclass offers; a link is looked up as a name.
 */
public abstract class AtomicDirContextBase extends AtomicDirContext
{
	/**
	 * True for null and for the empty string, which names this context itself.
	 */
	protected boolean isEmpty(String name)
	{
		return name == null || name.length() == 0;
	}

	/**
	 * Returns Object so the typed defaults can write return (X) notSupported(...); it never
	 * returns normally.
	 */
	protected Object notSupported(String name, Continuation cont) throws NamingException
	{
		// Records this context and the name in the continuation, so the exception filled in below
		// carries them.
		cont.setError(this, name);
		throw cont.fillInException(new OperationNotSupportedException());
	}

	protected Object a_lookupLink(String name, Continuation cont) throws NamingException
	{
		// Links are not followed: whatever a_lookup returns is the result.
		return a_lookup(name, cont);
	}

	protected NamingEnumeration a_list(Continuation cont) throws NamingException
	{
		return (NamingEnumeration) notSupported("", cont);
	}

	protected NamingEnumeration a_listBindings(Continuation cont) throws NamingException
	{
		return (NamingEnumeration) notSupported("", cont);
	}

	protected void a_bind(String name, Object obj, Continuation cont) throws NamingException
	{
		notSupported(name, cont);
	}

	protected void a_rebind(String name, Object obj, Continuation cont) throws NamingException
	{
		notSupported(name, cont);
	}

	protected void a_unbind(String name, Continuation cont) throws NamingException
	{
		notSupported(name, cont);
	}

	protected void a_destroySubcontext(String name, Continuation cont) throws NamingException
	{
		notSupported(name, cont);
	}

	protected Context a_createSubcontext(String name, Continuation cont) throws NamingException
	{
		// Forwards with null attributes, so a subclass that overrides the three-argument form also
		// serves this one.
		return a_createSubcontext(name, null, cont);
	}

	protected void a_rename(String oldName, Name newName, Continuation cont) throws NamingException
	{
		// The error names the old name; newName is not used.
		notSupported(oldName, cont);
	}

	protected Attributes a_getAttributes(String name, String[] attrIds, Continuation cont) throws NamingException
	{
		return (Attributes) notSupported(name, cont);
	}

	protected void a_modifyAttributes(String name, int modOp, Attributes attrs, Continuation cont) throws NamingException
	{
		notSupported(name, cont);
	}

	protected void a_modifyAttributes(String name, ModificationItem[] mods, Continuation cont) throws NamingException
	{
		notSupported(name, cont);
	}

	protected void a_bind(String name, Object obj, Attributes attrs, Continuation cont) throws NamingException
	{
		notSupported(name, cont);
	}

	protected void a_rebind(String name, Object obj, Attributes attrs, Continuation cont) throws NamingException
	{
		notSupported(name, cont);
	}

	protected DirContext a_createSubcontext(String name, Attributes attrs, Continuation cont) throws NamingException
	{
		return (DirContext) notSupported(name, cont);
	}

	protected NamingEnumeration a_search(Attributes matching, String[] attrsToReturn, Continuation cont)
		throws NamingException
	{
		// Search by attributes takes no name, so the error is reported at this context.
		return (NamingEnumeration) notSupported("", cont);
	}

	protected NamingEnumeration a_search(String name, String filterExpr, Object[] filterArgs,
	                                     SearchControls cons, Continuation cont) throws NamingException
	{
		return (NamingEnumeration) notSupported(name, cont);
	}

	protected NamingEnumeration a_search(String name, String filter, SearchControls cons, Continuation cont)
		throws NamingException
	{
		return (NamingEnumeration) notSupported(name, cont);
	}

	protected DirContext a_getSchema(Continuation cont) throws NamingException
	{
		return (DirContext) notSupported("", cont);
	}

	protected DirContext a_getSchemaClassDefinition(Continuation cont) throws NamingException
	{
		return (DirContext) notSupported("", cont);
	}

	/**
	 * Holds nothing to release.
	 */
	public void close() throws NamingException
	{
	}
}
