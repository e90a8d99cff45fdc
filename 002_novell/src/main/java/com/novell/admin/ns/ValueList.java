/*
 * Keeps an ordered list of value components that share one Syntax, whose SyntaxListStrategy
 * decides which components may be inserted or removed. Every successful insert, remove or replace
 * fires a ValueListPropertyChangeEvent to the registered listeners. A nested ValueList stored in
 * the list gets this list as a listener, so changes deep in a tree reach the outer lists through
 * propertyChange. setListAsRoot keeps a deep copy of the list, which getRootListClone returns.
 */
package com.novell.admin.ns;

import com.novell.admin.common.exceptions.AdminError;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public final class ValueList
extends ValueComponent
implements PropertyChangeListener, Cloneable, Serializable {
  private Vector values = new Vector(10);
  /**
   * Stays null until setListAsRoot runs; it is a snapshot and does not follow later edits.
   */
  private ValueList rootValueListClone;
  private int hashCode;
  private Vector propertyListeners = new Vector(5);
  private Vector hashCodeListeners = new Vector(5);
  private static final int BAD_CLONE_IMPL = 1;
  private static final int BAD_FACADE = 2;

  public ValueList(Syntax syntax) {
    super(syntax);
  }

  /**
   * Appends without asking the list strategy and without firing an event. It still subscribes to a
   * nested list, so that list's later changes are forwarded.
   */
  public void initList(ValueComponent comp) {
    values.addElement(comp);
    if (comp instanceof ValueList) {
      ((ValueList) comp).addPropertyChangeListener(this);
    }
  }

  public ValueComponent getElementAt(int index)
  throws ArrayIndexOutOfBoundsException {
    return (ValueComponent) values.elementAt(index);
  }

  public boolean canInsertComponent(ValueComponent vc) {
    return getListStrategy().canInsertComponent(this, vc);
  }

  public boolean canRemoveComponent(ValueComponent vc) {
    return getListStrategy().canRemoveComponent(this, vc);
  }

  public synchronized boolean insertComponent(ValueComponent vc) {
    // On success the event carries a null old value and vc as the new value. It is fired after the
    // vector grows, so listeners already see the new element.
    if (canInsertComponent(vc)) {
      ValueListPropertyChangeEvent vlpce =
                    new ValueListPropertyChangeEvent(this,
                                                     this,
                                                     null,
                                                     null,
                                                     vc);
      values.addElement(vc);
      notifyPropertyChangeListeners(vlpce);
      if (vc instanceof ValueList) {
        ((ValueList) vc).addPropertyChangeListener(this);
      }
      return true;
    }
    return false;
  }

  public synchronized boolean insertComponentAt(ValueComponent vc, int index)
  throws ArrayIndexOutOfBoundsException {
    // An index outside 0..size throws from insertElementAt before any event is built. An index
    // equal to the size appends.
    if (getListStrategy().canInsertComponent(this, vc)) {
      values.insertElementAt(vc, index);
      ValueListPropertyChangeEvent vlpce =
                    new ValueListPropertyChangeEvent(this,
                                                     this,
                                                     null,
                                                     null,
                                                     vc);
      notifyPropertyChangeListeners(vlpce);
      if (vc instanceof ValueList) {
        ((ValueList) vc).addPropertyChangeListener(this);
      }
      return true;
    }
    return false;
  }

  public synchronized boolean removeComponent(ValueComponent vc) {
    if (canRemoveComponent(vc)) {
      // Matching uses equals, so with contents [a, b, a], removing a drops only index 0. The
      // event's old value is the argument vc, not the stored element.
      int index = indexOf(vc);
      if (index != -1) {
        ValueComponent stored = getElementAt(index);
        values.removeElementAt(index);
        ValueListPropertyChangeEvent vlpce =
                      new ValueListPropertyChangeEvent(this,
                                                       this,
                                                       null,
                                                       vc,
                                                       null);
        // The nested list is unsubscribed before listeners run, so it stops forwarding changes
        // into this list.
        if (stored instanceof ValueList) {
          ((ValueList) stored).removePropertyChangeListener(this);
        }
        notifyPropertyChangeListeners(vlpce);
        return true;
      }
    }
    return false;
  }

  public synchronized boolean replaceComponent(ValueComponent oldComp,
                                               ValueComponent newComp) {
    int index = indexOf(oldComp);
    if (index != -1) {
      // Only the first element equal to oldComp is replaced.
      return replaceComponentAt(newComp, index);
    }
    return false;
  }

  public synchronized boolean replaceComponentAt(ValueComponent newComp,
                                                 int index)
  throws ArrayIndexOutOfBoundsException {
    ValueComponent oldComp = getElementAt(index);
    // Replacement needs the very same Syntax instance, compared by reference. The list strategy is
    // not consulted here.
    if (oldComp.getSyntax() == newComp.getSyntax()) {
      values.setElementAt(newComp, index);
      ValueListPropertyChangeEvent vlpce =
              new ValueListPropertyChangeEvent(this, this,
            null /* propertyName */,
                                               oldComp, newComp);
      if (oldComp instanceof ValueList) {
        ((ValueList) oldComp).removePropertyChangeListener(this);
        ((ValueList) newComp).addPropertyChangeListener(this);
      }
      notifyPropertyChangeListeners(vlpce);
      return true;
    }
    return false;
  }

  public ValueList getRootListClone() {
    return rootValueListClone;
  }

  public void setListAsRoot() {
    // Uses clone, so nested lists in the snapshot are copies too, and the snapshot has no
    // listeners.
    rootValueListClone = (ValueList) this.clone();
  }

  public boolean contains(ValueComponent valueComp) {
    int size = values.size();
    for (int i = 0; i < size; i++) {
      if (valueComp.equals(values.elementAt(i))) {
        return true;
      }
    }
    return false;
  }

  public synchronized int indexOf(ValueComponent valueComp) {
    int size = values.size();
    // Returns the first position where the argument's equals matches. For example, indexOf(b) on
    // [a, b, b] gives 1.
    for (int i = 0; i < size; i++) {
      if (valueComp.equals(values.elementAt(i))) {
        return i;
      }
    }
    return -1;
  }

  public int getComponentCount() {
    return values.size();
  }

  public Enumeration getComponents() {
    return values.elements();
  }

  public synchronized Object clone() {
    try {
      ValueList vl = (ValueList) super.clone();
      // Vector.clone copies only the element references. The loop below replaces every nested
      // ValueList with its own clone.
      vl.values = (Vector) values.clone();
      ValueComponent comp;
      ValueComponent copy;
      int size = vl.values.size();
      // nested lists are cloned deeply
      for (int i = 0; i < size; i++ ) {
        comp = (ValueComponent) vl.values.elementAt(i);
        if (comp instanceof ValueList) {
          copy = (ValueComponent) ((ValueList) comp).clone();
          vl.values.setElementAt(copy, i);
        }
      }
      // The copy starts with an empty listener vector, so nobody is told about changes to the
      // clone.
      vl.propertyListeners = new Vector();
      return vl;
    }
 catch (CloneNotSupportedException e) {}
    // Reached only if super.clone throws CloneNotSupportedException.
    throw new AdminError(BAD_CLONE_IMPL, getClass());
  }

  public Object createFacade() {
    try {
      return getListStrategy().createFacade(this);
    }
 catch(IncompatibleComponentException e) {}
    // Reached only when the strategy throws IncompatibleComponentException.
    throw new AdminError(BAD_FACADE, getClass());
  }

  public Vector getAddableSyntaxes() {
    return getListStrategy().getAddableSyntaxes(this);
  }

  public void propertyChange(PropertyChangeEvent evt) {
    ((ValueListPropertyChangeEvent) evt).setRootValueList(this);
    notifyPropertyChangeListeners(evt);
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    // Adding a listener twice registers it only once.
    if (!propertyListeners.contains(listener)) {
      propertyListeners.addElement(listener);
    }
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    propertyListeners.removeElement(listener);
  }

  private void notifyPropertyChangeListeners(PropertyChangeEvent evt) {
    // Iterating over a copy lets a listener add or remove listeners during its callback without
    // disturbing this loop.
    Vector clones = (Vector) propertyListeners.clone();
    for(Enumeration stepper = clones.elements(); stepper.hasMoreElements();) {
      ((PropertyChangeListener) stepper.nextElement()).propertyChange(evt);
    }
  }

  private SyntaxListStrategy getListStrategy() {
    // The Syntax's strategy must be a SyntaxListStrategy, or every method that consults it fails
    // on this cast.
    return ((SyntaxListStrategy) getSyntax().getStrategy());
  }

  public Object getKey() {
    return this;
  }

  public int hashCode() {
    return hashCode;
  }
}
