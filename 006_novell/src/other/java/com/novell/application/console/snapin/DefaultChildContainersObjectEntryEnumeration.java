package com.novell.application.console.snapin;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * The <code>DefaultChildContainersObjectEntryEnumeration</code> class provides
 * an ordinary enumeration containing the current objects contained in an
 * enumeration that are containers.
 *
 */
public class DefaultChildContainersObjectEntryEnumeration implements ObjectEntryEnumeration
{
	protected Enumeration enum_;
	protected Object lookAheadObject;

   /**
	* Constructs a <code>DefaultChildContainersObjectEntryEnumeration</code>
	* using the given <code>ObjectEntry</code> array to populate the
	* enumeration.
	*
	* @param entries An array of objects contained by the <code>ObjectEntry</code>
	* objects for which the next <code>ObjectEntry</code> object is requested.
	*
	*/
	public DefaultChildContainersObjectEntryEnumeration(ObjectEntry []entries)
	{
		// A null array, vector or enumeration leaves enum_ null, which gives an empty enumeration.
		if (entries != null)
		{
			Vector vector =	new Vector();
			// The array is copied, so changes made to it after construction are not seen.
			for (int i=0; i < entries.length; i++)
				vector.addElement(entries[i]);
			init(vector.elements());
		}
	}

   /**
	* Constructs a <code>DefaultChildContainersObjectEntryEnumeration</code>
	* using the given Vector of <code>ObjectEntry</code> objects containing the
	* objects contained by the specified <code>ObjectEntry</code> to populate
	* the enumeration.
	*
	* @param v A Vector of objects contained by the <code>ObjectEntry</code>
	* objects for which the next <code>ObjectEntry</code> object is requested.
	*
	*/
	public DefaultChildContainersObjectEntryEnumeration(Vector v)
	{
		if ( v != null)
			init(v.elements());
	}

   /**
	* Constructs a <code>DefaultChildContainersObjectEntryEnumeration</code>
	* using the given Enumeration of <code>ObjectEntry</code> containing the objects
	* contained by the specified <code>ObjectEntry</code> to populate the
	* enumeration.
	*
	* @param objEnumeration an Enumeration of objects contained by the <code>ObjectEntry</code>
	* objects for which the next <code>ObjectEntry</code> object is requested.
	*
	*/
	public DefaultChildContainersObjectEntryEnumeration(Enumeration objEnumeration)
	{
		if ( objEnumeration != null)
			init(objEnumeration);
	}


	protected void init(Enumeration objEnumeration)
	{
		enum_ = objEnumeration;
	}

   /**
	* Checks to see if the enumeration contains more objects.
	*
	* @return <code>true</code> if the enumeration contains more objects;
	* <code>false</code> otherwise.
	*/
	public boolean hasMoreElements()
	{
		// The passing entry is cached in lookAheadObject, so repeated calls do not consume further
		// source entries.
		advanceToNextPassingObject();
		if (lookAheadObject == null)
			return false;

		return true;
	}

   /**
	* Returns the objects contained by the specified <code>ObjectEntry</code>
	* objects for which the next <code>ObjectEntry</code> object is requested.
	*
	* @return <code>Object</code> list of contents.
	* @exception NoSuchElementException If the enumeration has no more elements.
	*/
	public Object nextElement()
		throws NoSuchElementException
	{
		advanceToNextPassingObject();
		if (lookAheadObject == null)
			throw new NoSuchElementException();
		Object nextElement = lookAheadObject;
		// The cache is cleared so that the next call fetches a new entry.
		lookAheadObject = null;
		return nextElement;
	}


   /**
	* Returns the next <code>ObjectEntry</code> for the enumeration.
	*
	* @return The next container <code>ObjectEntry</code>.
	* @exception NoSuchElementException Same as for nextElement.
	*/
	public ObjectEntry next()
	{
		return ((ObjectEntry)nextElement());
	}


	protected Object getNextObject()
	{
		if (enum_ != null && enum_.hasMoreElements())
			return enum_.nextElement();

		return null;
	}

	protected void advanceToNextPassingObject()
	{
		if (lookAheadObject != null)
			return;
		do
		{
			// A null from the source ends the enumeration, including a null element in the middle.
			// Non-container entries are skipped.
			lookAheadObject = getNextObject();
			if (lookAheadObject == null)
				return;
		} while (passesFilter((ObjectEntry)lookAheadObject) == false);
	}

	protected boolean passesFilter(ObjectEntry oe)
	{
		return oe.getObjectType().isContainer();
	}
}
