package com.novell.service.file.nw.naming;

import com.novell.service.file.nw.DirectoryEntryInformation;
import com.novell.service.file.nw.DirectorySpaceInformation;
import com.novell.service.file.nw.EffectiveRights;
import com.novell.service.file.nw.ExtendedAttribute;
import com.novell.service.file.nw.Trustee;
import com.novell.service.file.nw.VolumeInformation;
import com.novell.service.file.nw.VolumeRestriction;
import com.novell.service.file.nw.VolumeUtilization;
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
import javax.naming.directory.AttributeModificationException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;

/**
* SchemaSyntaxDef represents the syntax definitions of the file system
* schema. A context created for a specific type exposes a "compares"
* attribute holding the compare syntax string of that type.
*/

public class SchemaSyntaxDef implements DirContext {
    private String[] nodesAttrIds;
    /**
     * True only for the root instance built with the environment alone. The per-type constructor
     * clears it, and that switches list, listBindings and getAttributes to their per-type
     * behavior.
     */
    private boolean staticSchemaTree = true;
    private int contextType = -1;  // syntax type (0-7), -1 for the static tree
    /**
     * customId and customValue are parallel arrays: the id at index i names the value at index i.
     * Both stay null for the static tree and for a contextName outside 0-7.
     */
    private String[] customId;
    private String[] customValue;
    private FSEnvironment environment; // environment

    /**
    * SchemaSyntaxDef(FSEnvironment environment)
    * Creates a SchemaSyntaxDef instance passing in the FSEnvironment.
    *
    * @param environment
    */
    public SchemaSyntaxDef(FSEnvironment environment)
    {
        this.environment = environment;
    }

    /**
    * SchemaSyntaxDef(int contextName, FSEnvironment environment)
    * To construct a new instance for the specified contextName.
    *
    * @param contextName int
    * @param environment FSEnvironment
    */
    public SchemaSyntaxDef(int contextName, FSEnvironment environment)
    {
        // Chained first so the environment is set before the type is stored and the custom
        // attributes are filled.
        this(environment);

        staticSchemaTree = false;
        contextType = contextName;
        // Each case index must line up with the position of the same syntax name in
        // SchemaSDNCEnumerator.names. typeFromName returns that position, and objectFromName
        // passes it here as contextName.
        switch (contextType) {
            // directory entry information
            case 0:
                customId = new String[1];
                customValue = new String[1];
                customId[0] = "compares"; // name of resolved attribute
                customValue[0] =
                    DirectoryEntryInformation.COMPARE_SYNTAX_STRING;
                break;
            // extended attribute
            case 1:
                customId = new String[1];
                customValue = new String[1];
                customId[0] = "compares"; // name of resolved attribute
                customValue[0] =
                    ExtendedAttribute.COMPARE_SYNTAX_STRING;
                break;
            // trustee
            case 2:
                customId = new String[1];
                customValue = new String[1];
                customId[0] = "compares"; // name of resolved attribute
                customValue[0] =
                    Trustee.COMPARE_SYNTAX_STRING;
                break;
            // directory space information
            case 3:
                customId = new String[1];
                customValue = new String[1];
                customId[0] = "compares"; // name of resolved attribute
                customValue[0] = DirectorySpaceInformation.
                                 COMPARE_SYNTAX_STRING;
                break;
            // volume information
            case 4:
                customId = new String[1];
                customValue = new String[1];
                customId[0] = "compares"; // name of resolved attribute
                customValue[0] =
                    VolumeInformation.COMPARE_SYNTAX_STRING;
                break;
            // volume utilization
            case 5:
                customId = new String[1];
                customValue = new String[1];
                customId[0] = "compares"; // name of resolved attribute
                customValue[0] =
                    VolumeUtilization.COMPARE_SYNTAX_STRING;
                break;
            // volume restriction
            case 6:
                customId = new String[1];
                customValue = new String[1];
                customId[0] = "compares"; // name of resolved attribute
                customValue[0] =
                    VolumeRestriction.COMPARE_SYNTAX_STRING;
                break;
            // effective rights
            case 7:
                customId = new String[1];
                customValue = new String[1];
                customId[0] = "compares"; // name of resolved attribute
                customValue[0] =
                    EffectiveRights.COMPARE_SYNTAX_STRING;
                break;
            // An unknown type keeps the custom arrays null, but the instance still counts as
            // non-static. When all attributes are requested, it reports none.
            default:
                break;
        }
    }

