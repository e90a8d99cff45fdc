package com.novell.admin.ns;

import com.novell.admin.common.exceptions.AdminError;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Keeps the current values next to a snapshot (beginingValues) and records added, deleted and
 * modified values relative to that snapshot.
 */
public class ObjectAttribute implements Cloneable, PropertyChangeListener, Serializable {

	/**
	 * Pairs a snapshot value with the value now standing in for it. getOldValue and
	 * getOriginalComp return the same field, as do getNewValue and getNewComp.
	 */
	public class ModifyValue implements Serializable
	{
		private ValueComponent originalComp;
		private ValueComponent newComp;
		ModifyValue(ValueComponent originalComp, ValueComponent newComp)
		{
			this.originalComp = originalComp;
			this.newComp = newComp;
		}

		public ValueComponent getOriginalComp() {
			return originalComp;
		}

		public ValueComponent getOldValue() {
			return originalComp;
		}

		public void setNewComp(ValueComponent value) {
			newComp = value;
		}

		public ValueComponent getNewValue() {
			return newComp;
		}

		public ValueComponent getNewComp() {
			return newComp;
		}
	}

	protected AttributeDefinition attrDefinition;
	private Vector propertyListeners = new Vector(10);
	protected Vector values = new Vector();
	private Vector beginingValues = new Vector();
	protected Vector addedValues = new Vector();
	protected Vector deletedValues = new Vector();
	protected Vector modifiedValues = new Vector();

	public ObjectAttribute(AttributeDefinition attrDefinition) {
		this.attrDefinition = attrDefinition;
		beginingValues = new Vector();
	}

	/**
	 * Components with the wrong syntax or out of bounds are dropped silently, not thrown. For a
	 * single-valued attribute only the first accepted component is kept.
	 */
	public ObjectAttribute(AttributeDefinition attrDefinition, ValueComponent[] components) {
		this.attrDefinition = attrDefinition;

		// Only keep components matching the attribute's syntax, cardinality and bounds.
		for (int i = 0; i < components.length; i++)
		{
			if ( (components[i].getSyntax() == attrDefinition.getSyntax())
			&& (values.isEmpty() || !attrDefinition.isSingleValued())) {
				if (attrDefinition.isSized()) {
					if (components[i].isWithinBounds(attrDefinition.getLowerBound(), attrDefinition.getUpperBound()))
						initValues(components[i]);
				} else {
					initValues(components[i]);
				}
			}
		}
		// The initial values become the snapshot, so none of them count as added.
		resetBeginingAttributeValues();
	}

	public final void clearAddedAttributeValues() {
		addedValues.removeAllElements();
	}

	public final void clearDeletedAttributeValues() {
		deletedValues.removeAllElements();
	}

	public final void clearModifiedAttributeValues()
	{
		modifiedValues.removeAllElements();
	}

	public final void resetBeginingAttributeValues() {
		Object myValueComponent;
		Enumeration enumComponent = values.elements();

		// ValueLists are cloned into the snapshot so that later in-place edits do not change the
		// baseline. Other components are shared with values.
		beginingValues = new Vector(values.size());
		while (enumComponent.hasMoreElements()) {
			myValueComponent = enumComponent.nextElement();
			if (myValueComponent instanceof ValueList) {
				beginingValues.addElement(((ValueList) myValueComponent).clone());
			} else {
				beginingValues.addElement(myValueComponent);
			}
		}
	}

	public synchronized boolean contains(ValueComponent aComponent) {
		return contains(values, aComponent);
	}

	public final AttributeDefinition getAttributeDefinition() {
		return attrDefinition;
	}

