/*
 * Implements the JNDI directory operations for one object of the tree on top of the toolkit's
 * ComponentDirContext, which splits composite names and calls the c_ methods with the component
 * meant for this naming system. Each operation turns its relative name into a full name with
 * fullName and calls the NetService held by the environment. Requester and session errors are
 * recorded on the continuation and rethrown as NamingExceptions. Lookups go through the shared
 * NetContextFactory; listings, searches and iterators go through their enumerator classes; schema
 * access goes through NetSchemaRootDirContext. Subclasses change what a lookup returns and the
 * next naming system by overriding decodeObject and getNNSP.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsAttributeRights;
import com.novell.service.nds.NdsIterator;
import com.novell.service.nds.NdsIteratorControls;
import com.novell.service.nds.NdsIteratorFactory;
import com.novell.service.nds.NdsObject;
import com.novell.service.nds.NdsObjectInfo;
import com.novell.service.nds.NdsObjectRights;
import com.novell.service.nds.naming.NdsName;
import com.novell.service.nds.naming.NdsNameParser;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;
import com.novell.service.nds.naming.Partitionable;
import com.novell.service.session.SessionException;
import com.novell.service.session.net.NetService;
import com.sun.jndi.toolkit.ComponentDirContext;
import com.sun.jndi.toolkit.Continuation;
import com.sun.jndi.toolkit.HeadTail;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.Name;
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
 * The context of a directory object: the JNDI operations on the object and the objects named
 * relative to it, done through the directory service of the tree session (NetService). Names
 * are directory names relative to this object, leaf first ("CN=jsmith.OU=staff"); a name with a
 * leading '.' is relative to the tree root. The part of a composite name after the object's
 * name goes on in the object's next naming system ({@link #getNNSP}), if it has one.
 */
