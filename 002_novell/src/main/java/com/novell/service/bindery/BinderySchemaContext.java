/*
 * Root of the bindery schema: its single child, "Class Definitions", leads down to the bindery
 * object class definition.
 */
package com.novell.service.bindery;

import com.novell.utility.naming.directory.StaticSchemaContext;

public class BinderySchemaContext extends StaticSchemaContext
{
  /**
   *  Child-Specific information.
   */
  private static String[]   binderyChildNames   =
  {
    "Class Definitions"
  };

  protected static String[]   binderyChildClasses =
  {
    "com.novell.service.bindery.BinderySchemaClassDefsContext"
  };

  /**
   * Entry i of the names, classes and objects arrays together describes one child.
   */
  protected static Object[]   binderyChildObjects =
  { new BinderySchemaClassDefsContext() }; 

  /**
   *  Constructor
   */
  public BinderySchemaContext()
  {
    super();

    /* Initialize stuff. */
    initBindingsAndPairs(binderyChildNames,
                         binderyChildClasses,
                         binderyChildObjects);
  }
}
