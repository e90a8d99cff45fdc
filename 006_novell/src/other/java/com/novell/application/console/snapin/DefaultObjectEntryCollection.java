package com.novell.application.console.snapin;

import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * The <code>DefaultObjectEntryCollection</code> class contains a default,
 * undifferentiated collection of <code>ObjectEntries</code>.
 */
public class DefaultObjectEntryCollection implements ObjectEntryCollection
{
	public DefaultObjectEntryCollection() { }

	/**
	 * Constructs the <code>DefaultObjectEntryCollection</code> from the specified list of
	 * <code>ObjectEntry</code> objects allowing duplicate objects. Uses <code>addEntries</code>.
	 *
	 * @param elms An array of <code>ObjectEntry</code> objects with which to construct the
	 * collection.
	 *
	 */
	public DefaultObjectEntryCollection(ObjectEntry [] elms)
	{
		addEntries(elms, true);
	}

	/**
	 * Constructs the <code>DefaultObjectEntryCollection</code> from the specified
	 * <code>ObjectEntry</code> object allowing duplicate objects. Uses <code>addEntry</code>.
	 *
	 * @param elm An <code>ObjectEntry</code> object used to construct the collection.
	 *
	 */
	public DefaultObjectEntryCollection(ObjectEntry elm)
	{
		addEntry(elm, true);
	}

	/**
	 * Constructs the <code>DefaultObjectEntryCollection</code> from the specified list of
	 * <code>ObjectEntry</code> objects and <code>allows/disallows</code> duplicate objects. Uses <code>addEntries</code>.
	 *
	 * @param elms An array of <code>ObjectEntry</code> objects.
	 *
	 * @param allowDup <code>True</code> - allow duplicate objects,
	 * <code>false</code> otherwise.
	 *
	 */
	public DefaultObjectEntryCollection(ObjectEntry [] elms, boolean allowDup)
	{
		addEntries(elms, allowDup);
	}

	/**
	 * Constructs the <code>DefaultObjectEntryCollection</code> from the specified
	 * <code>ObjectEntry</code> object and <code>allows/disallows</code> duplicate objects. Uses <code>addEntry</code>.
	 *
	 * @param elm An <code>ObjectEntry</code> object.
	 *
	 * @param allowDup <code>True</code> - allow duplicate <code>ObjectEntry</code> object,
	 * <code>false</code> otherwise.
	 *
	 */
	public DefaultObjectEntryCollection(ObjectEntry elm, boolean allowDup)
	{
		addEntry(elm, allowDup);
	}

	/**
	 * Adds an <code>ObjectEntryEnumeration</code> object to this collection. Duplicates
	 * may or may not be allowed depending on <code>allowDup</code>.
	 *
	 * @param enm Adds this <code>ObjectEntryEnumeration</code> object
	 * to the collection.
	 *
	 * @param allowDup True if a duplicate object is allowed,
	 * false otherwise.
	 *
	 */
	public void addEntries(ObjectEntryEnumeration enm, boolean allowDup)
	{
		if (enm == null)
			return;
		// The enumeration is consumed to its end.
		while(enm.hasMoreElements() == true)
			addEntry(enm.next(), allowDup);
	}

	/**
	 * Adds an array of <code>ObjectEntry</code> objects to the collection.
	 * Duplicates may or may not be allowed depending on <code>allowDup</code>.
	 *
	 * @param elms Adds this array of <code>ObjectEntry</code> objects
	 * to the collection.
	 *
	 * @param allowDup <code>True</code> if a duplicate object is allowed,
	 * <code>false</code> otherwise.
	 *
	 */
	public void addEntries(ObjectEntry [] elms, boolean allowDup)
	{
		if (elms == null)
			return;

		for(int i=0; i < elms.length; i++)
			addEntry(elms[i], allowDup);
	}

	/**
	 * This field is initialised before any constructor body runs, so the adding constructors can
	 * use it.
	 */
	Vector vEntries = new Vector();

	/**
	 * Adds a single <code>ObjectEntry</code> object to this collection.
	 * Duplicates may or may not be allowed depending on the <code>allowDup</code> flag.
	 *
	 * @param elm An object to be added to the collection.
	 *
	 * @param allowDup <code>True</code> if a duplicate object is allowed,
	 * <code>false</code> otherwise.
	 *
	 */
	public void addEntry(ObjectEntry elm, boolean allowDup)
	{
		// Null entries are silently ignored.
		if (elm == null)
			return;
		if (vEntries == null)
			return;

		boolean duplicate = false;

		if (allowDup == false)
		{
			// Duplicates are found by equals with a linear scan over entries already held,
			// including ones added earlier from the same array. Adding n entries this way costs on
			// the order of n squared.
			for(int i=0; i < vEntries.size(); i++)
			{
				if (elm.equals(vEntries.elementAt(i)))
				{
					duplicate = true;
					break;
				}
			}
		}

		// duplicate is set only when allowDup is false, so this amounts to adding unless a
		// duplicate was found.
		if (duplicate == false || allowDup == true)
			vEntries.addElement(elm);
	}

