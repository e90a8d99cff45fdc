package com.novell.utility.naming.directory;

import com.novell.utility.naming.FlatNameParser;

import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Binding;
import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.NotContextException;
import javax.naming.OperationNotSupportedException;

/**
 * This class implements a naming context that contains a static
 * set of children and does not maintain a schema dynamically.  
 */
public class StaticSchemaContext implements javax.naming.directory.DirContext {

  /**
   * One parser instance is shared by every context of this class, and nameParser starts out
   * pointing at it.
   */
  private static NameParser flatNameParser = new FlatNameParser();
  
  // The name parser to use in this context
  protected NameParser nameParser = flatNameParser;

  // Other environment parameters
  protected Properties environment = new Properties();
  
  // A list of the children in this context
  protected NameClassPair[] childNameClassPairs;
  /**
   * This array runs parallel to childNameClassPairs, so the same index names the same child in
   * both. Both stay null until initBindingsAndPairs runs, and lookup and list read them.
   */
  protected Binding[] childBindings;
  
  // Initializes this context with the given lists of children 
  // and corresponding information. 
  public void initBindingsAndPairs(String[] childNames,        // List of child names
                                   String[] childClassNames,   // List of corresponding class names
                                   Object[] childObjects) {    // List of corresponding objects
    // Both arrays take their length from childNames. Extra class names or objects are ignored, and
    // missing ones are padded. For example, with 3 names, 2 class names and 1 object, the third
    // pair gets the class string "null" and the second and third bindings hold null objects.
    childNameClassPairs = new NameClassPair[childNames.length];
    childBindings = new Binding[childNames.length];
    for (int i = 0; i < childNames.length; i++) { 
      childNameClassPairs[i] = 
        new NameClassPair(childNames[i], 
                          (i < childClassNames.length) ?
                            childClassNames[i] : "null");
      childBindings[i] =
        new Binding(childNames[i], (i < childObjects.length) ? 
                                    childObjects[i] : null);
    }    
  }

  // ------------------------------------------------
  //  Navigation Methods
  // ------------------------------------------------

  // Returns the object named by the specified string name.
  public Object lookup(java.lang.String name) throws NamingException {

    // The string is parsed as a CompositeName, so "a/b" becomes two components.
    return lookup(new CompositeName(name));
  }

  // Returns the object named by the specified name.
  public Object lookup(javax.naming.Name name) throws NamingException { 
    // A null or empty name resolves to this context itself.
    if (name == null || name.size() == 0) {
      return this;
    }
    String firstComponent = name.get(0);
    // This is a linear scan over the children, and on duplicate names the first match wins. Only
    // the first component is ever matched here.
    for(int i = 0; i < childNameClassPairs.length; i++) {
      if (firstComponent.equals(childNameClassPairs[i].getName())) {
        Object resolvedObj = childBindings[i].getObject();
        // A child is never asked to resolve the rest of the name, so any name with more than one
        // component fails here. For "a/b/c" with a child "a", the resolved name is "a", the
        // remaining name is "b/c" and the resolved object is the child.
        if (name.size() > 1) {
          // The name was not resolved completely
          NamingException e = new NameNotFoundException();
          e.setResolvedName(new CompositeName(firstComponent));
          e.setRemainingName(name.getSuffix(1));
          e.setResolvedObj(resolvedObj);
          throw e;
        }
        return resolvedObj;
      }
    }
    // No child matched, so nothing was resolved. The whole name remains and the resolved object is
    // this context.
    NamingException e = new NameNotFoundException();
    e.setResolvedName(new CompositeName());
    e.setRemainingName(name);
    e.setResolvedObj(this);
    throw e;
  }

  // Binds a name to an object.
  public void bind(java.lang.String name, java.lang.Object obj)
      throws NamingException {
    // The set of children is fixed once initBindingsAndPairs has run. Every bind, rebind, unbind
    // and rename form is refused.
    throw new OperationNotSupportedException();
  }

  // Binds a name to an object.
  public void bind(javax.naming.Name name, java.lang.Object obj)
      throws NamingException {
    throw new OperationNotSupportedException();
  }

  // Binds a name to an object, overwriting any existing binding.
  public void rebind(java.lang.String name, java.lang.Object obj)
      throws NamingException {
    throw new OperationNotSupportedException();
  }