	/**
	  * Default implementation to add a component. Always add a new component; do not attempt to modify
	  * an existing one.
	  *
	  * Components already among the begining components are not recorded as added.
	  *
		@Exceptions NamespaceException.READONLY_ATTRIBUTE,
	    NamespaceException.WRONG_SYNTAX,
        NamespaceException.SINGLE_VALUED_ATTRIBUTE,
	    NamespaceException.VALUE_NOT_WITHIN_BOUNDS
	  */
	public synchronized void addComponent(ValueComponent aComponent) throws NamespaceException {
		if (attrDefinition.isReadOnly()) {
			throw NamespaceException.READONLY_ATTRIBUTE;
		}

		if (aComponent.getSyntax() != attrDefinition.getSyntax()) {
			throw NamespaceException.WRONG_SYNTAX;
		}

		// This check runs before the duplicate check in doAdd. So re-adding an equal value to a
		// single-valued attribute throws instead of doing nothing.
		if (!values.isEmpty() && attrDefinition.isSingleValued()) {
			throw NamespaceException.SINGLE_VALUED_ATTRIBUTE;
		}

		if (attrDefinition.isSized()) {
			if (aComponent.isWithinBounds(attrDefinition.getLowerBound(), attrDefinition.getUpperBound())) {
				doAdd(aComponent);
			} else {
				throw NamespaceException.VALUE_NOT_WITHIN_BOUNDS;
			}
		} else {
			doAdd(aComponent);
		}
	}

	/**
	  * Invokes addComponent for each component. Ignores namespace exceptions and continues
	  * with the remaining components.
	  */
	public synchronized void addComponents(ValueComponent components[]) {
		// Rejected components are skipped silently, so the caller cannot tell which ones were
		// added.
		for (int i = 0; i < components.length; i++) {
			try {
				addComponent(components[i]);
			} catch (NamespaceException e) {
				// This is a loop that should continue even when errors occur.
			}
		}
	}

	/**
	 * No single-valued check is needed here, because the count stays the same. A missing old
	 * component gives VALUE_NOT_FOUND. A new component already present makes this a no-op.
	 */
	public synchronized void replaceComponent(ValueComponent oldComponent, ValueComponent newComponent)
		throws NamespaceException {
		if (attrDefinition.isReadOnly()) {
			throw NamespaceException.READONLY_ATTRIBUTE;
		}

		if (newComponent.getSyntax() != attrDefinition.getSyntax()) {
			throw NamespaceException.WRONG_SYNTAX;
		}

		if (attrDefinition.isSized()) {
			if (newComponent.isWithinBounds(attrDefinition.getLowerBound(), attrDefinition.getUpperBound())) {
				doReplace(oldComponent, newComponent);
			} else {
				throw NamespaceException.VALUE_NOT_WITHIN_BOUNDS;
			}
		} else {
			doReplace(oldComponent, newComponent);
		}
	}

	/**
	 * Replaces the first value with newComponent, or adds it when the attribute holds no value.
	 */
	public synchronized void replaceFirstComponent(ValueComponent newComponent) throws NamespaceException {
		Enumeration e = getValueComponents();
		if (e.hasMoreElements())
			replaceComponent((ValueComponent) e.nextElement(), newComponent);
		else
			addComponent(newComponent);
	}

	public final ValueComponent[] getAddedComponents()
	{
		ValueComponent returnArray[] = new ValueComponent[addedValues.size()];
		addedValues.copyInto(returnArray);
		return returnArray;
	}

	public final ValueComponent[] getBeginingComponents()
	{
		ValueComponent returnArray[] = new ValueComponent[beginingValues.size()];
		beginingValues.copyInto(returnArray);
		return returnArray;
	}

	public final ValueComponent[] getDeletedComponents()
	{
		ValueComponent returnArray[] = new ValueComponent[deletedValues.size()];
		deletedValues.copyInto(returnArray);
		return returnArray;
	}

	public final ModifyValue[] getModifiedComponents()
	{
		ModifyValue[] returnArray = new ModifyValue[modifiedValues.size()];

		modifiedValues.copyInto(returnArray);
		return returnArray;
	}

	public Enumeration getValueComponents()
	{
		return values.elements();
	}

	public int getComponentCount()
	{
		return values.size();
	}

