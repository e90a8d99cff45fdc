/*
 * Base for typed views over one ValueList. Subclasses call the protected replace methods to swap
 * the element at an index for one built from a plain Java value. Each builder asks the current
 * element's Syntax to create the replacement, so the new value keeps that syntax and passes
 * ValueList's same-syntax check. Failures become an AdminError: code 2 when the syntax cannot
 * build the component, and code 1 when the list refuses the replacement.
 */
package com.novell.admin.ns;

import com.novell.admin.common.exceptions.AdminError;

public abstract class ValueListFacade {
  /**
   * Shared with subclasses, which read and edit it through the replace methods.
   */
  protected ValueList valueList;
  private static int REPLACE_COMPONENT = 1;
  private static int CREATE_COMPONENT = 2;

  public ValueListFacade(ValueList valueList) {
    this.valueList = valueList;
  }

  public final ValueList getValueList() {
    return valueList;
  }

  /**
   * An index out of range throws from getElementAt before any component is built.
   */
  protected final void replaceStringValue(String value, int index)
  throws ArrayIndexOutOfBoundsException {
    try {
      ValueComponent oldComp = valueList.getElementAt(index);
      ValueComponent newComp = oldComp.getSyntax().createValueComponent(value);
      replaceComp(oldComp, newComp);
    }
 catch(ComponentCreationException e) {
      throw new AdminError(CREATE_COMPONENT, getClass());
    }
  }

  protected final void replaceLongValue(long value, int index)
  throws ArrayIndexOutOfBoundsException {
    try {
      ValueComponent oldComp = valueList.getElementAt(index);
      // The primitive is wrapped in a Long before being handed to the syntax.
      ValueComponent newComp = oldComp.getSyntax().createValueComponent(
                                                      new Long(value));
      replaceComp(oldComp, newComp);
    }
 catch(ComponentCreationException e) {
      throw new AdminError(CREATE_COMPONENT, getClass());
    }
  }

  protected final void replaceHexValue(byte[] bytes, int index)
  throws ArrayIndexOutOfBoundsException {
    try {
      ValueComponent oldComp = valueList.getElementAt(index);
      ValueComponent newComp = oldComp.getSyntax().createValueComponent(bytes);
      replaceComp(oldComp, newComp);
    }
 catch(ComponentCreationException e) {
      throw new AdminError(CREATE_COMPONENT, getClass());
    }
  }

  protected final void replaceBooleanValue(boolean value, int index)
  throws ArrayIndexOutOfBoundsException {
    try {
      ValueComponent oldComp = valueList.getElementAt(index);
      ValueComponent newComp = oldComp.getSyntax().createValueComponent(
                                                      new Boolean(value));
      replaceComp(oldComp, newComp);
    }
 catch(ComponentCreationException e) {
      throw new AdminError(CREATE_COMPONENT, getClass());
    }
  }

  /**
   * No new component is built, so value must carry the same Syntax object as the current element,
   * or replaceComp throws.
   */
  protected final void replaceValueList(ValueList value, int index)
  throws ArrayIndexOutOfBoundsException {
    ValueComponent oldComp = valueList.getElementAt(index);
    replaceComp(oldComp, value);
  }

  /**
   * Goes through replaceComponent, which locates oldComp again by equals, so the list's listeners
   * receive the usual replace event.
   */
  private final void replaceComp(ValueComponent oldComp,
                                 ValueComponent newComp) {
    if (!valueList.replaceComponent(oldComp, newComp)) {
      throw new AdminError(REPLACE_COMPONENT, getClass());
    }
  }
}