    /**
    * getContextType()
    * Returns the contextType int value.
    *
    * @return int
    */
    public int getContextType()
    {
        // Returns -1 for the static tree instance.
        return contextType;
    }

    /**
    * list(String name)
    * Lists the names bound in the specified context.
    * If name is null or empty, this context is listed.
    *
    * @param name
    *
    * @return
    *
    * @throws NamingException
    */
    public NamingEnumeration list(String name) throws NamingException
    {
        NamingEnumeration response;
        // A null or empty name means this context. Any other name is looked up in the static
        // syntax name list, even when this instance is a per-type context.
        if ((name == null) || name.length() == 0) { // it's this context
            if (staticSchemaTree) {
                // The root lists one entry per syntax name. A per-type context has no children, so
                // it lists nothing.
                response = (NamingEnumeration)new SchemaSDNCEnumerator();
            }
            else {
                response = (NamingEnumeration)new NamingEnumerator();
            }
        } else {
            // Code 0 only checks that the name exists, with NameNotFoundException if not, and then
            // yields an empty enumeration.
            response = (NamingEnumeration)objectFromName(name, 0);
        }
        return response;
    }

    /**
    * list (Name name)
    * Lists the names bound in the specified context.
    * If name is empty, this context is listed.
    *
    * @param name
    *
    * @return
    *
    * @throws NamingException
    */
    public NamingEnumeration list(Name name) throws NamingException
    {
        // The whole string form of the Name is matched as a single syntax name.
        return list(name.toString());
    }

    /**
    * listBindings(String name)
    * Lists the bindings within the specified context.
    * If name is null or empty, this context is listed.
    *
    * @param name
    *
    * @return
    *
    * @throws NamingException
    */
    public NamingEnumeration listBindings(String name) throws NamingException
    {
        NamingEnumeration response;
        if ((name == null) || name.length() == 0) { // it's this context
            if (staticSchemaTree) {
                // Binding enumeration needs the environment, unlike the name-class one.
                response = (NamingEnumeration)new SchemaSDBindingEnumerator(environment);
            }
            else {
                response = (NamingEnumeration)new NamingEnumerator();
            }
        } else {
            // Code 1 checks that the name exists and then yields an empty enumeration, because a
            // syntax definition has no children.
            response = (NamingEnumeration)objectFromName(name, 1);
        }
        return response;
    }

    /**
    * listBindings(Name name)
    * Lists the bindings within the specified context.
    * If name is empty, this context is listed.
    *
    * @param name
    *
    * @return
    *
    * @throws NamingException
    */
    public NamingEnumeration listBindings(Name name) throws NamingException
    {
        return listBindings(name.toString());
    }

    /**
    * lookup(String name)
    * Retrieves the named object.
    * If name is null or empty, this context is returned.
    *
    * @param name
    *
    * @return Object
    *
    * @throws NamingException
    */
    public Object lookup(String name)
    throws NamingException
    {
        Object response;
        if ((name == null) || name.length() == 0) { // it's this context
            // The same instance is returned, not a new one.
            response = (Object)this;
        } else {
            // Every lookup of a syntax name builds a new per-type context.
            response = objectFromName(name, 2);
        }
        return response;
    }

    /**
    * lookup(Name name)
    * Retrieves the named object. If name is empty, this context
    * is returned.
    *
    * @param name
    *
    * @return Object
    *
    * @throws NamingException
    */
    public Object lookup(Name name)
    throws NamingException
    {
        return lookup(name.toString());
    }

