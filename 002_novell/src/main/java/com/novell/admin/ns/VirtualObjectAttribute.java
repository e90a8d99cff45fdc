package com.novell.admin.ns;

import java.beans.PropertyChangeEvent;

/**
 * An attribute whose edits are kept in memory. Each edit moves values between addedValues and
 * deletedValues.
 */
public class VirtualObjectAttribute extends ObjectAttribute {
    public VirtualObjectAttribute(AttributeDefinition attrDef) {
        super(attrDef);
    }

    public VirtualObjectAttribute(AttributeDefinition attrDef,
                                  ValueComponent[] vc) {
        super(attrDef, vc);
    }

    /**
     * On a read-only attribute, returns false with nothing changed and no event.
     */
    public synchronized boolean removeComponent(ValueComponent vc) {

        // see if the associated attribute definition is a read-only
        if (attrDefinition.isReadOnly()) {

            // we cannot remove any subcomponents from a read-only
            // attribute.
            return false;
        }

        // remove from the in-memory values
        PropertyChangeEvent pcEvent = new PropertyChangeEvent(this,
                                                              null,
                                                              vc,
                                                              null);

        // Only the first equal element goes. The value then moves from the pending additions to
        // the pending deletions.
        int i = values.indexOf(vc);
        if (i < 0) {
            return false;
        }
        Object stored = values.elementAt(i);
        values.removeElementAt(i);
        deletedValues.addElement(vc);
        addedValues.removeElement(vc);

        if (stored instanceof ValueList) {
            ((ValueList) stored).removePropertyChangeListener(this);
        }

        notifyPropertyChangeListeners(pcEvent);
        return true;
    }

    /**
     * Other event types are ignored. The whole root list is recorded as replaced: its snapshot as
     * deleted, the current list as added. Listeners receive the nested change's own old and new
     * values, not the root lists.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        // a change inside a value list replaces the root list's
        // saved clone with the current root list
        if (evt instanceof ValueListPropertyChangeEvent) {
            ValueListPropertyChangeEvent vlpEvent =
                    (ValueListPropertyChangeEvent) evt;
            ValueList oldComp = vlpEvent.getRootValueList()
                                            .getRootListClone();

            ValueList newComp = ((ValueListPropertyChangeEvent) evt).
                                                        getRootValueList();
            PropertyChangeEvent pcEvent =
                    new PropertyChangeEvent(this,
                                            null,
                                            evt.getOldValue(),
                                            evt.getNewValue());

            deletedValues.addElement(oldComp);
            addedValues.removeElement(oldComp);

            addedValues.addElement(newComp);
            deletedValues.removeElement(newComp);

            notifyPropertyChangeListeners(pcEvent);
        }
    }

    /**
     * Listeners are told before the attribute registers on a nested list.
     */
    private boolean doAdd(ValueComponent vc) {

        // create a PropertyChangeEvent for listeners
        PropertyChangeEvent pcEvent = new PropertyChangeEvent(this,
                                                              null,
                                                              null,
                                                              vc);

        // add the value component to the list of in-memory values and notify
        // the listeners
        values.addElement(vc);
        addedValues.addElement(vc);
        deletedValues.removeElement(vc);
        notifyPropertyChangeListeners(pcEvent);

        // if the added value component is a ValueList, add
        // the VirtualObjectAttribute as a PropertyChangeListener
        if (vc instanceof ValueList) {
            ((ValueList) vc).addPropertyChangeListener(this);
        }

        return true;
    }

    /**
     * Matches oldComp by equals; returns false with no event when it is absent. The new value is
     * moved into the pending additions, and the old one into the pending deletions.
     */
    private boolean doReplace(ValueComponent oldComp,
                              ValueComponent newComp) {

        int i = values.indexOf(oldComp);

        if (i > -1) {

            // create the PropertyChangeEvent for listeners
            PropertyChangeEvent pcEvent = new PropertyChangeEvent(this,
                                                                  null,
                                                                  oldComp,
                                                                  newComp);

            // set the replacement value in the list
            values.setElementAt(newComp, i);
            deletedValues.addElement(oldComp);
            addedValues.removeElement(oldComp);

            addedValues.addElement(newComp);
            deletedValues.removeElement(newComp);

            // if the old value is a ValueList, move the
            // VirtualObjectAttribute as a PropertyChangeListener
            // from the old value component to the replacement.
            if (oldComp instanceof ValueList) {
                ((ValueList) oldComp).removePropertyChangeListener(this);
                ((ValueList) newComp).addPropertyChangeListener(this);
            }

            notifyPropertyChangeListeners(pcEvent);
            return true;
        }

        return false;
    }

}