  // Binds a name to an object, overwriting any existing binding.
  public void rebind(javax.naming.Name name, java.lang.Object obj)
      throws NamingException {
    throw new OperationNotSupportedException();
  }

  // Unbinds the named object.
  public void unbind(java.lang.String name) throws NamingException {
    throw new OperationNotSupportedException();
  }

  // Unbinds the named object.
  public void unbind(javax.naming.Name name) throws NamingException {
    throw new OperationNotSupportedException();
  }

  // Binds a new name to the object bound to an old name, and unbinds the
  // old name.
  public void rename(java.lang.String oldName, java.lang.String newName)
      throws NamingException {
    throw new OperationNotSupportedException();
  }

  // Binds a new name to the object bound to an old name, and unbinds the
  // old name.
  public void rename(javax.naming.Name oldName, javax.naming.Name newName)
      throws NamingException {
    throw new OperationNotSupportedException();
  }

  // Lists the subcontexts of the context named by a name.
  public NamingEnumeration list(java.lang.String name) throws NamingException {

    return list(new CompositeName(name));
  }

  // Lists the subcontexts of the context named by a name.
  public NamingEnumeration list(javax.naming.Name name) throws NamingException {
    if (name == null || name.size() == 0) {
      // The enumerator holds this array itself, not a copy.
      return new StaticSchemaNameClassEnumerator(childNameClassPairs);
    }
    // lookup rejects multi-component names, so list can only reach direct children of this
    // context.
    Object resolvedObj = lookup(name);
    if (resolvedObj instanceof Context) {
      // Passing the empty name asks the child context to list its own contents.
      return ((Context)resolvedObj).list("");
    }
    else {
      // The name resolved to something that is not a Context, so it cannot be listed. The resolved
      // object is attached to the exception.
      NamingException e = new NotContextException();
      e.setResolvedName(new CompositeName());
      e.setRemainingName(name);
      e.setResolvedObj(resolvedObj);
      throw e;
    }
  }

  // Lists the bindings of the subcontexts of the context named by a name.
  public NamingEnumeration listBindings(java.lang.String name)
      throws NamingException {

    return listBindings(new CompositeName(name));
  }

  // Lists the bindings of the subcontexts of the context named by a name.
  public NamingEnumeration listBindings(javax.naming.Name name)
      throws NamingException { 
    if (name == null || name.size() == 0) {
      // This behaves the same as list, but returns the bindings array so that callers get the
      // objects as well as the class names.
      return new StaticSchemaBindingEnumerator(childBindings);
    }
    Object resolvedObj = lookup(name);
    if (resolvedObj instanceof Context) {
      return ((Context)resolvedObj).listBindings("");
    }
    else { 
      NamingException e = new NotContextException();
      e.setResolvedName(new CompositeName());
      e.setRemainingName(name);
      e.setResolvedObj(resolvedObj);
      throw e;    
    }
  }

  // Destroys a context.
  public void destroySubcontext(java.lang.String name) throws NamingException {
    // Subcontexts can be neither created nor destroyed, because the children are fixed.
    throw new OperationNotSupportedException();
  }

  // Destroys a context.
  public void destroySubcontext(javax.naming.Name name) throws NamingException {
    throw new OperationNotSupportedException();
  }

  // Creates a new context.
  public Context createSubcontext(java.lang.String name) 
      throws NamingException {
    throw new OperationNotSupportedException();
  }

  // Creates a new context.
  public Context createSubcontext(javax.naming.Name name)
      throws NamingException {
    throw new OperationNotSupportedException();
  }

  // Returns the object referred to by the link name (does not actually
  // follow the link).
  public Object lookupLink(java.lang.String name) throws NamingException {

    return lookupLink(new CompositeName(name));
  }

  // Returns the object referred to by the link name (does not actually
  // follow the link).
  public Object lookupLink(javax.naming.Name name) throws NamingException { 
    // Nothing here is stored as a link, so lookupLink resolves exactly as lookup does.
    return lookup(name);
  }

  // ------------------------------------------------
  //  Name Parsing Methods
  // ------------------------------------------------

  // Retrieves the name parser associated with the named context.
  public NameParser getNameParser(java.lang.String name)
      throws NamingException {
    return getNameParser(new CompositeName(name));
  }