    /**
    * getNameParser(String name)
    * Gets the parser associated with the named context.
    * if name is null or empty, returns the parser for this context.
    *
    * @param name
    *
    * @return NameParser
    *
    * @throws NamingException
    */
    public NameParser getNameParser(String name)
    throws NamingException
    {
        NameParser response;
        if ((name == null) || name.length() == 0) { // it's this context
            response = (NameParser) new FileSystemNameParser(environment
                                     .getServerName(), true);
        } else {
            // For a known name this yields the same kind of parser as this context. An unknown
            // name throws NameNotFoundException.
            response = (NameParser)objectFromName(name, 4);
        }
        return response;
    }

    /**
    * getNameParser(Name name)
    * Gets the parser associated with the named context.
    * if name is empty, returns the parser for this context.
    *
    * @param name
    *
    * @return NameParser
    *
    * @throws NamingException
    */
    public NameParser getNameParser(Name name)
    throws NamingException
    {
        return getNameParser(name.toString());
    }

    /**
    * composeName(String name, String prefix)
    * Composes the name with the prefix by parsing the prefix and
    * appending the name to it.
    *
    * @param name
    * @param prefix
    *
    * @return String
    *
    * @throws NamingException
    */
    public String composeName(String name, String prefix)
    throws NamingException
    {
        // The prefix is parsed with the file system parser for this server. The name is then added
        // as exactly one component, even if it contains separators.
        NameParser nameParser = new FileSystemNameParser(environment.getServerName(), true);
        Name comp = nameParser.parse(prefix);
        comp.add(name);
        return comp.toString();
    }

    /**
    * composeName(Name name, Name prefix)
    * Composes the name with the prefix by parsing the prefix and
    * appending all components of the name to it.
    *
    * @param name
    * @param prefix
    *
    * @return Name
    *
    * @throws NamingException
    */
    public Name composeName(Name name, Name prefix)
    throws NamingException
    {
        Name comp = null;
        NameParser nameParser = new FileSystemNameParser(environment.getServerName(), true);
        comp = nameParser.parse(prefix.toString());
        // Unlike the String form, every component of name is appended in order.
        comp.addAll(name);
        return comp;
    }

    /**
    * getEnvironment()
    * Retrieves this context's environment.
    *
    * @return Hashtable
    *
    * @throws NamingException
    */
    public Hashtable getEnvironment()
    throws NamingException
    {
        return environment.getEnvironment(true);
    }

    /**
    * addToEnvironment(String propName, Object propValue)
    * Adds a new environment property to this context.
    *
    * @param propName
    * @param propValue
    *
    * @return Object
    *
    * @throws NamingException
    */
    public Object addToEnvironment(String propName,
                                   Object propValue)
    throws NamingException
    {
        return environment.addToEnvironment(propName, propValue);
    }

    /**
    * removeFromEnvironment(String propName)
    * Removes the environment for the envPropName
    * specified.
    *
    * @param propName
    *
    * @return Object
    *
    * @throws NamingException
    */
    public Object removeFromEnvironment(String propName)
    throws NamingException
    {
        return environment.removeFromEnvironment(propName);
    }

    /**
    * bind(String name, Object object)
    * Binds a name to an object.
    *
    * @param name
    * @param object
    *
    * @throws NamingException
    */
    public void bind(String name, Object object)
    throws NamingException
    {
        // The schema tree is read-only, so every binding, renaming and subcontext change throws.
        throw new OperationNotSupportedException();
    }