	private final static int MAX_TOSTRING_LENGTH = 256;
	public synchronized String toString() {
		/*
		* Stop appending values once MAX_TOSTRING_LENGTH characters are reached.
		*/

		StringBuffer  str = new StringBuffer();
		// Values are joined with no separator. The result can exceed MAX_TOSTRING_LENGTH by the
		// length of the last value appended.
		Enumeration valueEnum = values.elements();

		while (valueEnum.hasMoreElements()) {
			str.append(valueEnum.nextElement().toString());

			// stop loop if maximum length reached
			if (str.length() >= MAX_TOSTRING_LENGTH)
				break;
		}
		return new String(str);
	}

	public synchronized void removeAllComponents() {
		if (!attrDefinition.isReadOnly()) {
			// The event carries no old or new value, since every value is affected.
			PropertyChangeEvent myEvent = new PropertyChangeEvent(this, null, null, null);
			ValueComponent removedComponent;

			// Walks back to front so that removeElementAt never shifts an index still to be
			// visited.
			for (int i = values.size() - 1; i >= 0; i--) {
				removedComponent = (ValueComponent) values.elementAt(i);
				if (removedComponent instanceof ValueList) {
					((ValueList) removedComponent).removePropertyChangeListener(this);
				}
				values.removeElementAt(i);
			}
			addedValues.removeAllElements();
			modifiedValues.removeAllElements();
			// Every snapshot value is now deleted, and values that were only added leave no trace.
			deletedValues = (Vector) beginingValues.clone();

			notifyPropertyChangeListeners(myEvent);
		}
	}

	/**
		@return true if the component was removed, false if it is not present
		or the attribute is read only
	*/
	public synchronized boolean removeComponent(ValueComponent aComponent) {
		int componentLocation;

		// if the aComponent exsists in the beginingValues remove it from the values and
		// add it to the deletedValues.
		componentLocation = values.indexOf(aComponent);
		// indexOf matches by equals. A read-only attribute is left untouched and returns false.
		if ((componentLocation >= 0) && (!attrDefinition.isReadOnly())) {
			PropertyChangeEvent myEvent = new PropertyChangeEvent(this, null, aComponent, null);
			ValueComponent stored = (ValueComponent) values.elementAt(componentLocation);
			values.removeElementAt(componentLocation);
			if (contains(beginingValues, aComponent)) {
				deletedValues.addElement(aComponent);
			} else {
				// If this object is in the added list then simple remove from added list.
				if (!addedValues.removeElement(aComponent)) {
					ValueComponent original = removeModifyRequest(aComponent);
					if (original != null)
						deletedValues.addElement(original);
				}
			}
			if (stored instanceof ValueList) {
				((ValueList) stored).removePropertyChangeListener(this);
			}
			notifyPropertyChangeListeners(myEvent);
			return true;
		} else {
			// This is an attempt to remove a value that is not present or from a read only
			// attribute.  Leave the method silently.
			return false;
		}
	}

	public final String getName() {
		return attrDefinition.getName();
	}

	/* The values are copied shallowly; the components themselves are shared.
	*/
	public synchronized Object clone() {
		ObjectAttribute cloneObjectAttr;

		try {
			cloneObjectAttr = (ObjectAttribute) super.clone();
			cloneObjectAttr.values = (Vector) values.clone();
			// The copy starts with no listeners.
			cloneObjectAttr.propertyListeners = new Vector();
			beginingValues = (Vector) beginingValues.clone();
			addedValues = (Vector) addedValues.clone();
			deletedValues = (Vector) deletedValues.clone();
			modifiedValues = (Vector) modifiedValues.clone();

			return cloneObjectAttr;
		} catch (CloneNotSupportedException e) {
			throw new AdminError(1, this.getClass());
		}
	}

	public void propertyChange(PropertyChangeEvent anEvent)
	{
		PropertyChangeEvent myEvent;

		// Only ValueList edits are handled, and other events are ignored. The edit is re-sent with
		// this attribute as the source.
		if (anEvent instanceof ValueListPropertyChangeEvent)
		{
			myEvent = new PropertyChangeEvent(this, null, anEvent.getOldValue(), anEvent.getNewValue());
			ValueList currentObject = ((ValueListPropertyChangeEvent) anEvent).getRootValueList();
			ValueComponent originalClone = currentObject.getRootListClone();
			// The root list's clone stands for the snapshot value. At most one modify request is
			// recorded per snapshot value.
			if (contains(beginingValues, originalClone)) {
				// If it is in the modified list then don't add it again. if not then add it now.
				if (!isModifyRequest(originalClone))
				{
					System.out.println("Event: Cloned is original, first time modified:");
					System.out.println("root = " + currentObject.toString() + " Cloned = " + originalClone.toString());
					modifiedValues.addElement(
						new ModifyValue(originalClone,
							currentObject));
				}
			}
			notifyPropertyChangeListeners(myEvent);
		}
	}

