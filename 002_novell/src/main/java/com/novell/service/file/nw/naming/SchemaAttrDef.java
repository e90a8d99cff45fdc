package com.novell.service.file.nw.naming;

import com.novell.utility.naming.NamingEnumerator;
import com.novell.utility.naming.directory.NAttributes;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attribute;
import javax.naming.directory.AttributeModificationException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;

/**
 * Read-only JNDI directory context for the attribute definitions of the file-system schema. Built
 * with only an environment, it is the root that lists every definition. Built with a type, it is
 * one definition node that has no children and only reports its own attributes. All operations
 * that change bindings or attributes throw.
 */
public class SchemaAttrDef implements DirContext {

	/****************************************************************************
	 * Constants for classes supported by classes under this branch
	 ***************************************************************************/
	public static final int DEI_ATTRDEF = 0;

	public static final int EA_ATTRDEF = 1;

	public static final int TL_ATTRDEF = 2;

	public static final int DSI_ATTRDEF = 3;

	public static final int VI_ATTRDEF = 4;

	public static final int VU_ATTRDEF = 5;

	public static final int VR_ATTRDEF = 6;

	public static final int EFR_ATTRDEF = 7;

	/****************************************************************************
	 * Attribute Ids
	 ***************************************************************************/
	private String[] nodesAttrIds;

	/**
	 * True only for the root built by the one-argument constructor. The type constructor clears
	 * it, and it decides what an empty name lists and returns.
	 */
	private boolean staticSchemaTree = true;

	/****************************************************************************
	 * Lookup variables
	 ***************************************************************************/
	private int contextType = -1;

	/**
	 * These three stay null on the root, and on a node whose type matches no case in the
	 * constructor.
	 */
	private String syntaxName;

	private String attributeType;

	private String[] implemented;

	private FSEnvironment environment;

	public SchemaAttrDef(FSEnvironment env) {
		environment = env;
	}

	/**
	 * The type is the position of a name in SchemaADNCEnumerator.names, as returned by
	 * typeFromName. So the order of that array must match the *_ATTRDEF constants, or a name is
	 * described with another definition's data. A type outside 0..7 leaves all descriptive fields
	 * null, and such a node reports no attributes.
	 */
	public SchemaAttrDef(int ctxtype, FSEnvironment env) {
		this(env);
		staticSchemaTree = false;
		contextType = ctxtype;
		switch (contextType) {
		case DEI_ATTRDEF:
			syntaxName = "Entry Information Definition";
			attributeType = "com.novell.service.file.nw.DirectoryEntryInformation";
			implemented = new String[1];
			implemented[0] = new String("java.io.Serializable");
			break;
		case EA_ATTRDEF:
			syntaxName = "Extended Attribute Definition";
			attributeType = "com.novell.service.file.nw.ExtendedAttribute";
			implemented = new String[1];
			implemented[0] = new String("java.io.Serializable");
			break;
		case TL_ATTRDEF:
			syntaxName = "Trustee Definition";
			attributeType = "com.novell.service.file.nw.Trustee";
			implemented = new String[1];
			implemented[0] = new String("java.io.Serializable");
			break;
		case DSI_ATTRDEF:
			syntaxName = "Directory Space Information Definition";
			attributeType = "com.novell.service.file.nw.DirectorySpaceInformation";
			implemented = new String[1];
			implemented[0] = new String("java.io.Serializable");
			break;
		case VI_ATTRDEF:
			syntaxName = "Volume Information Definition";
			attributeType = "com.novell.service.file.nw.VolumeInformation";
			implemented = new String[1];
			implemented[0] = new String("java.io.Serializable");
			break;
		case VU_ATTRDEF:
			syntaxName = "Volume Utilization Definition";
			attributeType = "com.novell.service.file.nw.VolumeUtilization";
			implemented = new String[1];
			implemented[0] = new String("java.io.Serializable");
			break;
		case VR_ATTRDEF:
			syntaxName = "Volume Restriction Definition";
			attributeType = "com.novell.service.file.nw.VolumeRestriction";
			implemented = new String[1];
			implemented[0] = new String("java.io.Serializable");
			break;
		case EFR_ATTRDEF:
			syntaxName = "Effective Rights Definition";
			attributeType = "com.novell.service.file.nw.EffectiveRights";
			implemented = new String[1];
			implemented[0] = new String("java.io.Serializable");
			break;
		}
	}

