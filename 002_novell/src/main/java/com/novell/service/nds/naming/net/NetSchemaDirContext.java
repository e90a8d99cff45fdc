/*
 * Serves one node of the directory schema through the JNDI toolkit's atomic context. Each a_
 * operation either answers itself or hands off to a schema_ hook that a subclass supplies. Lookups
 * go through lookupChild, which uses the context's container kind to choose how a child is read
 * from the NetService and turned into a context by the shared factory. Attribute reads and changes
 * on a named child first look that child up, then repeat the call on it with an empty name.
 * Service errors become NamingExceptions, and the Continuation is marked in error before each
 * throw.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.nds.naming.NdsName;
import com.novell.service.nds.naming.NdsNameParser;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;
import com.novell.service.session.SessionException;
import com.novell.service.session.net.NetBuffer;
import com.novell.service.session.net.NetIterationHandle;
import com.novell.service.session.net.NetReadClassDefBuffer;
import com.novell.service.session.net.NetService;
import com.novell.utility.naming.directory.NAttributes;
import com.sun.jndi.toolkit.AtomicDirContext;
import com.sun.jndi.toolkit.Continuation;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.NotContextException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;

/**
 * A context of the directory's schema: the schema root, the containers of the class, attribute
 * and syntax definitions ("classes", "attributes", "syntaxes", also named "SC=Classes" and so
 * on) and the definitions in them. Schema names are dotted like directory names, leaf first:
 * "User.classes" names the class definition User. The operations are the schema_* hooks of the
 * subclasses.
 */
public abstract class NetSchemaDirContext extends AtomicDirContext
{
	/**
	 * One parser is shared by all schema contexts, both for splitting names and as the parser
	 * a_getNameParser hands out.
	 */
	protected static NdsNameParser nameParser = new NdsNameParser();
	protected static NetSchemaContextFactory factory = new NetSchemaContextFactory();
	protected static NdsNamingExceptionFactory schemaExceptionFactory = new NdsNamingExceptionFactory();

	/** The kinds of schema container. */
	static final String CLASSES = "classes", ATTRIBUTES = "attributes", SYNTAXES = "syntaxes";

	protected String distinguishedName;
	protected String baseClass;
	protected NetEnvironment environment;
	protected NdsName components;

	protected NetSchemaDirContext(String distinguishedName, String baseClass, NetEnvironment environment)
		throws NamingException
	{
		// A null name becomes the empty one, which is the root's name, so getNameInNamespace and
		// the child names built from it never see null.
		this.distinguishedName = distinguishedName == null ? "" : distinguishedName;
		this.baseClass = baseClass;
		// Each context works on a clone of the environment it was given, and its environment
		// methods act on that clone.
		this.environment = (NetEnvironment)environment.clone();
	}

	protected abstract NamingEnumeration schema_list(Continuation cont) throws NamingException;

	protected abstract NamingEnumeration schema_listBindings(Continuation cont) throws NamingException;

	protected abstract void schema_bind(String name, Object obj, Continuation cont) throws NamingException;

	protected abstract void schema_rebind(String name, Object obj, Continuation cont) throws NamingException;

	protected abstract void schema_unbind(String name, Continuation cont) throws NamingException;

	protected abstract void schema_rename(String oldName, Name newName, Continuation cont) throws NamingException;

	protected abstract void schema_destroySubcontext(String name, Continuation cont) throws NamingException;

	protected abstract Context schema_createSubcontext(String name, Continuation cont) throws NamingException;

	protected abstract void schema_bind(String name, Object obj, Attributes attrs, Continuation cont)
		throws NamingException;

	protected abstract void schema_rebind(String name, Object obj, Attributes attrs, Continuation cont)
		throws NamingException;

	protected abstract DirContext schema_createSubcontext(String name, Attributes attrs, Continuation cont)
		throws NamingException;

	protected abstract void schema_modifyAttributes(int modOp, Attributes attrs, Continuation cont)
		throws NamingException;

	protected abstract void schema_modifyAttributes(ModificationItem[] mods, Continuation cont)
		throws NamingException;

	/** The attributes of this context, keyed by upper-case id. */
	protected abstract Hashtable getAttrItems() throws NamingException;

	/** What a lookup of this context gives: the context itself. */
	protected Object getInstance()
		throws NamingException
	{
		return this;
	}

	protected NetService getService()
		throws NamingException
	{
		return environment.getService();
	}

	/**
	 * Parses the distinguished name once, on first use, and caches it; the method is synchronized
	 * so that two first callers don't both parse.
	 */
	protected synchronized NdsName getNameInstance()
		throws NamingException
	{
		if (components == null) {
			components = (NdsName)nameParser.parse(distinguishedName);
		}
		return components;
	}

	public String getDistinguishedName()
	{
		return distinguishedName;
	}

	protected static boolean isEmpty(String name)
	{
		return name == null || name.length() == 0;
	}

