package com.novell.application.console.snapin;

/**
*
* <code>DefaultIndexedObjectEntryEnumeration</code> is the virtual indexed enumeration
* implementtion for the SDK.
*
*/
public class DefaultIndexedObjectEntryEnumeration
	extends BaseDefaultVirtualEnumeration
		implements IndexedObjectEntryEnumeration
{
	/**
	 * Valid positions are 0 to size-1. -1 means before the first entry and -2 means past the last.
	 */
	private static final int IENUMPOS_BEFOREENUM = -1;
	private static final int IENUMPOS_AFTERENUM = -2;

    /**
	* Constructs a <code>DefaultIndexedObjectEntryEnumeration</code>.
	* <code>ObjectEntryEnumeration</code> object is used for data
	* population. <code>Shell</code> interface is used to obtain the display
	* name. <code>Shell</code> interface could be null, in this case contained
	* object name is used as the display name for comparison, instead of the project
	* specific display name.
	*
	* @param enumeration_ An <code>ObjectEntryEnumeration</code> object.
	* @param shell The <code>Shell</code> interface is used to obtain
	* the display name of the contained objects.
	*/
	public DefaultIndexedObjectEntryEnumeration(ObjectEntryEnumeration enumeration_, Shell shell)
	{
		super(enumeration_, shell);
	}

   /**
	* Checks to see if the enumeration contains more objects.
	*
	* @return <code>true</code> if the enumeration contains more objects;
	* <code>false</code> otherwise.
	*/
	public boolean hasMoreElements()
	{
		boolean bHasMore = false;

		// A position of -1 also counts as having more.
		if ((m_iEnumerationIndex != IENUMPOS_AFTERENUM) && (m_iEnumerationIndex < m_enumerationData.size())) bHasMore = true;

		return bHasMore;
	}

   /**
	* Gets the next element of the enumeration if any.
	*
	* @return Object   Returns null if no more elements.
	*/
	public Object nextElement()
	{
		ObjectEntry oe = null;

		ObjectEntry [] oeArray = getNext(1);
		if (oeArray.length != 0)
			oe = oeArray[0];

		return oe;
	}

   /**
	* Returns the next <code>ObjectEntry</code> in the enumeration, where
	* each <code>ObjectEntry</code> is an object contained by the
	* <code>ObjectEntry</code> object for which this enumeration is called.
	*
	* @return ObjectEntry        Returns null if no more objects.
	*/
	public ObjectEntry next()
	{
		return ((ObjectEntry)nextElement());
	}

   /**
	* Returns the previous <code>ObjectEntry</code> for the enumeration.
	*
	* @return ObjectEntry The previous <code>ObjectEntry</code> object in this
	* enumeration. Returns <code>null</code> when there are no more objects.
	*/
	public ObjectEntry previous()
	{
		ObjectEntry oe = null;

		ObjectEntry [] oeArray = getPrev(1);
		if (oeArray.length != 0)
			oe = oeArray[0];

		return oe;
	}

   /**
	* Move to the first object in the enumeration.
	*
	* @return The number of the first object item as integer.
	*/
	public int moveFirst()
	{
		m_iEnumerationIndex = 0;

		return m_iEnumerationIndex;
	}

   /**
	* Move to the last object in the enumeration.
	*
	* @return The number of the last object item as integer.
	*/
	public int moveLast()
	{
		// Empty data gives 0 here, not a sentinel.
		if (m_enumerationData.size() != 0)
			m_iEnumerationIndex = m_enumerationData.size() - 1;
		else
			m_iEnumerationIndex = 0;

		return m_iEnumerationIndex;
	}

   /**
	* Move the object enumeration to specific object item index.
	* If the index is out of the object item range, the position is set to the end of
	* the object items
	*
	* @param refOffset Number of the enumeration position where this enumeration
	* object sets its current position.
	* @return The current object item index (same index if success), or -2 if the
	* index is beyond the end.
	*/
	public int moveTo(int refOffset)
	{
		// Negative offsets are stored as given, and any offset of size or more becomes -2.
		if (refOffset < m_enumerationData.size())
			m_iEnumerationIndex = refOffset;
		else
			m_iEnumerationIndex = IENUMPOS_AFTERENUM;

		return m_iEnumerationIndex;
	}

   /**
	* Move the object enumeration to specific object item index, given the object's
	* DN.
	* if the compare passes, the next call to next should return the index value after
	* where this offset is found. If only a part of the object is found based on string
	* compare, the position will be set based on where the given name should be in the
	* lexicographic order. if the object is not found in this range, the object enumeration
	* position will point at the end of the object items.
	*
	* @param refDN A <code>String</code> in the form of the distinguishing crucial
	* portion of the <code>ObjectEntry</code>
	* name for which this enumeration has the ability to move the current
	* position. (form:DN).
	* @return <code>int</code> Result of the move - currently only the position
	* of the current pointer is returned. The oe type returned is just a integer
	* value indicating the index of the current offset.
	* @exception SnapinException If the format of the input parameters
	* is incorrect or if any system errors occur.
	*/
	public int moveTo(String refDN)
		throws SnapinException
	{
		// findEntry may itself move the position to the last entry. It yields -1 only with no data
		// and position -1, which is reset to 0 here.
		int iRet = findEntry(refDN);
		if (iRet == -1)
		{
			if (m_iEnumerationIndex == IENUMPOS_BEFOREENUM)
			{
				m_iEnumerationIndex = 0;
			}
			else
			{
				if (m_iEnumerationIndex == IENUMPOS_AFTERENUM)
				{
					m_iEnumerationIndex = 0;
					if (m_enumerationData.size() != 0)
						m_iEnumerationIndex = m_enumerationData.size() - 1;
				}
			}
		}
		else
		{
			m_iEnumerationIndex = iRet;
		}
		return m_iEnumerationIndex;
	}

   /**
	* Retrieves a number of object items from the current object item enumeration. If the number of object items
	* requested exceeds the object items available, the available objects items from the current position
	* are returned. The enumeration point is set to the following object item. After the objects are copied
	* the enumeration position is adjusted.
	*
	* @param numOfObjects As an int, the number of <code>ObjectEntry</code>
	* object items to return.
	* @return An <code>ObjectEntry</code> array, where each <code>ObjectEntry</code>
	* object is an element in the returned array.
	*/
	public ObjectEntry [] getNext(int numOfObjects)
	{
		// If there is nothing to return or we have hit the end of the enum, just return....
		//
		if ((m_iEnumerationIndex == IENUMPOS_AFTERENUM) || (numOfObjects == 0))
			return new ObjectEntry [0];

		// Reading from before the start begins at the first entry.
		if (m_iEnumerationIndex == IENUMPOS_BEFOREENUM)
			m_iEnumerationIndex = 0;

		// If the current request exceeds position, only return data up till to that point
		// and update the current position to after end position.
		//
		if ((m_iEnumerationIndex + numOfObjects) > m_enumerationData.size())
			numOfObjects = m_enumerationData.size() - m_iEnumerationIndex;

		ObjectEntry [] entries = new ObjectEntry[numOfObjects];

		for(int i = 0; i < numOfObjects; i++)
		{
			entries[i] = null;
			if (m_iEnumerationIndex < m_enumerationData.size())
			{
				entries[i] = (ObjectEntry)m_enumerationData.elementAt(m_iEnumerationIndex);
				m_iEnumerationIndex++;
			}
		}
		if (m_iEnumerationIndex >= m_enumerationData.size())
			m_iEnumerationIndex = IENUMPOS_AFTERENUM;

		return entries;
	}

   /**
	* Retrieves a  number of object items from the current object item enumeration, same number as get next method will
	* return if that number were given as the parameter. This is used to traverse the object item
	* list in a reverse manner. The enumeration point is set to the first object item index of the objects previously read
	* in. After the objects are copied the enumeration position is adjusted.
	*
	* @param numOfObjects As an int, the number of <code>ObjectEntry</code>
	* object items to return. The returned object items list will start at the same object item index as if next was called
	* immediately after the last call made for "getPrev.
	* @return An <code>ObjectEntry</code> array, where each <code>ObjectEntry</code>
	* object is an element in the returned array.
	*/
	public ObjectEntry [] getPrev(int numOfObjects)
	{
		boolean bWrapped = false;

		if ((m_iEnumerationIndex == IENUMPOS_BEFOREENUM) || (numOfObjects == 0))
			return new ObjectEntry [0];

		// Reading back from past the end starts from size, so the last entries are returned.
		if (m_iEnumerationIndex == IENUMPOS_AFTERENUM)
			m_iEnumerationIndex = m_enumerationData.size();

		// For example, position 2 with a request for 5 reads entries 0 and 1 and ends at -1.
		// Position 0 with a request for 1 returns nothing and moves to -1.
		if ((m_iEnumerationIndex - numOfObjects) < 0)
		{
			numOfObjects += (m_iEnumerationIndex - numOfObjects);
			bWrapped = true;
			m_iEnumerationIndex = 0;
		}
		else
			m_iEnumerationIndex -= numOfObjects;

		// getNext advances the position, so it is restored to the first entry returned. A
		// following getNext then returns these same entries.
		int iSavedEnumPos = m_iEnumerationIndex;
		ObjectEntry oe [] = getNext(numOfObjects);
		m_iEnumerationIndex = iSavedEnumPos;

		if (bWrapped == true)
			m_iEnumerationIndex = IENUMPOS_BEFOREENUM;

		return oe;
	}


   /**
	* Returns A <code>int</code> item count that is contained by this enumeration.
	*/
	public int getCount()
	{
		return m_enumerationData.size();
	}

}