	/**
	 * Returns -1 for the root, otherwise the type given to the constructor.
	 */
	public int getContextType() {
		return contextType;
	}

	/***********************************************************************
         * Context
	 **********************************************************************/

	public NamingEnumeration list(String name) throws NamingException {
		// An empty or null name lists this context. The root lists the definition names, and a
		// definition node lists nothing. Any other name must equal a definition name as a whole
		// string, compared ignoring case, or NameNotFoundException is thrown.
		NamingEnumeration lista = null;
		if (name == null || name.length() == 0) {
			Object o = null;
			if (staticSchemaTree)
				lista = new SchemaADNCEnumerator();
			else
				lista = new NamingEnumerator();
		} else
			lista = (NamingEnumeration) objectFromName(name, 0,
					environment);
		return lista;
	}

	/**
	 * Enumerates the names bound in the named context. See
	 * <code>list(String)</code> for details.
	 * 
	 * @param name
	 *                the name of the context to list
	 * @return an enumeration of the names in this context
	 * @exception NamingException
	 *                    if a naming exception is encountered
	 */
	public NamingEnumeration list(Name name) throws NamingException {
		// Unlike list(String), a null Name is not accepted here, because toString() is called on
		// it.
		return list(name.toString());
	}

	/**
	 * Enumerates the names bound in the named context, along with the objects
	 * bound to them.
	 * 
	 * @param name
	 *                the name of the context to list
	 * @return an enumeration of the bindings in this context
	 * @exception NamingException
	 *                    if a naming exception is encountered
	 */
	public NamingEnumeration listBindings(String name) throws NamingException {
		// Same name rules as list(String), but yields bindings. A named definition, having no
		// children, gives an empty enumeration.
		NamingEnumeration lista = null;
		if (name == null || name.length() == 0) {
			Object o = null;
			if (staticSchemaTree)
				lista = new SchemaADBindingEnumerator(environment);
			else
				lista = new NamingEnumerator();
		} else
			lista = (NamingEnumeration) objectFromName(name,
					1, environment);
		return lista;
	}

	/**
	 * Enumerates the names bound in the named context, along with the objects
	 * bound to them. See <code>listBindings(String)</code> for details.
	 * 
	 * @param name
	 *                the name of the context to list
	 * @return an enumeration of the bindings in this context. Each element of
	 *               the enumeration is of type <tt>Binding</tt>.
	 * @exception NamingException
	 *                    if a naming exception is encountered
	 */
	public NamingEnumeration listBindings(Name name) throws NamingException {
		return listBindings(name.toString());
	}

	/**
	 * Retrieves the named object.
	 * 
	 * @param name
	 *                the name of the object to look up
	 * @return the object bound to <tt>name</tt>
	 * @exception NamingException
	 *                    if a naming exception is encountered
	 */
	public Object lookup(String name) throws NamingException {
		// An empty or null name resolves to this context itself. Any other name yields a new
		// definition node on each call, so results are never identical objects.
		Object o = this;
		if (name != null && name.length() != 0)
			o = objectFromName(name, 2, environment);
		return o;
	}

	/**
	 * Retrieves the named object. See <code>lookup(String)</code> for details.
	 * 
	 * @param name
	 *                the name of the object to look up
	 * @return the object bound to <tt>name</tt>
	 * @exception NamingException
	 *                    if a naming exception is encountered
	 */
	public Object lookup(Name name) throws NamingException {
		return lookup(name.toString());
	}

	/**
	 * Retrieves the parser associated with the named context.
	 * 
	 * @param name
	 *                the name of the context from which to get the parser
	 * @return a name parser that can parse compound names into their atomic
	 *               components
	 * @exception NamingException
	 *                    if a naming exception is encountered
	 */
	public NameParser getNameParser(String name) throws NamingException {
		// The parser never depends on the name. A non-empty name only has to be a known
		// definition, otherwise NameNotFoundException is thrown.
		NameParser parser = null;
		if (name == null || name.length() == 0)
			parser = new FileSystemNameParser(environment.getServerName(),
					true);
		else
			parser = (NameParser) objectFromName(name,
					4, environment);
		return parser;
	}

