/*
 * Defines a set of shared namespace error values, one static instance per error condition, built
 * on AdminException. Code such as ObjectAttribute throws these ready-made instances, for example
 * READONLY_ATTRIBUTE or WRONG_SYNTAX, rather than creating a new exception for each failure. Each
 * error kind is therefore one object that lives for the whole program.
 */
package com.novell.admin.ns;

import com.novell.admin.common.exceptions.AdminException;

public class NamespaceException extends AdminException
{
  /**
   * Every constant is built the same way with no arguments, so the constants differ only by
   * reference, and a caller identifies the error by comparing the caught instance with these
   * fields.
   */
  public static final NamespaceException ATTRIBUTE_NOT_DEFINED = new NamespaceException();
  public static final NamespaceException ATTRIBUTE_NOT_FOUND = new NamespaceException();
  public static final NamespaceException ATTRIBUTE_NOT_VALUED = new NamespaceException();
  public static final NamespaceException ATTRIBUTE_IN_USE = new NamespaceException();
  public static final NamespaceException CLASS_NOT_DEFINED = new NamespaceException();
  public static final NamespaceException CLASS_IN_USE = new NamespaceException();
  public static final NamespaceException DUPLICATE_ATTRIBUTE = new NamespaceException();
  public static final NamespaceException INVALID_ATTRIBUTE = new NamespaceException();
  public static final NamespaceException MANDATORY_ATTRIBUTE = new NamespaceException();
  public static final NamespaceException MISSING_MANDATORY_ATTRIBUTE = new NamespaceException();
  public static final NamespaceException MISSING_NAMING_ATTRIBUTE = new NamespaceException();
  public static final NamespaceException MISSING_OBJECT_CLASS_ATTRIBUTE = new NamespaceException();
  public static final NamespaceException NOT_AUXILIARY_CLASS = new NamespaceException();
  public static final NamespaceException BAD_CONTAINMENT = new NamespaceException();
  public static final NamespaceException OBJECTTYPE_NOT_VALID = new NamespaceException();
  public static final NamespaceException HIDDEN_ATTRIBUTE = new NamespaceException();
  public static final NamespaceException READONLY_ATTRIBUTE = new NamespaceException();
  public static final NamespaceException WRONG_SYNTAX = new NamespaceException();
  public static final NamespaceException SINGLE_VALUED_ATTRIBUTE = new NamespaceException();
  public static final NamespaceException VALUE_NOT_WITHIN_BOUNDS = new NamespaceException();
  public static final NamespaceException DUPLICATE_VALUE = new NamespaceException();
  public static final NamespaceException VALUE_NOT_FOUND = new NamespaceException();
  public static final NamespaceException MODIFYING_MANDATORY_ATTRIBUTES_NOT_ALLOWED = new NamespaceException();
  public static final NamespaceException MODIFY_CLASS_FLAGS_NOT_ALLOWED = new NamespaceException();
  public static final NamespaceException INVALID_NAME = new NamespaceException();
  public static final NamespaceException INVALID_OBJECT_TYPE = new NamespaceException();

  /**
   * Protected, so outside this package new instances can only come from subclasses, and other
   * callers reuse the constants above.
   */
  protected NamespaceException()
  {
    super();
  }
}