public class NetDirContext extends ComponentDirContext
	implements NdsObject, NdsIteratorFactory, Partitionable
{
	/**
	 * Shared by all instances; the parser holds no per-call state, and each parse returns a new
	 * NdsName.
	 */
	protected static NdsNameParser nameParser = new NdsNameParser();
	protected static NetContextFactory factory = new NetContextFactory();
	protected static PartitionContextFactory partitionFactory = new PartitionContextFactory();
	protected static NdsNamingExceptionFactory exceptionFactory = new NdsNamingExceptionFactory();

	/**
	 * The full name relative to the tree root, "" for the root itself; fullName builds every
	 * relative name on it.
	 */
	protected String distinguishedName;
	protected NdsObjectInfo objectInfo;
	protected NetEnvironment environment;
	/**
	 * The parsed form of distinguishedName, made on first use by getNameInstance.
	 */
	protected NdsName components;

	protected NetDirContext(String name, NdsObjectInfo objectInfo, NetEnvironment environment)
		throws NamingException
	{
		// A null name is stored as "", which makes this the root context.
		this.distinguishedName = name == null ? "" : name;
		this.objectInfo = objectInfo;
		// The context keeps its own clone of the environment, and the environment methods below
		// act on that clone.
		this.environment = (NetEnvironment)environment.clone();
	}

	/** The object's name parsed. */
	protected synchronized NdsName getNameInstance()
		throws NamingException
	{
		// The method is synchronized so the lazy parse happens and is published under the
		// context's lock.
		if (components == null) {
			components = (NdsName)nameParser.parse(distinguishedName);
		}
		return components;
	}

	/** The next naming system of the object (for example a server's file system), or null. */
	protected Object getNNSP()
		throws NamingException
	{
		// A plain object has no next naming system, so resolving past it fails in
		// c_resolveIntermediate_nns; subclasses return one.
		return null;
	}

	/** The object a lookup of this context gives: the context itself. */
	protected Object decodeObject()
		throws NamingException
	{
		return this;
	}

	protected NetService getService()
		throws NamingException
	{
		return environment.getService();
	}

	protected NamingException wrap(NSIException e, Continuation cont, Name name)
	{
		// Records this context and the unresolved name on the continuation so fillInException can
		// place them in the exception.
		cont.setError(this, name);
		return cont.fillInException(exceptionFactory.getNamingException(e));
	}

	protected NamingException wrap(SessionException e, Continuation cont, Name name)
	{
		NamingException n = new NamingException(e.getMessage());
		n.setRootCause(e);
		cont.setError(this, name);
		return cont.fillInException(n);
	}

	/**
	 * The full name (relative to the tree root) of a name relative to this object: the first
	 * component of a composite name, or a whole compound (directory) name.
	 */
	protected String fullName(Name name)
	{
		// Only the first component of a composite name is used; the rest is left for the next
		// naming system. With this object at "OU=s.O=o": "CN=a" gives "CN=a.OU=s.O=o", ".O=o"
		// gives "O=o", and an empty name gives "OU=s.O=o".
		String rel = name == null || name.isEmpty() ? "" : name instanceof CompositeName ? name.get(0) : name.toString();
		if (rel.startsWith(".")) {
			return rel.substring(1);
		}
		if (rel.length() == 0) {
			return distinguishedName;
		}
		// At the root (distinguishedName "") the relative name is already full, so no trailing '.'
		// is added.
		return distinguishedName.length() == 0 ? rel : rel + "." + distinguishedName;
	}

	/**
	 * A name that is not a composite name (for example an NdsName) is one component of this
	 * naming system.
	 */
	protected HeadTail p_parseComponent(Name name, Continuation cont)
		throws NamingException
	{
		// The whole string becomes one component with a null tail, so a dotted NdsName stays in
		// this naming system and is not split as a composite name.
		if (!(name instanceof CompositeName)) {
			CompositeName head = new CompositeName();
			head.add(name.toString());
			return new HeadTail(head, null);
		}
		return super.p_parseComponent(name, cont);
	}

	protected Object c_resolveIntermediate_nns(Name head, Continuation cont)
		throws NamingException
	{
		// The head is resolved in this system first; the resulting object is then asked for its
		// next naming system.
		Object o = c_lookup(head, cont);
		Object nns = o instanceof NetDirContext ? ((NetDirContext)o).getNNSP() : null;
		if (nns == null) {
			// Marks the object and head as the point where resolution stopped before throwing.
			cont.setErrorNNS(o, head);
			throw cont.fillInException(new NotContextException("no next naming system"));
		}
		return nns;
	}

	// ------------------------------------------------------------ Context

	protected Object c_lookup(Name name, Continuation cont)
		throws NamingException
	{
		// Both an empty name and a composite name of one empty string name this object, so this
		// context's own decodeObject result is returned without making a new context.
		if (name.isEmpty() || (name.size() == 1 && name.get(0).length() == 0)) {
			cont.setSuccess();
			return decodeObject();
		}
		// Any other name makes a new context through the factory, and that context's decodeObject
		// gives what the caller receives.
		Context ctx = factory.getContextInstance(fullName(name), environment);
		cont.setSuccess();
		return ctx instanceof NetDirContext ? ((NetDirContext)ctx).decodeObject() : ctx;
	}

	protected Object c_lookupLink(Name name, Continuation cont)
		throws NamingException
	{
		// Links are not followed here, so lookupLink behaves as lookup.
		return c_lookup(name, cont);
	}

	protected NamingEnumeration c_list(Name name, Continuation cont)
		throws NamingException
	{
		// Null class and subordinate filters are passed here; list(String, String, String)
		// supplies real ones.
		NamingEnumeration e = new NetFilteredNameClassEnumerator(fullName(name), null, null, environment);
		cont.setSuccess();
		return e;
	}

	protected NamingEnumeration c_listBindings(Name name, Continuation cont)
		throws NamingException
	{
		NamingEnumeration e = new NetFilteredBindingEnumerator(fullName(name), null, null, environment);
		cont.setSuccess();
		return e;
	}

	protected void c_bind(Name name, Object obj, Continuation cont)
		throws NamingException
	{
		c_bind(name, obj, null, cont);
	}

	protected void c_rebind(Name name, Object obj, Continuation cont)
		throws NamingException
	{
		c_rebind(name, obj, null, cont);
	}

	protected void c_unbind(Name name, Continuation cont)
		throws NamingException
	{
		// Unbinding removes the directory object, exactly as destroySubcontext does.
		c_destroySubcontext(name, cont);
	}

	protected void c_destroySubcontext(Name name, Continuation cont)
		throws NamingException
	{
		try {
			getService().removeObject(fullName(name));
			cont.setSuccess();
		}
		catch (NSIException e) {
			throw wrap(e, cont, name);
		}
		catch (SessionException e) {
			throw wrap(e, cont, name);
		}
	}

	protected Context c_createSubcontext(Name name, Continuation cont)
		throws NamingException
	{
		// The cast selects the overload that takes Attributes, which creates the object with an
		// empty attribute set.
		return c_createSubcontext(name, (Attributes)null, cont);
	}

	/**
	 * Renames or moves the object: the new name is relative to this object too (a leading '.'
	 * makes it relative to the tree root).
	 */
	protected void c_rename(Name oldName, Name newName, Continuation cont)
		throws NamingException
	{
		try {
			// Both names are resolved against this object, so in "O=o" renaming "CN=a" to "CN=b"
			// moves "CN=a.O=o" to "CN=b.O=o"; errors report the old name.
			getService().moveObject(fullName(oldName), fullName(newName));
			cont.setSuccess();
		}
		catch (NSIException e) {
			throw wrap(e, cont, oldName);
		}
		catch (SessionException e) {
			throw wrap(e, cont, oldName);
		}
	}

	protected NameParser c_getNameParser(Name name, Continuation cont)
		throws NamingException
	{
		cont.setSuccess();
		// The same shared parser is used for every name, whatever the name argument.
		return nameParser;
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

	/**
	 * Nothing is released; the service held by the environment is not closed here.
	 */
	public void close()
		throws NamingException
	{
	}

	public String getNameInNamespace()
		throws NamingException
	{
		// The same full name that fullName builds on, "" for the root.
		return distinguishedName;
	}

	// ------------------------------------------------------------ DirContext

	protected Attributes c_getAttributes(Name name, String[] attrIds, Continuation cont)
		throws NamingException
	{
		try {
			Attributes a = getService().readAttributes(fullName(name), attrIds);
			cont.setSuccess();
			return a;
		}
		catch (NSIException e) {
			throw wrap(e, cont, name);
		}
		catch (SessionException e) {
			throw wrap(e, cont, name);
		}
	}

	protected void c_modifyAttributes(Name name, int modOp, Attributes attrs, Continuation cont)
		throws NamingException
	{
		Vector v = new Vector();
		// Each attribute becomes one ModificationItem with the same operation, so the whole change
		// goes to the service in a single modifyObject call; REPLACE with two attributes gives two
		// items.
		for (NamingEnumeration e = attrs.getAll(); e.hasMore(); ) {
			v.addElement(new ModificationItem(modOp, (Attribute)e.next()));
		}
		ModificationItem[] mods = new ModificationItem[v.size()];
		v.copyInto(mods);
		c_modifyAttributes(name, mods, cont);
	}

	protected void c_modifyAttributes(Name name, ModificationItem[] mods, Continuation cont)
		throws NamingException
	{
		try {
			getService().modifyObject(fullName(name), mods);
			cont.setSuccess();
		}
		catch (NSIException e) {
			throw wrap(e, cont, name);
		}
		catch (SessionException e) {
			throw wrap(e, cont, name);
		}
	}

	/** Binding an object is creating the object from its attributes; Java objects are not stored. */
	protected void c_bind(Name name, Object obj, Attributes attrs, Continuation cont)
		throws NamingException
	{
		// A non-null obj is refused; a null obj with attributes creates a new object from them.
		if (obj != null) {
			cont.setError(this, name);
			throw cont.fillInException(new OperationNotSupportedException("only attributes can be bound"));
		}
		c_createSubcontext(name, attrs, cont);
	}

	protected void c_rebind(Name name, Object obj, Attributes attrs, Continuation cont)
		throws NamingException
	{
		// Rebinding removes the object first. A removal failure with code -601, which the
		// exception factory maps to NameNotFoundException, is ignored, so rebinding an absent name
		// acts as bind. Any other failure stops before anything is bound.
		try {
			getService().removeObject(fullName(name));
		}
		catch (NSIException e) {
			if (e.getCCode() != -601) {
				throw wrap(e, cont, name);
			}
		}
		catch (SessionException e) {
			throw wrap(e, cont, name);
		}
		c_bind(name, obj, attrs, cont);
	}

	protected DirContext c_createSubcontext(Name name, Attributes attrs, Continuation cont)
		throws NamingException
	{
		try {
			// Null attributes are replaced by an empty case-ignoring set.
			getService().addObject(fullName(name), attrs == null ? new javax.naming.directory.BasicAttributes(true) : attrs);
		}
		catch (NSIException e) {
			throw wrap(e, cont, name);
		}
		catch (SessionException e) {
			throw wrap(e, cont, name);
		}
		// The new object is returned through c_lookup, which also marks the continuation as
		// successful.
		return (DirContext)c_lookup(name, cont);
	}

	protected NamingEnumeration c_search(Name name, Attributes matching, String[] attrsToReturn, Continuation cont)
		throws NamingException
	{
		NamingEnumeration e = new NetSearchEnumerator(fullName(name), environment, matching, attrsToReturn);
		cont.setSuccess();
		return e;
	}

	protected NamingEnumeration c_search(Name name, String filter, SearchControls cons, Continuation cont)
		throws NamingException
	{
		return c_search(name, filter, null, cons, cont);
	}

	protected NamingEnumeration c_search(Name name, String filterExpr, Object[] filterArgs, SearchControls cons,
										 Continuation cont)
		throws NamingException
	{
		// The enumerator gets the schema root context from getSchema(""); the overload without
		// arguments passes null filterArgs.
		NamingEnumeration e = new NetSearchEnumerator(fullName(name), getSchema(""), environment, filterExpr,
													  filterArgs, cons);
		cont.setSuccess();
		return e;
	}

	protected DirContext c_getSchema(Name name, Continuation cont)
		throws NamingException
	{
		cont.setSuccess();
		// Each call makes a new schema root context over the same environment, whatever name is
		// given.
		return new NetSchemaRootDirContext(environment);
	}

	/** The definition of the object's base class. */
	protected DirContext c_getSchemaClassDefinition(Name name, Continuation cont)
		throws NamingException
	{
		// For a non-empty name the object is looked up first. Dots in the class name are escaped
		// because '.' separates directory name components, so base class "a.b" is looked up as
		// "a\.b.classes".
		String base = name.isEmpty() ? getBaseClass() : ((NdsObject)c_lookup(name, cont)).getBaseClass();
		cont.setSuccess();
		return (DirContext)new NetSchemaRootDirContext(environment).lookup(base.replace(".", "\\.") + ".classes");
	}

	// ------------------------------------------------------------ NdsObject

	public String getBaseClass()
	{
		return objectInfo.getBaseClass();
	}

	public int getObjectFlags()
	{
		return objectInfo.getObjectFlags();
	}

	public int getSubordinateCount()
	{
		return objectInfo.getSubordinateCount();
	}

	public Date getModificationTime()
	{
		// The stored time is in seconds and Date takes milliseconds, so 1000 becomes 1,000,000 ms.
		return new Date(objectInfo.getModificationTime() * 1000L);
	}

	public String getDistinguishedName()
	{
		return distinguishedName;
	}

	private static String subjectName(NdsObject subject)
		throws NamingException
	{
		// A subject object is named by its distinguished name.
		return subject.getDistinguishedName();
	}

	public NdsObjectRights getObjectEffectiveRights(String subject)
		throws NamingException
	{
		try {
			// These are not toolkit operations, so errors are converted without recording anything
			// on a continuation.
			return new NdsObjectRights(getService().getObjectEffectiveRights(subject, distinguishedName));
		}
		catch (NSIException e) {
			throw exceptionFactory.getNamingException(e);
		}
		catch (SessionException e) {
			NamingException n = new NamingException(e.getMessage());
			n.setRootCause(e);
			throw n;
		}
	}

	public NdsObjectRights getObjectEffectiveRights(NdsObject subject)
		throws NamingException
	{
		return getObjectEffectiveRights(subjectName(subject));
	}

	public NdsAttributeRights getAttributeEffectiveRights(String subject)
		throws NamingException
	{
		return getAttributeEffectiveRights(subject, "[All Attributes Rights]");
	}

	public NdsAttributeRights getAttributeEffectiveRights(String subject, String attribute)
		throws NamingException
	{
		try {
			return new NdsAttributeRights(attribute,
										  getService().getAttributeEffectiveRights(subject, distinguishedName, attribute));
		}
		catch (NSIException e) {
			throw exceptionFactory.getNamingException(e);
		}
		catch (SessionException e) {
			NamingException n = new NamingException(e.getMessage());
			n.setRootCause(e);
			throw n;
		}
	}

	public NdsAttributeRights getAttributeEffectiveRights(NdsObject subject)
		throws NamingException
	{
		return getAttributeEffectiveRights(subjectName(subject));
	}

	public NdsAttributeRights getAttributeEffectiveRights(NdsObject subject, String attribute)
		throws NamingException
	{
		return getAttributeEffectiveRights(subjectName(subject), attribute);
	}

	public Enumeration getAttributesEffectiveRights(String subject, String[] attributes)
		throws NamingException
	{
		Vector v = new Vector();
		// One service call is made per attribute, in array order; the first failure throws, and no
		// partial enumeration is returned.
		for (int i = 0; i < attributes.length; i++) {
			v.addElement(getAttributeEffectiveRights(subject, attributes[i]));
		}
		return v.elements();
	}

	public Enumeration getAttributesEffectiveRights(NdsObject subject, String[] attributes)
		throws NamingException
	{
		return getAttributesEffectiveRights(subjectName(subject), attributes);
	}

	public NamingEnumeration list(String name, String className, String subordinateName)
		throws NamingException
	{
		// Resolves the name as the JNDI operations do, through toName and then fullName.
		return new NetFilteredNameClassEnumerator(fullName(toName(name)), className, subordinateName, environment);
	}

	// ------------------------------------------------------------ NdsIteratorFactory

	public NdsIterator createIterator(String name, NdsIteratorControls controls, String className,
									  String subordinateName)
		throws NamingException
	{
		// This overload filters by class and subordinate name with no search filter; the next
		// overload uses a filter with no class or subordinate filter.
		return new NetIterator(fullName(toName(name)), className, subordinateName, null, controls, environment);
	}

	public NdsIterator createIterator(String name, String filter, NdsIteratorControls controls)
		throws NamingException
	{
		return new NetIterator(fullName(toName(name)), null, null, filter, controls, environment);
	}

	// ------------------------------------------------------------ Partitionable

	/** The context of the tree's partitions (PartitionContextFactory's partition root). */
	public DirContext getPartitionRoot(String name)
		throws NamingException
	{
		// Asks the partition factory for the context named "", which NdsPartitionNameParser
		// describes as the partition root context.
		return (DirContext)partitionFactory.getContextInstance("", environment);
	}

	/** The partition that holds the named object. */
	public DirContext getPartition(String name)
		throws NamingException
	{
		// The root of the partition that holds the object's full name is found with
		// PartitionFunctions, and the partition context named by that root is made.
		String root = new PartitionFunctions(environment).GetPartitionRoot(fullName(toName(name)));
		return (DirContext)partitionFactory.getContextInstance(root, environment);
	}

	public String toString()
	{
		// For example an object at "CN=a.O=o" prints as its class name followed by "[CN=a.O=o]".
		return getClass().getName() + "[" + distinguishedName + "]";
	}
}