	/**
	 * Retrieves the parser associated with the named context. See
	 * <code>getNameParser(String)</code> for details.
	 * 
	 * @param name
	 *                the name of the context from which to get the parser
	 * @return a name parser that can parse compound names into their atomic
	 *               components
	 * @exception NamingException
	 *                    if a naming exception is encountered
	 */
	public NameParser getNameParser(Name name) throws NamingException {
		return getNameParser(name.toString());
	}

	/**
	 * Composes the name of this context with a name relative to this context.
	 * 
	 * @param name
	 *                a name relative to this context
	 * @param prefix
	 *                the name of this context relative to one of its ancestors
	 * @return the composition of <code>prefix</code> and <code>name</code>
	 * @exception NamingException
	 *                    if a naming exception is encountered
	 */
	public String composeName(String name, String prefix)
			throws NamingException {
		// The prefix is parsed with the file-system syntax. The name is appended as one component
		// without being parsed, so separators inside it are not split.
		FileSystemNameParser parser = new FileSystemNameParser(environment
				.getServerName(), true);
		Name prefixName = parser.parse(prefix);
		prefixName.add(name);
		return prefixName.toString();
	}

	/**
	 * Composes the name of this context with a name relative to this context.
	 * 
	 * @param name
	 *                a name relative to this context
	 * @param prefix
	 *                the name of this context relative to one of its ancestors
	 * @return the composition of <code>prefix</code> and <code>name</code>
	 * @exception NamingException
	 *                    if a naming exception is encountered
	 */
	public Name composeName(Name name, Name prefix) throws NamingException {
		Name result = null;
		FileSystemNameParser parser = new FileSystemNameParser(environment
				.getServerName(), true);
		// The prefix is re-parsed from its string form, so the result takes the parser's syntax
		// whatever type of Name was passed. The components of name are appended unchanged.
		result = parser.parse(prefix.toString());
		result.addAll(name);
		return result;
	}

	/**
	 * Retrieves the environment in effect for this context. See
	 * <code>addToEnvironment()</code> for the ways in which this environment
	 * may be changed.
	 * 
	 * @return the environment of this context; never null
	 * @exception NamingException
	 *                    if a naming exception is encountered
	 */
	public Hashtable getEnvironment() throws NamingException {
		return environment.getEnvironment(true);
	}

	/**
	 * Adds a new property to the environment of this context.
	 * 
	 * @param propName
	 *                the name of the attribute to add
	 * @param propVal
	 *                the value of the attribute to add
	 * @exception NamingException
	 *                    if a naming exception is encountered
	 */
	public Object addToEnvironment(String propName, Object propVal)
			throws NamingException {
		return environment.addToEnvironment(propName, propVal);
	}

	/**
	 * Removes a property from the environment of this context.
	 * 
	 * @param name
	 *                the name of the attribute to remove
	 * @exception NamingException
	 *                    if a naming exception is encountered
	 */
	public Object removeFromEnvironment(String name) throws NamingException {
		return environment.removeFromEnvironment(name);
	}

	/**
	 * Binding is not supported by the schema.
	 * 
	 * @exception NamingException
	 *                    always an <code>OperationNotSupportedException</code>
	 */
	public void bind(String name, Object obj) throws NamingException {
		throw new OperationNotSupportedException();
	}

	/**
	 * Binding is not supported by the schema.
	 * 
	 * @exception NamingException
	 *                    always an <code>OperationNotSupportedException</code>
	 */
	public void bind(Name name, Object obj) throws NamingException {
		throw new OperationNotSupportedException();
	}

	/**
	 * Rebinding is not supported by the schema.
	 * 
	 * @exception NamingException
	 *                    always an <code>OperationNotSupportedException</code>
	 */
	public void rebind(String name, Object obj) throws NamingException {
		throw new OperationNotSupportedException();
	}

	/**
	 * Rebinding is not supported by the schema.
	 * 
	 * @exception NamingException
	 *                    always an <code>OperationNotSupportedException</code>
	 */
	public void rebind(Name name, Object obj) throws NamingException {
		throw new OperationNotSupportedException();
	}

	/**
	 * Unbinding is not supported by the schema.
	 * 
	 * @exception NamingException
	 *                    always an <code>OperationNotSupportedException</code>
	 */
	public void unbind(String name) throws NamingException {
		throw new OperationNotSupportedException();
	}

	/**
	 * Unbinding is not supported by the schema.
	 * 
	 * @exception NamingException
	 *                    always an <code>OperationNotSupportedException</code>
	 */
	public void unbind(Name name) throws NamingException {
		throw new OperationNotSupportedException();
	}

