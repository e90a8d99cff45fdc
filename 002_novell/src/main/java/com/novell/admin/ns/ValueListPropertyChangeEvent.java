/*
 * A PropertyChangeEvent that also carries the outermost ValueList a change has reached so far.
 * ValueList.propertyChange overwrites that root at each nesting level as the event bubbles up.
 */
package com.novell.admin.ns;

import java.beans.PropertyChangeEvent;

public final class ValueListPropertyChangeEvent
extends PropertyChangeEvent {
  private ValueList rootValueList;

  public ValueListPropertyChangeEvent(ValueList rootValueList, Object source, String property,
                                      Object oldValue, Object newValue) {
    super(source, property, oldValue, newValue);
    this.rootValueList = rootValueList;
  }

  public ValueList getRootValueList() {
    return rootValueList;
  }

  /**
   * Package-private, so only classes in this package can re-stamp the root.
   */
  void setRootValueList(ValueList rootValueList) {
    this.rootValueList = rootValueList;
  }
}