    /**
    * bind(Name name, Object object)
    * Binds a name to an object.
    *
    * @param name
    * @param object
    *
    * @throws NamingException
    */
    public void bind(Name name, Object object)
    throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    /**
    * rebind(String name, Object object)
    * Binds a name to an object, overwriting any existing binding.
    *
    * @param name
    * @param object
    *
    * @throws NamingException
    */
    public void rebind(String name, Object object)
    throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    /**
    * Binds a name to an object, overwriting any existing binding.
    *
    * @param name
    * @param object
    *
    * @throws NamingException
    */
    public void rebind(Name name, Object object)
    throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    /**
    * unbind(String name)
    * Unbinds the named object.
    *
    * @param name
    *
    * @throws NamingException
    */
    public void unbind(String name)
    throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    /**
    * unbind(Name name)
    * Unbinds the named object.
    *
    * @param name
    *
    * @throws NamingException
    */
    public void unbind(Name name)
    throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    /**
    * rename(String oldName, String newName)
    * Binds a new name to the object bound to an old name, and
    * unbinds the old name.
    *
    * @param oldName
    * @param newName
    *
    * @throws NamingException
    */
    public void rename(String oldName, String newName)
    throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    /**
    * rename(Name oldName, Name newName)
    * Binds a new name to the object bound to an old name, and
    * unbinds the old name.
    *
    * @param oldName
    * @param newName
    *
    * @throws NamingException
    */
    public void rename(Name oldName, Name newName)
    throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    /**
    * destroySubcontext(String name)
    * Destroys the named context and removes it from the namespace.
    *
    * @param name
    *
    * @throws NamingException
    */
    public void destroySubcontext(String name)
    throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    /**
    * destroySubcontext(Name name)
    * Destroys the named context and removes it from the namespace.
    *
    * @param name
    *
    * @throws NamingException
    */
    public void destroySubcontext(Name name)
    throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    /**
    * createSubcontext(String name)
    * Creates and binds a new context.
    *
    * @param name
    *
    * @return Context
    *
    * @throws NamingException
    */
    public Context createSubcontext(String name)
    throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    /**
    * createSubcontext(Name name)
    * Creates and binds a new context.
    *
    * @param name
    *
    * @return Context
    *
    * @throws NamingException
    */
    public Context createSubcontext(Name name)
    throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    /**
    * lookupLink(String name)
    * Retrieves the named object. If the object is a symbolic link,
    * it is returned as is.
    *
    * @param name
    *
    * @return Object
    *
    * @throws NamingException
    */
    public Object lookupLink(String name)
    throws NamingException
    {
        // Nothing here is a link, so this behaves exactly like lookup.
        return lookup(name);
    }

    /**
    * lookupLink(Name name)
    * Retrieves the named object. If the object is a symbolic link,
    * it is returned as is.
    *
    * @param name
    *
    * @return Object
    *
    * @throws NamingException
    */
    public Object lookupLink(Name name)
    throws NamingException
    {
        return lookup(name);
    }

    /**
    * close()
    * Closes this context.
    *
    * @throws NamingException
    */
    public void close()
    throws NamingException
    {
    }

    /**
    * The schema tree has no name of its own in the file system's namespace.
    */
    public String getNameInNamespace()
    throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    /**
    * getAttributes(String name)
    * Retrieves all attributes associated with a named object.
    *
    * @param name
    *
    * @return Attributes
    *
    * @throws NamingException
    */
    public Attributes getAttributes(String name)
    throws NamingException
    {
        // A null id list means all attributes are returned.
        return getAttributes(name, null);
    }

    /**
    * getAttributes(Name name)
    * Retrieves all attributes associated with a named object.
    *
    * @param name
    *
    * @return Attributes
    *
    * @throws NamingException
    */
    public Attributes getAttributes(Name name)
    throws NamingException
    {
        return getAttributes(name.toString(), null);
    }

    /**
    * getAttributes(String name, String[] attrsIds)
    * Retrieves selected attributes associated with a named object.
    * For this context an Attributes set is built holding a
    * name/value pair for each requested custom attribute.
    *
    * @param name
    * @param attrsIds
    *
    * @return Attributes
    *
    * @throws NamingException
    */
    public Attributes getAttributes(String name, String[] attrsIds)
    throws NamingException
    {
        Attributes response;
        if ((name == null) || name.length() == 0) { // it's this context
            // The static tree has no attributes of its own, so it gets an empty set.
            response = new NAttributes(true);
            if (!staticSchemaTree) {
                // Requested ids match case-insensitively, and ids with no match are skipped
                // silently. The attribute keeps the spelling from customId, not the requested one.
                if (attrsIds != null) {
                    BasicAttribute objAttr;
                    for (int i = 0; i < attrsIds.length; i++) {
                        for (int j = 0; j < customId.length; j++) {
                            if (attrsIds[i].equalsIgnoreCase(customId[j])) {
                                objAttr = new BasicAttribute(customId[j]);
                                objAttr.add(new String(customValue[j]));
                                response.put(objAttr);
                            }
                        }
                    }
                }
                else if (customId != null) {
                    BasicAttribute objectAttr;
                    for (int i = 0;  i < customId.length; i++) {
                        objectAttr = new BasicAttribute(customId[i]);
                        objectAttr.add(new String(customValue[i]));
                        response.put(objectAttr);
                    }
                }
            }
        } else {
            // For a named entry, attrsIds is not applied: code 3 returns every attribute of that
            // type's context.
            response = (Attributes)objectFromName(name, 3);
        }
        return response;
    }