	/**
	 * Renaming is not supported by the schema.
	 * 
	 * @exception NamingException
	 *                    always an <code>OperationNotSupportedException</code>
	 */
	public void rename(String oldName, String newName) throws NamingException {
		throw new OperationNotSupportedException();
	}

	/**
	 * Renaming is not supported by the schema.
	 * 
	 * @exception NamingException
	 *                    always an <code>OperationNotSupportedException</code>
	 */
	public void rename(Name oldName, Name newName) throws NamingException {
		throw new OperationNotSupportedException();
	}

	/**
	 * Destroying subcontexts is not supported by the schema.
	 * 
	 * @exception NamingException
	 *                    always an <code>OperationNotSupportedException</code>
	 */
	public void destroySubcontext(String name) throws NamingException {
		throw new OperationNotSupportedException();
	}

	/**
	 * Destroying subcontexts is not supported by the schema.
	 * 
	 * @exception NamingException
	 *                    always an <code>OperationNotSupportedException</code>
	 */
	public void destroySubcontext(Name name) throws NamingException {
		throw new OperationNotSupportedException();
	}

	/**
	 * Creating subcontexts is not supported by the schema.
	 * 
	 * @exception NamingException
	 *                    always an <code>OperationNotSupportedException</code>
	 */
	public Context createSubcontext(String name) throws NamingException {
		throw new OperationNotSupportedException();
	}

	/**
	 * Creating subcontexts is not supported by the schema.
	 * 
	 * @exception NamingException
	 *                    always an <code>OperationNotSupportedException</code>
	 */
	public Context createSubcontext(Name name) throws NamingException {
		throw new OperationNotSupportedException();
	}

	/**
	 * Retrieves the named object, following links. Same as
	 * <code>lookup(String)</code> for <code>InitialContext</code> and for
	 * <code>Context</code> implementations that do not handle links.
	 * 
	 * @param name
	 *                the name of the object to look up
	 * @return the object bound to <tt>name</tt>, following the terminal link
	 *               if the terminal component of <tt>name</tt> is a link.
	 * @exception NamingException
	 *                    if a naming exception is encountered
	 */
	public Object lookupLink(String name) throws NamingException {
		return (lookup(name)); // same as lookup()
	}

	/**
	 * Retrieves the named object, following links. Same as
	 * <code>lookup(Name)</code> for <code>InitialContext</code> and for
	 * <code>Context</code> implementations that do not handle links.
	 * 
	 * @param name
	 *                the name of the object to look up
	 * @return the object bound to <tt>name</tt>, following the terminal link
	 *               if the terminal component of <tt>name</tt> is a link.
	 * @exception NamingException
	 *                    if a naming exception is encountered
	 */
	public Object lookupLink(Name name) throws NamingException {
		return lookup(name);
	}

	/**
	 * Closes this context. There are no resources to release.
	 * 
	 * @exception NamingException
	 *                    if a naming exception is encountered
	 */
	public void close() throws NamingException {
	}

	/**
	 * The schema tree has no name of its own in the file system's namespace.
	 */
	public String getNameInNamespace() throws NamingException {
		throw new OperationNotSupportedException();
	}

	/***********************************************************************
         * DirContext
         **********************************************************************/

	/**
	 * Retrieves all of the attributes associated with a named object. See
	 * <code>getAttributes(String, String[])</code> for details.
	 * 
	 * @param name
	 *                the name of the object from which to retrieve attributes
	 * @return the set of attributes associated with <tt>name</tt>. Must not
	 *               be null.
	 * @exception NamingException
	 *                    if a naming exception is encountered
	 */
	public Attributes getAttributes(String name) throws NamingException {
		return getAttributes(name, null);
	}

	/**
	 * Retrieves all of the attributes associated with a named object. See
	 * <code>getAttributes(String, String[])</code> for details.
	 * 
	 * @param name
	 *                the name of the object from which to retrieve attributes
	 * @return the set of attributes associated with <tt>name</tt>. Must not
	 *               be null.
	 * @exception NamingException
	 *                    if a naming exception is encountered
	 */
	public Attributes getAttributes(Name name) throws NamingException {
		return getAttributes(name.toString(), null);
	}

