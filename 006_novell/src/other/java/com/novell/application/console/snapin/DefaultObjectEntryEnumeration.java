package com.novell.application.console.snapin;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * The <code>DefaultObjectEntryEnumeration</code> class provides a
 * <code>java.util.Enumerator</code> type-safe implementation for enumerating objects.
 *
 */
public class DefaultObjectEntryEnumeration implements ObjectEntryEnumeration
{
	/**
	 * When enum_ is set it takes precedence. Otherwise entries is read, with count as the next
	 * index.
	 */
	private Enumeration enum_;
	private ObjectEntry [] entries;
	private int count;

   /**
	* Constructs a <code>DefaultObjectEntryEnumeration</code>. The enumeration
	* is empty.
	*
	*/
	public DefaultObjectEntryEnumeration()
	{
		entries = new ObjectEntry[0];
		count = 0;
	}

   /**
	* Constructs a <code>DefaultObjectEntryEnumeration</code> using the given
	* <code>ObjectEntry</code> to populate the enumeration.
	*
	* @param objEntry objEntry.
	*
	*/
	public DefaultObjectEntryEnumeration(ObjectEntry objEntry)
	{
		if (objEntry == null)
			entries = new ObjectEntry[0];
		else
		{
			entries = new ObjectEntry[1];
			entries[0] = objEntry;
		}
		count = 0;
	}

   /**
	* Constructs a <code>DefaultObjectEntryEnumeration</code> using the given array of
	* <code>ObjectEntry</code> objects to populate the enumeration.
	*
	* @param objEntries An ObjectEntry array.
	*
	*/
	public DefaultObjectEntryEnumeration(ObjectEntry []objEntries)
	{
		// The array is kept, not copied, so later changes to it are seen. A null array enumerates
		// as empty.
		entries = objEntries;
		count = 0;
	}

   /**
	* Constructs a <code>DefaultObjectEntryEnumeration</code> using the elements
	* of the given Vector.
	*
	* @param v A Vector of <code>ObjectEntry</code> objects.
	*
	*/
	public DefaultObjectEntryEnumeration(Vector v)
	{
		enum_ = v.elements();
	}

   /**
	* Constructs a <code>DefaultObjectEntryEnumeration</code>. Uses the enumeration
	* provided.
	*
	* @param objEnumeration An Enumeration of <code>ObjectEntry</code> objects.
	*/
	public DefaultObjectEntryEnumeration(Enumeration objEnumeration)
	{
		// A null enumeration falls back to entries, which is null here. hasMoreElements then
		// returns false and next throws NoSuchElementException.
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
		if (enum_ != null)
			return enum_.hasMoreElements();
		else
		{
			if (entries == null)
					return false;
			else
			{
				if (count >= entries.length)
					return false;
				return true;
			}
		}
	}

	/**
	 * Returns the next element of the enumeration.
	 *
	 * @return <code>Object</code>.
	 *
	 */
	public Object nextElement()
	{
		return next();
	}

	/**
	 * Returns the next <code>ObjectEntry</code> of the enumeration.
	 *
	 * @return the next <code>ObjectEntry</code>.
	 *
	 * @exception NoSuchElementException If there is neither an enumeration
	 * nor an array to read from.
	 */
	public ObjectEntry next()
		throws NoSuchElementException
	{
		if (enum_ != null )
			return (ObjectEntry)enum_.nextElement();

		if (entries != null )
			return entries[count++];

		throw new NoSuchElementException();
	}
}