    /*
    * getAttributes(Name name, String[] attrsIds)
    * Retrieves selected attributes associated with a named object.
    *
    * @param name
    * @param attrsIds
    *
    * @return Attributes
    *
    * @throws NamingException
    */
    public Attributes getAttributes(Name name, String[] attrsIds)
    throws NamingException
    {
        return getAttributes(name.toString(), attrsIds);
    }

    /**
    * modifyAttributes(String name, int mod_op, Attributes attrs)
    * Modifies the attributes associated with a named object. The order
    * of the modifications is not specified. Where possible, the modifications
    * are performed atomically.
    *
    * @param name
    * @param mod_op
    * @param attrs
    *
    * @throws NamingException
    */
    public void modifyAttributes(String name, int mod_op, Attributes attrs)
    throws NamingException
    {
        // Attribute changes always fail here, whatever the name or operation.
        throw new AttributeModificationException();
    }

    /**
    * modifyAttributes(Name name, int mod_op, Attributes attrs)
    * Modifies the attributes associated with a named object. The order
    * of the modifications is not specified. Where possible, the modifications
    * are performed atomically.
    *
    * @param name
    * @param mod_op
    * @param attrs
    *
    * @throws NamingException
    */
    public void modifyAttributes(Name name, int mod_op, Attributes attrs)
    throws NamingException
    {
        throw new AttributeModificationException();
    }

    /**
    * modifyAttributes(String name, ModificationItem[] mods)
    * Modifies the attributes associated with a named object using an
    * an ordered list of modifications. The modifications
    * are performed in the order specified. Each modification
    * specifies a modification operation code and an attribute.
    *
    * @param name
    * @param mods
    *
    * @throws NamingException
    */
    public void modifyAttributes(String name, ModificationItem[] mods)
    throws NamingException
    {
        throw new AttributeModificationException();
    }

    /**
    * modifyAttributes(Name name, ModificationItem[] mods)
    * Modifies the attributes associated with a named object using an
    * an ordered list of modifications. The modifications
    * are performed in the order specified. Each modification
    * specifies a modification operation code and an attribute.
    *
    * @param name
    * @param mods
    *
    * @throws NamingException
    */
    public void modifyAttributes(Name name, ModificationItem[] mods)
    throws NamingException
    {
        throw new AttributeModificationException();
    }