	/**
	 * Retrieves selected attributes associated with a named object.
	 * 
	 * @param name
	 *                the name of the object from which to retrieve attributes
	 * @param attrIds
	 *                the identifiers of the attributes to retrieve. null
	 *                indicates that all attributes should be retrieved. If
	 *                empty, indicates that none are to be retrieved.
	 * @return the requested attributes. Never null.
	 * @exception NamingException
	 *                    if a naming exception is encountered
	 */
	public Attributes getAttributes(String name, String[] attrIds)
			throws NamingException {
		// The root always returns an empty set, whatever IDs are asked for. A node recognises the
		// IDs "Syntax Attribute ID", "Type" and "Implements", compared ignoring case. Unknown IDs
		// are skipped, and an empty array yields an empty set. Every element of attrIds must be
		// non-null, because equalsIgnoreCase is called on it.
		Attributes attrs = new NAttributes(true);
		if (name == null || name.length() == 0) {
			if (staticSchemaTree)
				return attrs;
			if (attrIds != null) {
				for (int i = 0; i < attrIds.length; i++) {
					if (syntaxName != null
							&& attrIds[i].equalsIgnoreCase("Syntax Attribute ID")) {
						Attribute attr = new BasicAttribute(
								"Syntax Attribute ID");
						attr.add(new String(syntaxName));
						attrs.put(attr);
					}
					// A repeated ID replaces the attribute put earlier, so duplicates give the
					// same result as a single request.
					if (attributeType != null
							&& attrIds[i].equalsIgnoreCase("Type")) {
						Attribute attr = new BasicAttribute(
								"Type");
						attr.add(new String(attributeType));
						attrs.put(attr);
					}
					if (attrIds[i].equalsIgnoreCase("Implements")) {
						Attribute attr = new BasicAttribute(
								"Implements");
						// The attribute is only added when there are values, so a node without
						// them never reports an empty "Implements".
						if (implemented != null) {
							for (int j = 0; j < implemented.length; j++)
								attr.add(new String(implemented[j]));
							attrs.put(attr);
						}
					}
				}
				return attrs;
			} else {
				// A null attrIds returns every attribute that has a value.
				if (syntaxName != null) {
					Attribute attr = new BasicAttribute(
							"Syntax Attribute ID");
					attr.add(new String(syntaxName));
					attrs.put(attr);
				}
				if (attributeType != null) {
					Attribute attr = new BasicAttribute(
							"Type");
					attr.add(new String(attributeType));
					attrs.put(attr);
				}
				if (implemented != null) {
					Attribute attr = new BasicAttribute(
							"Implements");
					for (int i = 0; i < implemented.length; i++)
						attr.add(new String(implemented[i]));
					attrs.put(attr);
					return attrs;
				}
			}
		} else {
			// A named child is resolved through a fresh node asked for all of its attributes.
			// attrIds is therefore ignored for any non-empty name.
			attrs = (Attributes) objectFromName(name, 3,
					environment);
		}
		return attrs;
	}

	/**
	 * Retrieves selected attributes associated with a named object. See
	 * getAttributes(String, String[]) for details.
	 * 
	 * @param name
	 *                the name of the object from which to retrieve attributes
	 * @param attrIds
	 *                the identifiers of the attributes to retrieve. null
	 *                indicates that all attributes should be retrieved. If
	 *                empty, indicates that none are to be retrieved.
	 * @return the requested attributes. Never null.
	 * @exception NamingException
	 *                    if a naming exception is encountered
	 */
	public Attributes getAttributes(Name name, String[] attrIds)
			throws NamingException {
		return getAttributes(name.toString(), attrIds);
	}

	/**
	 * The schema is read-only, so every form of attribute modification throws.
	 */
	public void modifyAttributes(String name, int mod_op, Attributes mod)
			throws NamingException {
		throw new AttributeModificationException();
	}

	public void modifyAttributes(Name name, int mod_op, Attributes mod)
			throws NamingException {
		throw new AttributeModificationException();
	}

	public void modifyAttributes(String name, ModificationItem[] mod)
			throws NamingException {
		throw new AttributeModificationException();
	}

	public void modifyAttributes(Name name, ModificationItem[] mod)
			throws NamingException {
		throw new AttributeModificationException();
	}

	public void bind(String name, Object obj, Attributes attrs) throws NamingException {
		throw new OperationNotSupportedException();
	}