  // Retrieves the name parser associated with the named context.
  public NameParser getNameParser(javax.naming.Name name)
      throws NamingException { 
    if (name == null || name.size() == 0) {
      // An empty name returns this context's parser. A child context is asked for its own parser
      // with the empty name.
      return nameParser;
    }
    Object resolvedObj = lookup(name);
    if (resolvedObj instanceof Context) {
      return ((Context)resolvedObj).getNameParser("");
    }
    else {
      NamingException e = new NotContextException();
      e.setResolvedName(new CompositeName());
      e.setRemainingName(name);
      e.setResolvedObj(resolvedObj);
      throw e;
    }
  }

  // Adds a new property to the environment. 
  public Object addToEnvironment(java.lang.String propName, 
                                 java.lang.Object propVal)
    throws NamingException {
    // The environment cannot be changed through the context API, so adding or removing properties
    // is refused.
    throw new OperationNotSupportedException();
  }

  // Retrieves the environment in effect for this context.
  public Hashtable getEnvironment() throws NamingException {
    // This returns the live Properties object rather than a copy, so changes a caller makes to it
    // show up in this context.
    return environment;
  }

  // Removes a property from the environment. 
  public Object removeFromEnvironment(java.lang.String propName)
    throws NamingException {
    throw new OperationNotSupportedException();
  }

  // Composes the name of this context with a name relative to this context. 
  public String composeName(java.lang.String name, 
                            java.lang.String prefix)
      throws NamingException {
    // Composing names is not supported in either form.
    throw new OperationNotSupportedException();
  }

  // Composes the name of this context with a name relative to this context. 
  public Name composeName(javax.naming.Name name, 
                            javax.naming.Name prefix)
      throws NamingException {
    throw new OperationNotSupportedException();
  }

  // This context has no name of its own in a namespace.
  public String getNameInNamespace() throws NamingException {
    throw new OperationNotSupportedException();
  }

  // Closes this context.
  public void close() throws NamingException {
  }

  // ------------------------------------------------
  //  Directory Context Methods
  // ------------------------------------------------

  // Retrieves the named object's attributes.
  public javax.naming.directory.Attributes getAttributes(java.lang.String name)
      throws NamingException {
    return getAttributes(new CompositeName(name));   
  }

  // Retrieves the named object's attributes.
  public javax.naming.directory.Attributes getAttributes(javax.naming.Name name)
      throws NamingException { 
    // A null attrIds asks for all attributes, but the four-argument form refuses every request. As
    // a result, every getAttributes variant throws.
    return getAttributes(name, null);
  }

  // Retrieves selected attributes of the named object.
  public javax.naming.directory.Attributes getAttributes(
            java.lang.String name, java.lang.String[] attrIds)
      throws NamingException {
    return getAttributes(new CompositeName(name), attrIds);
  }

  // Retrieves selected attributes of the named object.
  public javax.naming.directory.Attributes getAttributes(
            javax.naming.Name name, java.lang.String[] attrIds)
      throws NamingException { 
    // This context keeps no attributes for itself or its children.
    throw new OperationNotSupportedException();
  }

  // Modifies the named object's attributes.
  public void modifyAttributes(java.lang.String name, int mod_op,
                               javax.naming.directory.Attributes attrs)
      throws NamingException {
    // Attributes cannot be modified, because none are stored.
    throw new OperationNotSupportedException();
  }

  // Modifies the named object's attributes.
  public void modifyAttributes(javax.naming.Name name, int mod_op,
                               javax.naming.directory.Attributes attrs)
      throws NamingException {
    throw new OperationNotSupportedException();
  }

  // Modifies the named object's attributes.
  public void modifyAttributes(
                java.lang.String name,
                javax.naming.directory.ModificationItem[] mod_items)
      throws NamingException {
    throw new OperationNotSupportedException();
  }

  // Modifies the named object's attributes.
  public void modifyAttributes(
                javax.naming.Name name,
                javax.naming.directory.ModificationItem[] mod_items)
      throws NamingException {
    throw new OperationNotSupportedException();
  }

  // Binds a name to an object along with associated attributes.
  public void bind(java.lang.String name, java.lang.Object obj,
                   javax.naming.directory.Attributes attrs)
      throws NamingException {
    throw new OperationNotSupportedException();
  }

  // Binds a name to an object along with associated attributes.
  public void bind(javax.naming.Name name, java.lang.Object obj, 
                   javax.naming.directory.Attributes attrs)
      throws NamingException {
    throw new OperationNotSupportedException();
  }