	/**
	  * API for notifying all PropertyChangeListeners */
	 protected void notifyPropertyChangeListeners(PropertyChangeEvent pce)
	 {
			Enumeration enumPropertyListener;
			// we will use a clone of  propertListeners as it may change
			// during propagation of the event, and that would result in an exception
			enumPropertyListener = ((Vector) propertyListeners.clone()).elements();
			while (enumPropertyListener.hasMoreElements())
			{
				 ((PropertyChangeListener)
						enumPropertyListener.nextElement()).propertyChange(pce);
			}
	 }

	 /**
	  * Adds a property change listener that will be notified when the values of this attribute change.
	  */
	 public void addPropertyChangeListener(PropertyChangeListener property)
	 {
			// A listener already registered is not added twice.
			if (!propertyListeners.contains(property))
			{
				 propertyListeners.addElement(property);
			}
	 }

	 /**
	  * Removes a property change listener from this attribute.
	  */
	 public void removePropertyChangeListener(PropertyChangeListener property)
	 {
			propertyListeners.removeElement(property);
	 }

	/**
	 * Compares with value.equals, so value must not be null.
	 */
	private boolean contains(Vector searchIn, ValueComponent value)
	{
		for (int i = 0; i < searchIn.size(); i++)
		{
			if (value.equals(searchIn.elementAt(i)))
			{
				return true;
			}
		}
		return false;
	}

	private void doAdd(ValueComponent component)
		throws NamespaceException
	{
			// Adding a value equal to one already present is a no-op and sends no event.
			if (!contains (values, component) )
			{
				PropertyChangeEvent myEvent = new PropertyChangeEvent(this, null, null, component);
				values.addElement(component);
				// Re-adding a snapshot value is not recorded as added. The removal below also
				// undoes an earlier delete of it.
				if (!contains(beginingValues, component))
				{
					addedValues.addElement(component);
					// A newly added list becomes its own root.
					if (component instanceof ValueList)
					{
						((ValueList)component).setListAsRoot();
					}
				}
				deletedValues.removeElement(component);
				notifyPropertyChangeListeners(myEvent);
				// The attribute starts listening to a list only after the add event has gone out.
				if (component instanceof ValueList) {
					((ValueList) component).addPropertyChangeListener(this);
				}
			}
	}