	public void bind(Name name, Object obj, Attributes attrs) throws NamingException {
		throw new OperationNotSupportedException();
	}

	public void rebind(String name, Object obj, Attributes attrs) throws NamingException {
		throw new OperationNotSupportedException();
	}

	public void rebind(Name name, Object obj, Attributes attrs) throws NamingException {
		throw new OperationNotSupportedException();
	}

	public DirContext createSubcontext(String name, Attributes attrs) throws NamingException {
		throw new OperationNotSupportedException();
	}

	public DirContext createSubcontext(Name name, Attributes attrs) throws NamingException {
		throw new OperationNotSupportedException();
	}

	/**
	 * There is no schema for the schema itself.
	 */
	public DirContext getSchema(String name) throws NamingException {
		throw new OperationNotSupportedException();
	}

	public DirContext getSchema(Name name) throws NamingException {
		throw new OperationNotSupportedException();
	}

	public DirContext getSchemaClassDefinition(String name) throws NamingException {
		throw new OperationNotSupportedException();
	}

	public DirContext getSchemaClassDefinition(Name name) throws NamingException {
		throw new OperationNotSupportedException();
	}

	/**
	 * Searching is not offered on the schema tree in any form.
	 */
	public NamingEnumeration search(String name, Attributes matchingAttributes) throws NamingException {
		throw new OperationNotSupportedException();
	}

	public NamingEnumeration search(Name name, Attributes matchingAttributes) throws NamingException {
		throw new OperationNotSupportedException();
	}

	public NamingEnumeration search(String name, Attributes matchingAttributes, String[] attributesToReturn)
		throws NamingException {
		throw new OperationNotSupportedException();
	}

	public NamingEnumeration search(Name name, Attributes matchingAttributes, String[] attributesToReturn)
		throws NamingException {
		throw new OperationNotSupportedException();
	}

	public NamingEnumeration search(String name, String filter, SearchControls cons) throws NamingException {
		throw new OperationNotSupportedException();
	}

	public NamingEnumeration search(Name name, String filter, SearchControls cons) throws NamingException {
		throw new OperationNotSupportedException();
	}

	public NamingEnumeration search(String name, String filterExpr, Object[] filterArgs, SearchControls cons)
		throws NamingException {
		throw new OperationNotSupportedException();
	}

	public NamingEnumeration search(Name name, String filterExpr, Object[] filterArgs, SearchControls cons)
		throws NamingException {
		throw new OperationNotSupportedException();
	}

	/**
	 * Returns the index of the attribute definition with the given name, or
	 * -1 if there is none.
	 */
	public static int typeFromName(String name) {
		// Linear search ignoring case. A null name matches nothing and gives -1. The index
		// returned doubles as the type passed to the type constructor.
		for (int i = 0; i < SchemaADNCEnumerator.names.length; i++) {
			if (SchemaADNCEnumerator.names[i].equalsIgnoreCase(name))
				return i;
		}
		return -1;
	}

	// 0 enumerates names, 1 enumerates bindings
	public static Object getEnumeration(int enumtype, FSEnvironment environment)
			throws NamingException {
		// Any value other than 0 or 1 is rejected as an invalid name.
		if (enumtype == 0)
			return new SchemaADNCEnumerator();
		else if (enumtype == 1)
			return new SchemaADBindingEnumerator(environment);
		else
			throw new InvalidNameException();
	}

	// mode: 0 list, 1 listBindings, 2 lookup, 3 getAttributes, 4 getNameParser
	private Object objectFromName(String name, int mode, FSEnvironment environment)
		throws NamingException {
		// The name is checked before the mode. An unknown name therefore always gives
		// NameNotFoundException, even for an unsupported mode.
		int type = typeFromName(name);
		if (type == -1)
			throw new NameNotFoundException();
		switch (mode) {
		// A definition has no children, so listing one yields an empty enumeration.
		case 0:
			return new NamingEnumerator();
		case 1:
			return new NamingEnumerator();
		case 2:
		case 3:
			// Looking up a definition builds a new node each time. Mode 3 returns that node's full
			// attribute set.
			DirContext obj = new SchemaAttrDef(type, environment);
			if (mode == 2)
				return obj;
			else
				return obj.getAttributes("");
		case 4:
			// The parser is the same for every definition.
			return new FileSystemNameParser(environment.getServerName(), true);
		default:
			throw new InvalidNameException();
		}
	}
}
