/*
 * Describes the bindery object class as a fixed schema entry with no children and six attributes,
 * each paired with the class name of its values, and loads both tables into StaticClassDefContext
 * at construction.
 */
package com.novell.service.bindery;

import com.novell.utility.naming.directory.StaticClassDefContext;

public class BinderyObjectClassDefContext extends StaticClassDefContext
{
  /**
   *  Child-Specific information.
   */
  protected static String[]   binderyChildNames   = {};
  /**
   * The child arrays are parallel and all empty, so nothing is bound beneath this definition.
   */
  protected static String[]   binderyChildClasses = {};
  protected static Object[]   binderyChildObjects = {}; 

  /**
   *  Attribute-Specific information.
   */
  protected static String[]   attrNames = {
    "Bindery Type",
    "Bindery ID",
    "Security",
    "Dynamic",
    "Has Properties",
    "Bindery Properties"
  };
  /**
   * Row i gives the value class of attrNames[i], so the arrays must keep the same order, e.g. row
   * 3 makes "Dynamic" a Boolean.
   */
  protected static Object[][] attrValues = {
    { "java.lang.Integer" },
    { "java.lang.Integer" },
    { "java.lang.Integer" },
    { "java.lang.Boolean" },
    { "java.lang.Boolean" },
    { "com.novell.service.bindery.BinderyPropertyAttrVal" }
  };

  /**
   *  Indices of our attribute names.
   */
  public static final int TYPE_NAME           = 0;
  /**
   * Each index is its name's position in attrNames, e.g. ID_NAME 1 picks "Bindery ID".
   */
  public static final int ID_NAME             = 1;
  public static final int SECURITY_NAME       = 2;
  public static final int DYNAMIC_NAME        = 3;
  public static final int HAS_PROPERTIES_NAME = 4;
  public static final int PROPERTIES_NAME     = 5;
  public static final int NUMBER_OF_NAMES     = 6;

  /**
   *  Constructor
   */
  public BinderyObjectClassDefContext()
  {
    super();

    /* Initialize child-specific stuff. */
    initBindingsAndPairs(binderyChildNames,
                         binderyChildClasses,
                         binderyChildObjects);

    /* Initialize attribute-specific stuff. */
    initAttributes(attrNames, attrValues);
  }
}