  // Binds a name to an object, along with associated attributes,
  // overwriting any existing binding.
  public void rebind(java.lang.String name, java.lang.Object obj, 
                     javax.naming.directory.Attributes attrs)
      throws NamingException {
    throw new OperationNotSupportedException();
  }

  // Binds a name to an object, along with associated attributes,
  // overwriting any existing binding.
  public void rebind(javax.naming.Name name, java.lang.Object obj, 
                     javax.naming.directory.Attributes attrs)
      throws NamingException {
    throw new OperationNotSupportedException();
  }

  // Creates a subcontext with given attributes.
  public javax.naming.directory.DirContext createSubcontext( 
                java.lang.String name, javax.naming.directory.Attributes attrs)
      throws NamingException {
    throw new OperationNotSupportedException();
  }

  // Creates a subcontext with given attributes.
  public javax.naming.directory.DirContext createSubcontext(
                javax.naming.Name name, javax.naming.directory.Attributes attrs)
      throws NamingException {
    throw new OperationNotSupportedException();
  }

  // Retrieves the schema for the named context. 
  public javax.naming.directory.DirContext getSchema(java.lang.String name)
      throws NamingException {
    // The schema is static and is not exposed, so schema and class-definition lookups are refused.
    throw new OperationNotSupportedException();
  }

  // Retrieves the schema for the named context. 
  public javax.naming.directory.DirContext getSchema(javax.naming.Name name) 
      throws NamingException {
    throw new OperationNotSupportedException();
  }

  // Retrieves named schema class definition.
  public javax.naming.directory.DirContext getSchemaClassDefinition(
                java.lang.String name) throws NamingException {
    throw new OperationNotSupportedException();
  }

  // Retrieves named schema class definition.
  public javax.naming.directory.DirContext getSchemaClassDefinition(
                javax.naming.Name name) throws NamingException {
    throw new OperationNotSupportedException();
  }

  // Searches in a given context for objects that contain the specified 
  // attributes.
  public NamingEnumeration search(
                java.lang.String name, 
                javax.naming.directory.Attributes matchingAttributes)
      throws NamingException {
    // Searching is not supported in any form, whether by attributes or by filter.
    throw new OperationNotSupportedException();
  }

  // Searches in a given context for objects that contain the specified 
  // attributes.
  public NamingEnumeration search(
                javax.naming.Name name, 
                javax.naming.directory.Attributes matchingAttributes)
      throws NamingException {
    throw new OperationNotSupportedException();
  }

  // Searches in a given context for objects that contain the specified 
  // attributes.
  public NamingEnumeration search(
                java.lang.String name, 
                javax.naming.directory.Attributes matchingAttributes,
                java.lang.String[] attributesToReturn)
      throws NamingException {
    throw new OperationNotSupportedException();
  }

  // Searches in a given context for objects that contain the specified 
  // attributes.
  public NamingEnumeration search(
                javax.naming.Name name, 
                javax.naming.directory.Attributes matchingAttributes,
                java.lang.String[] attributesToReturn)
      throws NamingException {
    throw new OperationNotSupportedException();
  }

  // Searches in a given context or object using an 
  // LDAPv3-format search filter string. 
  public NamingEnumeration search(java.lang.String name, 
                                  java.lang.String filterExpr, 
                                  javax.naming.directory.SearchControls cons)
      throws NamingException {
    throw new OperationNotSupportedException();
  }

  // Searches in a given context or object using an 
  // LDAPv3-format search filter string. 
  public NamingEnumeration search(javax.naming.Name name, 
                                  java.lang.String filterExpr,
                                  javax.naming.directory.SearchControls cons)
      throws NamingException {
    throw new OperationNotSupportedException();
  }

  // Searches in a given context or object using an 
  // LDAPv3-format search filter string. 
  public NamingEnumeration search(java.lang.String name, 
                                  java.lang.String filterExpr,
                                  java.lang.Object[] filterArgs,
                                  javax.naming.directory.SearchControls cons)
      throws NamingException {
    throw new OperationNotSupportedException();
  }

  // Searches in a given context or object using an 
  // LDAPv3-format search filter string. 
  public NamingEnumeration search(javax.naming.Name name, 
                                  java.lang.String filterExpr, 
                                  java.lang.Object[] filterArgs, 
                                  javax.naming.directory.SearchControls cons)
      throws NamingException {
    throw new OperationNotSupportedException();
  }
}