    /**
    * bind(String name, Object obj, Attributes attrs)
    * Binds a name to an object, along with associated
    * attributes. If attrs is null, this method is equivalent
    * to bind(String name, Object obj).
    *
    * @param name
    * @param obj
    * @param attrs
    *
    * @throws NamingException
    */
    public void bind(String name, Object obj, Attributes attrs)
    throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    /**
    * bind(Name name, Object obj, Attributes attrs)
    * Binds a name to an object, along with associated
    * attributes. If attrs is null, this method is equivalent
    * to bind(String name, Object obj).
    *
    * @param name
    * @param obj
    * @param attrs
    *
    * @throws NamingException
    */
    public void bind(Name name, Object obj, Attributes attrs)
    throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    /**
    * rebind(String name, Object obj, Attributes attrs)
    * Binds a name to an object, along with associated attributes,
    * overwriting any existing binding. If attrs is null, this
    * method is equivalent to rebind(String name, Object obj).
    *
    * @param name
    * @param obj
    * @param attrs
    *
    * @throws NamingException
    */
    public void rebind(String name, Object obj, Attributes attrs)
    throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    /**
    * rebind(Name name, Object obj, Attributes attrs)
    * Binds a name to an object, along with associated attributes,
    * overwriting any existing binding. If attrs is null, this
    * method is equivalent to rebind(Name name, Object obj).
    *
    * @param name
    * @param obj
    * @param attrs
    *
    * @throws NamingException
    */
    public void rebind(Name name, Object obj, Attributes attrs)
    throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    /**
    * createSubcontext(String name, Attributes attrs)
    * Creates a subcontext using the specified attributes.
    *
    * @param name
    * @param attrs
    *
    * @return DirContext
    *
    * @throws NamingException
    */
    public DirContext createSubcontext(String name, Attributes attrs)
    throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    /**
    * createSubcontext(Name name, Attributes attrs)
    * Creates a subcontext using the specified attributes.
    *
    * @param name
    * @param attrs
    *
    * @return DirContext
    *
    * @throws NamingException
    */
    public DirContext createSubcontext(Name name, Attributes attrs)
    throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    /**
    * getSchema(String name)
    * Returns the schema associated with the named object.
    *
    * @param name
    *
    * @return DirContext
    *
    * @throws NamingException
    */
    public DirContext getSchema(String name)
    throws NamingException
    {
        // No schema is defined for the schema tree itself.
        throw new OperationNotSupportedException();
    }

    /**
    * getSchema(Name name)
    * Returns the schema associated with the named object.
    *
    * @param name
    *
    * @return DirContext
    *
    * @throws NamingException
    */
    public DirContext getSchema(Name name)
    throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    /**
    * getSchemaClassDefinition(String name)
    * Returns the schema associated with the named object.
    *
    * @param name
    *
    * @return DirContext
    *
    * @throws NamingException
    */
    public DirContext getSchemaClassDefinition(String name)
    throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    /**
    * getSchemaClassDefinition(Name name)
    * Returns the schema associated with the named object.
    *
    * @param name
    *
    * @return DirContext
    *
    * @throws NamingException
    */
    public DirContext getSchemaClassDefinition(Name name)
    throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    /**
    * search(String name, Attributes matchingAttributes)
    * Searches in a single context for objects that contain a
    * specified set of attributes.
    *
    * @param name
    * @param matchingAttributes
    *
    * @return NamingEnumeration
    *
    * @throws NamingException
    */
    public NamingEnumeration search(String name,
                                    Attributes matchingAttributes)
    throws NamingException
    {
        // Searching is not supported in any form.
        throw new OperationNotSupportedException();
    }