	/** The kind of container this context is (CLASSES, ATTRIBUTES, SYNTAXES), or null. */
	String getContainerKind()
	{
		if (this instanceof NetClassDefinitionsDirContext) {
			return CLASSES;
		}
		if (this instanceof NetAttributeDefinitionsDirContext) {
			return ATTRIBUTES;
		}
		if (this instanceof NetSyntaxDefinitionsDirContext) {
			return SYNTAXES;
		}
		return null;
	}

	/** The container kind a root child's name stands for, or null. */
	static String kindOf(String atom)
	{
		// Lower-cases the name and drops any prefix up to the first '=', so "SC=Classes" and
		// "classes" both give CLASSES; "=classes" keeps its '=' because eq is 0, and gives null.
		String a = atom.toLowerCase();
		int eq = a.indexOf('=');
		if (eq > 0) {
			a = a.substring(eq + 1);
		}
		if (a.equals(CLASSES) || a.equals(ATTRIBUTES) || a.equals(SYNTAXES)) {
			return a;
		}
		return null;
	}

	/** Splits "User.classes" into the atom resolved here ("classes") and the rest ("User"). */
	protected String[] a_parseComponent(String name)
		throws NamingException
	{
		Name n = nameParser.parse(name);
		// A single-component name comes back whole with a null rest, e.g. "classes" gives {
		// "classes", null }.
		if (n.size() <= 1) {
			return new String[] { name, null };
		}
		return new String[] { n.get(0), n.getSuffix(1).toString() };
	}

	/** Makes the context of a definition or container named in this one. */
	protected Object lookupChild(String atom, Continuation cont)
		throws NamingException
	{
		// Only the three definition containers can have children; any other context has no kind
		// and reports the name as not found.
		String kind = getContainerKind();
		// Children are named leaf first under this context's name, e.g. atom "User" in the
		// "classes" container gives "User.classes".
		String childName = atom + "." + distinguishedName;
		try {
			if (kind == null) {
				cont.setError(this, atom);
				throw cont.fillInException(new NameNotFoundException(atom));
			}
			if (kind.equals(CLASSES)) {
				NetService service = getService();
				// The class name goes into a request buffer, and the class definition is read at
				// the environment's class-attributes level into a reply buffer. The first class
				// info read becomes the definition context, and the request buffer is freed after
				// the read.
				NetBuffer names = new NetBuffer(service, 15, 0);
				names.putClassName(atom);
				int level = environment.getClassAttributesLevel();
				NetReadClassDefBuffer read = new NetReadClassDefBuffer(service, level, 0);
				service.readClassDef(level, false, names.getHandle(), new NetIterationHandle(service, 15), read);
				names.free();
				return factory.getContextInstance(childName, read.getClassInfos()[0], environment);
			}
			if (kind.equals(ATTRIBUTES)) {
				// An attribute definition is read by name and wrapped by the factory as an
				// attribute definition context.
				return factory.getContextInstance(childName, getService().readAttrDef(atom), environment);
			}
			// Only the syntaxes container is left at this point, because getContainerKind gives
			// SYNTAXES just for NetSyntaxDefinitionsDirContext, so the cast holds; syntax names it
			// doesn't know are not found.
			if (!((NetSyntaxDefinitionsDirContext)this).exists(atom)) {
				cont.setError(this, atom);
				throw cont.fillInException(new NameNotFoundException(atom));
			}
			return new NetSyntaxDefinitionDirContext(childName, "Schema Syntax", environment);
		}
		catch (NSIException e) {
			cont.setError(this, atom);
			throw cont.fillInException(schemaExceptionFactory.getNamingException(e));
		}
		catch (SessionException e) {
			// Session failures keep their message and carry the original exception as the root
			// cause.
			NamingException n = new NamingException(e.getMessage());
			n.setRootCause(e);
			cont.setError(this, atom);
			throw cont.fillInException(n);
		}
	}

	protected Object a_lookup(String name, Continuation cont)
		throws NamingException
	{
		// An empty name is this context itself. Any other name is passed whole to lookupChild as
		// one atom, and success is marked only after the child was made.
		if (isEmpty(name)) {
			cont.setSuccess();
			return getInstance();
		}
		Object o = lookupChild(name, cont);
		cont.setSuccess();
		return o;
	}

	protected Object a_lookupLink(String name, Continuation cont)
		throws NamingException
	{
		// Links get no separate handling; this is the same as a_lookup.
		return a_lookup(name, cont);
	}

	protected NamingEnumeration a_list(Continuation cont)
		throws NamingException
	{
		return schema_list(cont);
	}

	protected NamingEnumeration a_listBindings(Continuation cont)
		throws NamingException
	{
		return schema_listBindings(cont);
	}

	protected void a_bind(String name, Object obj, Continuation cont)
		throws NamingException
	{
		schema_bind(name, obj, cont);
	}

	protected void a_rebind(String name, Object obj, Continuation cont)
		throws NamingException
	{
		schema_rebind(name, obj, cont);
	}

	protected void a_unbind(String name, Continuation cont)
		throws NamingException
	{
		schema_unbind(name, cont);
	}

