/*
 * A static schema context whose single child is the bindery object class definition, bound under
 * its display name.
 */
package com.novell.service.bindery;

import com.novell.utility.naming.directory.StaticSchemaContext;

public class BinderySchemaClassDefsContext extends StaticSchemaContext
{
  /**
   *  Child-Specific information.
   */
  protected static String[]   binderyChildNames   =
  {
    "BinderyObject Class Definition"
  };
  protected static String[]   binderyChildClasses =
  {
    "com.novell.service.bindery.BinderyObjectClassDefContext"
  };

  /**
   * This instance is built once, when the class is initialized.
   */
  protected static Object[]   binderyChildObjects =
  { new BinderyObjectClassDefContext() }; 

  /**
   *  Constructor
   */
  public BinderySchemaClassDefsContext()
  {
    super();

    /* Initialize stuff. */
    initBindingsAndPairs(binderyChildNames,
                         binderyChildClasses,
                         binderyChildObjects);
  }
}