    /**
    * search(Name name, Attributes matchingAttributes)
    * Searches in a single context for objects that contain a
    * specified set of attributes.
    *
    * @param name
    * @param matchingAttributes
    *
    * @return NamingEnumeration
    *
    * @throws NamingException
    */
    public NamingEnumeration search(Name name,
                                    Attributes matchingAttributes)
    throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    /**
    * search(String name, Attributes matchingAttributes, String[] attributesToReturn)
    * Searches in a single context for objects that contain a
    * specified set of attributes, and retrieves selected attributes.
    *
    * @param name
    * @param matchingAttributes
    * @param attributesToReturn
    *
    * @return NamingEnumeration
    *
    * @throws NamingException
    */
    public NamingEnumeration search(String name,
                                    Attributes matchingAttributes,
                                    String[] attributesToReturn)
    throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    /**
    * search(Name name, Attributes matchingAttributes, String[] attributesToReturn)
    * Searches in a single context for objects that contain a
    * specified set of attributes, and retrieves selected attributes.
    *
    * @param name
    * @param matchingAttributes
    * @param attributesToReturn
    *
    * @return NamingEnumeration
    *
    * @throws NamingException
    */
    public NamingEnumeration search(Name name,
                                    Attributes matchingAttributes,
                                    String[] attributesToReturn)
    throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    /**
    * search(String name, String filter, SearchControls cons)
    * Searches in a single context for objects that contain a
    * specified set of attributes.
    *
    * @param name
    * @param filter
    * @param cons
    *
    * @return NamingEnumeration
    *
    * @throws NamingException
    */
    public NamingEnumeration search(String name,
                                    String filter,
                                    SearchControls cons)
    throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    /**
    * search(Name name, String filter, SearchControls cons)
    * Searches in a single context for objects that contain a
    * specified set of attributes.
    *
    * @param name
    * @param filter
    * @param cons
    *
    * @return NamingEnumeration
    *
    * @throws NamingException
    */
    public NamingEnumeration search(Name name,
                                    String filter,
                                    SearchControls cons)
    throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    /**
    * search(String name, String filterExpr, Object[] filterArgs, SearchControls cons)
    * Searches in a single context for objects that contain a
    * specified set of attributes.
    *
    * @param name
    * @param filterExpr
    * @param filterArgs
    * @param cons
    *
    * @return NamingEnumeration
    *
    * @throws NamingException
    */
    public NamingEnumeration search(String name,
                                    String filterExpr,
                                    Object[] filterArgs,
                                    SearchControls cons)
    throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    /**
    * search(Name name, String filterExpr, Object[] filterArgs, SearchControls cons)
    * Searches in a single context for objects that contain a
    * specified set of attributes.
    *
    * @param name
    * @param filterExpr
    * @param filterArgs
    * @param cons
    *
    * @return NamingEnumeration
    *
    * @throws NamingException
    */
    public NamingEnumeration search(Name name,
                                    String filterExpr,
                                    Object[] filterArgs,
                                    SearchControls cons)
    throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    /**
    * typeFromName(String name)
    * Returns the int value of the specified name if
    * found, otherwise -1.
    *
    * @param name
    *
    * @return int
    *
    */
    public static int typeFromName(String name)
    {
        // Case-insensitive linear search. The returned index is the syntax type used by the
        // per-type constructor. A null name matches nothing and gives -1.
        int max = SchemaSDNCEnumerator.names.length;
        for (int i = 0; i < max; i++) {
            if (SchemaSDNCEnumerator.names[i]
                    .equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
    * getEnumeration(int type, FSEnvironment environment)
    * Constructs an Enumeration based on the type specified
    * (0 for names, 1 for bindings).
    *
    * @param type
    * @param environment
    *
    * @return Object
    *
    * @throws NamingException
    */
    public static Object getEnumeration (int type, FSEnvironment environment)
    throws NamingException
    {
        // 0 gives the name-class enumerator and 1 the binding enumerator. Any other value throws
        // InvalidNameException.
        if (type == 0) {
            return (Object)(new SchemaSDNCEnumerator());
        } else if (type == 1) {
            return (Object)(new SchemaSDBindingEnumerator(environment));
        }
        throw new InvalidNameException();
    }

    /**
    * objectFromName(String name, int type)
    * Constructs an object based on the type specified for
    * the given name.
    *
    * @param name
    * @param type
    *
    * @return Object
    *
    * @throws NamingException
    */
    private Object objectFromName(String name, int type)
    throws NamingException
    {
        // Codes: 0 list, 1 list bindings, 2 lookup, 3 attributes, 4 name parser. The name is
        // checked first, so an unknown name throws NameNotFoundException whatever the code.
        int nType = typeFromName(name);
        if (nType == -1) {
            throw new NameNotFoundException();
        }
        DirContext context;
        switch (type) {
            case 0: // list
                return new NamingEnumerator();
            case 1: // list bindings
                return new NamingEnumerator();
            case 2: // lookup
            case 3: // attributes
                // The matched index becomes contextType of the new context.
                context = new SchemaSyntaxDef(nType, environment);
                if (type == 2) {
                    return context;
                } else {
                    // An empty name takes the this-context branch, so all custom attributes of the
                    // type come back.
                    return (Object)context.getAttributes("");
                }
            case 4: // name parser
                return (Object) new FileSystemNameParser(environment.getServerName(), true);
            default:
                // Reached only for codes outside 0-4.
                throw new InvalidNameException();
        }
    }
}