	protected void a_destroySubcontext(String name, Continuation cont)
		throws NamingException
	{
		schema_destroySubcontext(name, cont);
	}

	protected Context a_createSubcontext(String name, Continuation cont)
		throws NamingException
	{
		return schema_createSubcontext(name, cont);
	}

	protected void a_rename(String oldName, Name newName, Continuation cont)
		throws NamingException
	{
		schema_rename(oldName, newName, cont);
	}

	protected NameParser a_getNameParser(Continuation cont)
		throws NamingException
	{
		cont.setSuccess();
		return nameParser;
	}

	protected Attributes a_getAttributes(String name, String[] attrIds, Continuation cont)
		throws NamingException
	{
		// A named child is looked up first and must be a DirContext. The request is then repeated
		// on it with an empty name, so the attributes come from the child's own getAttrItems.
		if (!isEmpty(name)) {
			Object o = a_lookup(name, cont);
			if (!(o instanceof DirContext)) {
				cont.setError(this, name);
				throw cont.fillInException(new NotContextException(name));
			}
			return ((DirContext)o).getAttributes("", attrIds);
		}
		Hashtable items = getAttrItems();
		Attributes result = new NAttributes(true);
		for (Enumeration e = items.elements(); e.hasMoreElements(); ) {
			Attribute a = (Attribute)e.nextElement();
			// A null id list returns every attribute. Ids match case-insensitively, so { "name" }
			// selects an attribute with id "Name", and an empty array returns none.
			if (attrIds == null || contains(attrIds, a.getID())) {
				result.put(a);
			}
		}
		cont.setSuccess();
		return result;
	}

	private static boolean contains(String[] ids, String id)
	{
		for (int i = 0; i < ids.length; i++) {
			if (ids[i].equalsIgnoreCase(id)) {
				return true;
			}
		}
		return false;
	}

	protected void a_modifyAttributes(String name, int modOp, Attributes attrs, Continuation cont)
		throws NamingException
	{
		// An empty name changes this context through the subclass hook. A named child is looked up
		// and changed with an empty name, which brings the call back to that child's own hook.
		if (isEmpty(name)) {
			schema_modifyAttributes(modOp, attrs, cont);
		}
		else {
			((DirContext)a_lookup(name, cont)).modifyAttributes("", modOp, attrs);
		}
	}

	protected void a_modifyAttributes(String name, ModificationItem[] mods, Continuation cont)
		throws NamingException
	{
		// Routed the same way as the modOp form.
		if (isEmpty(name)) {
			schema_modifyAttributes(mods, cont);
		}
		else {
			((DirContext)a_lookup(name, cont)).modifyAttributes("", mods);
		}
	}

	protected void a_bind(String name, Object obj, Attributes attrs, Continuation cont)
		throws NamingException
	{
		schema_bind(name, obj, attrs, cont);
	}

	protected void a_rebind(String name, Object obj, Attributes attrs, Continuation cont)
		throws NamingException
	{
		schema_rebind(name, obj, attrs, cont);
	}

	protected DirContext a_createSubcontext(String name, Attributes attrs, Continuation cont)
		throws NamingException
	{
		return schema_createSubcontext(name, attrs, cont);
	}

	protected NamingEnumeration a_search(Attributes matching, String[] attrsToReturn, Continuation cont)
		throws NamingException
	{
		// Search by attributes is refused here, and the error names this context with an empty
		// name.
		cont.setError(this, "");
		throw cont.fillInException(new OperationNotSupportedException("the schema is not searched"));
	}

	protected NamingEnumeration a_search(String name, String filterExpr, Object[] filterArgs,
										 SearchControls cons, Continuation cont)
		throws NamingException
	{
		cont.setError(this, name);
		throw cont.fillInException(new OperationNotSupportedException("the schema is not searched"));
	}

	protected NamingEnumeration a_search(String name, String filter, SearchControls cons, Continuation cont)
		throws NamingException
	{
		// Forwards with no filter arguments, so it ends in the same refusal.
		return a_search(name, filter, null, cons, cont);
	}

	protected DirContext a_getSchema(Continuation cont)
		throws NamingException
	{
		cont.setError(this, "");
		throw cont.fillInException(new OperationNotSupportedException("the schema has no schema"));
	}

	protected DirContext a_getSchemaClassDefinition(Continuation cont)
		throws NamingException
	{
		// Ends in the same refusal as a_getSchema.
		return a_getSchema(cont);
	}

	public Hashtable getEnvironment()
		throws NamingException
	{
		return environment.getEnvironment();
	}

	public Object addToEnvironment(String propName, Object propVal)
		throws NamingException
	{
		return environment.addToEnvironment(propName, propVal);
	}

	public Object removeFromEnvironment(String propName)
		throws NamingException
	{
		return environment.removeFromEnvironment(propName);
	}

	public void close()
		throws NamingException
	{
	}

	public String getNameInNamespace()
		throws NamingException
	{
		// The name in the namespace is the leaf-first dotted name, empty for the schema root.
		return distinguishedName;
	}
}
