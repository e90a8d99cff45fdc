package com.novell.utility.naming.ldap;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;

/** 
 * This interface represents a context in which you can perform operations
 * on request controls and obtain response controls.
 */

public interface LdapContext extends DirContext {
  
  // The property name for control factories.
  public static final String CONTROL_FACTORIES = "java.naming.factory.control";

  // Creates a new instance of LdapContext using the supplied request controls.
  public LdapContext newInstance(Control[] reqCtls)
    throws NamingException;

  // Sets the specified request controls for use with
  // subsequent LDAP operations in this context.
  public void setRequestControls(Control[] requestControls)
    throws NamingException;

  // Retrieves the request controls of this context.
  public Control[] getRequestControls();

  // Retrieves the response controls produced as a side-effect
  // of the previous context operation.
  public Control[] getResponseControls()
    throws NamingException;
}