	/**
	 * Removes the specified elements from the given enumeration.
	 *
	 * @param enm The <code>ObjectEntryEnumeration</code> object to deleted from
	 * the collection.
	 *
	 * @param removeAll - true if all references of the object should be
	 * removed, false if only the first encountered element that matches should be
	 * removed. For most implementations, the 'true' paramater should be used.
	 *
	 */
	public void removeEntries(ObjectEntryEnumeration enm, boolean removeAll)
	{
		if (enm == null)
			return;
		while(enm.hasMoreElements() == true)
			removeEntry(enm.next(), removeAll);
	}

	/**
	 * Removes the specified elements from this collection that are contained in
	 * the array provided.
	 *
	 * @param elms An array of <code>ObjectEntry</code> objects to be
	 * removed from the collection.
	 *
	 * @param removeAll <code>True</code> if all references of the object should be
	 * removed, <code>false</code> if only the first encountered element that matches should be
	 * removed. For most implementations, the <code>true</code> paramater should be used.
	 *
	 */
	public void removeEntries(ObjectEntry [] elms, boolean removeAll)
	{
		if (elms == null)
			return;

		for(int i=0; i < elms.length; i++)
			removeEntry(elms[i], removeAll);
	}

	/**
	 * Removes the given element from the Collection.
	 *
	 * @param elm Removes this from the collection.
	 *
	 * @param removeAll <code>True</code> if all references of the object should be
	 * removed, <code>false</code> if only the first encountered element that matches should be
	 * removed. For most implementations, the <code>true</code> paramater should be used.
	 *
	 */
	public void removeEntry(ObjectEntry elm, boolean removeAll)
	{
		if (elm == null)
			return;
		if (vEntries == null)
			return;
		// Matching uses equals. When removeAll is false, only the first match is removed.
		for(int i=0; i < vEntries.size(); i++)
		{
			if (elm.equals(vEntries.elementAt(i)))
			{
				vEntries.removeElementAt(i);
				if (removeAll == false)
					return;
				// the next element has shifted into this slot
				i--;
			}
		}
	}

	/**
	 * Returns all elements of a type that can be contained within a Collection.
	 *
	 * @return All contained elements of the Collection object.
	 */
	public ObjectEntryEnumeration elements()
	{
		// The enumeration reads the live vector, so the collection should not be changed while it
		// is being read.
		return new DefaultObjectEntryEnumeration(vEntries);
	}

	/**
	 * Checks to see if more than one <code>ObjectEntry</code> object exists in the
	 * collection or not.
	 *
	 * @return <code>True</code> if there at least two <code>ObjectEntry</code> objects
	 * contained in the collection.
	 *
	 */
	public boolean hasMultipleElements()
	{
		//return true if at least 2 elements
		if (vEntries.size() > 1)
			return true;
		return false;
	}

	/**
	 * Checks to see if only one <code>ObjectEntry</code> object exists in the collection or
	 * not.
	 *
	 * @return <code>True</code> if only one <code>ObjectEntry</code> object is
	 * contained in the collection.
	 */
	public boolean hasSingleElement()
	{
		if (vEntries.size() != 1)
			return false;
		return true;
	}

	/**
	 * Checks to see if any <code>ObjectEntry</code> objects exist in the collection or no
	 * <code>ObjectEntry</code> objects exist.
	 *
	 * @return True If one or more <code>ObjectEntry</code> object are in the
	 * collection.
	 */
	public boolean hasSomeElements()
	{
		if (hasNoElements() == true)
			return false;
		return true;
	}

	/**
	 * Checks to see if there are no <code>ObjectEntry</code> objects contained in the
	 * collection.
	 *
	 * @return <code>True</code> if the collection contains no <code>ObjectEntry</code>
	 * objects.
	 *
	 */
	public boolean hasNoElements()
	{
		if (vEntries.size() != 0)
			return false;
		return true;
	}

	/**
	 * Returns the first element of the collection or <code>Null</code>.
	 *
	 * @return <code>ObjectEntry</code> object. Null if there are no <code>ObjectEntry</code> objects.
	 */
	public ObjectEntry getFirstElement()
	{
		ObjectEntry oe = null;
		try
		{
			// firstElement throws NoSuchElementException on an empty vector, which is mapped to
			// null.
			oe = (ObjectEntry)vEntries.firstElement();
		}
		catch(NoSuchElementException e)
		{
			oe = null;
		}
		return oe;
	}
}
