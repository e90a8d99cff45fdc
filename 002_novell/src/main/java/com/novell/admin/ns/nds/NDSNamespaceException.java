/*
 * Defines a fixed set of NDS-specific namespace errors as shared instances, which callers tell
 * apart by comparing references.
 */
package com.novell.admin.ns.nds;

import com.novell.admin.ns.NamespaceException;

/**
 * NDS specific namespace errors. Like NamespaceException, these are shared instances that
 * callers tell apart by identity (==).
 */
public class NDSNamespaceException extends NamespaceException
{
  public static final NDSNamespaceException ATTRIBUTE_NOT_SIZEABLE = new NDSNamespaceException();
  public static final NDSNamespaceException NO_RIGHTS_TO_ADD_AUXILIARY_CLASS = new NDSNamespaceException();
  public static final NDSNamespaceException NO_RIGHTS_TO_REMOVE_AUXILIARY_CLASS = new NDSNamespaceException();
  public static final NDSNamespaceException SPECIAL_ATTRIBUTE = new NDSNamespaceException();
  public static final NDSNamespaceException CANT_MODIFY_EXISTING_ATTRIBUTE = new NDSNamespaceException();
  public static final NDSNamespaceException SUPERCLASS_NOT_DEFINED = new NDSNamespaceException();

  /**
   * Protected, so only this class, its subclasses and the package can make new instances, leaving
   * the constants as the values callers compare against.
   */
  protected NDSNamespaceException()
  {
    super();
  }
}