	private void doReplace(ValueComponent oldComponent, ValueComponent newComponent)
		throws NamespaceException
	{
		int replaceLoc;

		replaceLoc = values.indexOf(oldComponent);
		if (replaceLoc > -1)
		{
			if (!contains(values,newComponent))
			{
				PropertyChangeEvent myEvent = new PropertyChangeEvent(this, null, oldComponent, newComponent);
				values.setElementAt(newComponent, replaceLoc);
				// These two flags pick one of four cases: original to new, new to new, new to
				// original, or original to original.
				boolean oldOriginal = contains(beginingValues, oldComponent);
				boolean newOriginal = contains(beginingValues, newComponent);
				/*
				* Update the added, deleted and modified lists depending on whether the old and
				* the new component are among the begining values.
				*/

				if (oldOriginal && !newOriginal) {
					// An original value is replaced by a new one: record a modify request.
					System.out.println("Old is original, new is not:");
					System.out.println("Old = " + oldComponent.toString() + " new = " + newComponent.toString());
					modifiedValues.addElement(new ModifyValue(oldComponent, newComponent));
					if (newComponent instanceof ValueList) {
						((ValueList)newComponent).setListAsRoot();
					}
				} else if (!oldOriginal && !newOriginal){
					System.out.println("Old not original, new is not:");
					System.out.println("Old = " + oldComponent.toString() + " new = " + newComponent.toString());
					int addedLoc;

					if ((addedLoc = addedValues.indexOf(oldComponent)) > -1) {
						// If old is on the added list then set added loc to new.
						System.out.println("Old is on the added list.");
						addedValues.setElementAt(newComponent, addedLoc);
					} else {
						// Otherwise update the modify request that produced the old value, if any.
						changeModifyRequest(oldComponent, newComponent);
					}
					if (newComponent instanceof ValueList) {
						((ValueList)newComponent).setListAsRoot();
					}
				} else if (!oldOriginal && newOriginal){
					System.out.println("Old not original, new is:");
					System.out.println("Old = " + oldComponent.toString() + " new = " + newComponent.toString());
					// If oldComponent was only added, dropping it from the added list is enough.  Otherwise
					// the original value behind its modify request is set up for deletion.  In both cases the
					// new value is no longer deleted.
					if (addedValues.indexOf(oldComponent) > -1) {
						System.out.println("Old is on the added list.");
						addedValues.removeElement(oldComponent);
					} else {
						// Remove the oldComponent from any modify request if it exists.
						ValueComponent original = removeModifyRequest(oldComponent);
						// The value restored for deletion is the snapshot value behind the dropped
						// modify request, not the edited one.
						if (original != null)
							deletedValues.addElement(original);
					}
					deletedValues.removeElement(newComponent);
				} else { // (oldOriginal && newOriginal)
					System.out.println("Old is original, new is too:");
					System.out.println("Old = " + oldComponent.toString() + " new = " + newComponent.toString());
					deletedValues.removeElement(newComponent);
					deletedValues.addElement(oldComponent);
				}
				if (oldComponent instanceof ValueList) {
					((ValueList) oldComponent).removePropertyChangeListener(this);
					((ValueList) newComponent).addPropertyChangeListener(this);
				}
				notifyPropertyChangeListeners(myEvent);
			}
		}
		else
		{
			throw NamespaceException.VALUE_NOT_FOUND;
		}
	}

	private void changeModifyRequest(ValueComponent old, ValueComponent newValue)
	{
		Enumeration modifiedEnum = modifiedValues.elements();
		ModifyValue ref;

		while (modifiedEnum.hasMoreElements())
		{
			ref = ((ModifyValue)modifiedEnum.nextElement());
			// Only the first request whose new value equals old is changed.
			if (ref.getNewValue().equals(old))
			{
				System.out.println("Changing modify request.");
				System.out.println("Old = " + old.toString() + " new = " + newValue.toString());
				ref.setNewComp(newValue);
				break;
			}
		}
	}

	/**
	 * Returns the original value of the removed request, or null when no request matches.
	 */
	private ValueComponent removeModifyRequest(ValueComponent old)
	{
		Enumeration modifiedEnum = modifiedValues.elements();
		ModifyValue ref;
		ValueComponent returnVal = null;

		while (modifiedEnum.hasMoreElements())
		{
			ref = ((ModifyValue)modifiedEnum.nextElement());
			if (ref.getNewValue().equals(old))
			{
				System.out.println("Removed modify request.");
				System.out.println("Old = " + old.toString());
				returnVal = ref.getOldValue();
				modifiedValues.removeElement(ref);
				break;
			}
		}
		return returnVal;
	}

	private boolean isModifyRequest(ValueComponent aComponent)
	{
		Enumeration modifiedEnum = modifiedValues.elements();

		while (modifiedEnum.hasMoreElements())
		{
			if (((ModifyValue)modifiedEnum.nextElement()).getOriginalComp().equals(aComponent))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Used only while building from components. It skips the read-only check and change tracking
	 * and sends no event.
	 */
	private void initValues(ValueComponent aComponent)
	{
		values.addElement(aComponent);

		if (aComponent instanceof ValueList) {
			((ValueList) aComponent).addPropertyChangeListener(this);
			((ValueList) aComponent).setListAsRoot();
		}
	}
}
