package com.novell.application.console.snapin;

/**
 * The default implementation of the VirtualObjectEntryEnumeration. For 
 * flat structured containers and when limited on the backend can be used
 * by the NamespaceSnapin.
 */
public class DefaultVirtualObjectEntryEnumeration extends BaseDefaultVirtualEnumeration implements VirtualObjectEntryEnumeration
{
	/**
	 * Scroll positions run from 0 to MAX_POSITION. getCurrentPosition also returns -1 when the
	 * cursor is before the first entry and -2 when it is past the last. m_iEnumerationIndex uses
	 * the same two markers, and otherwise holds the index of the entry the next getNext returns
	 * first.
	 */
	private static final int MAX_POSITION = 1000;

	public DefaultVirtualObjectEntryEnumeration(ObjectEntryEnumeration enumeration, Shell shell)
	{
		super(enumeration, shell);
	}
	
	/** 
	* Required by the Enumeration interface. 
	*/	
	public boolean hasMoreElements()
	{
		// An index of -1 still counts as having more, because getNext starts from entry 0 when it
		// sees -1.
		if ((m_iEnumerationIndex != -2) && (Math.max(m_iEnumerationIndex, 0) < m_enumerationData.size()))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/** 
	* Required by the Enumeration interface. 
	*/	
	public Object nextElement()
	{
		ObjectEntry entry = null;
		// Returns null when nothing is left. getNext advances the cursor and may set the
		// past-the-end marker.
		ObjectEntry[] entryArray = getNext(1);
		if (!(entryArray.length == 0))
		{
			entry = entryArray[0];
		}
		return entry;
	}
	
	/** 
	* Required by the VirtualObjectEntryEnumeration interface.
	 */	
	public ObjectEntry next()
	{
		return (ObjectEntry)nextElement();
	}

	/**
	 * Required by the VirtualObjectEntryEnumeration interface.
	 */	
	public ObjectEntry previous()
	{
		ObjectEntry entry = null;
		// Returns null when nothing precedes the cursor. getPrev leaves the cursor on the entry it
		// returns.
		ObjectEntry[] entryArray = getPrev(1);
		if (!(entryArray.length == 0))
		{
			entry = entryArray[0];
		}
		return entry;
	}
	
	/**
	 * Sets the current location of the enumeration to the first element.
	 * @return the current scroll position (0)
	 */	
	public int moveFirst()
	{
		m_iEnumerationIndex = 0;
		return 0;
	}

	/**
	 * Sets the current location of the enumeration to the last element.
	 * @return the current scroll position (MAX_POSITION)
	 */
	public int moveLast()
	{
		// The next getNext returns only the last entry. The reported position is MAX_POSITION
		// whatever the size.
		m_iEnumerationIndex = m_enumerationData.size() - 1;
		return MAX_POSITION;
	}

	/**
	 * Sets the current location of the enumeration.
	 * @param position the position to move to, MAX_POSITION represents the end of the enumeration.
	 * @return the current scroll position.
	 */	
	public int moveTo(int position)
	{
		// Example with 11 entries and position 250: the index becomes 250 * 10 / 1000 = 2. The
		// returned position is 2 * 1000 / 10 = 200, which is the position snapped to that entry
		// rather than the requested value.
		int pos;

		// Ensure that the position that is about to be set is between 0 and MAX_POSITION
		if ((position < 0) || (position > MAX_POSITION))
		{
			// Out-of-range positions leave the cursor where it is.
			return getCurrentPosition();
		}
		
		// Move to the first entry when the position is 0 or the enumeration has at most one entry
		if ((position == 0) || (m_enumerationData.size() <= 1))
		{
			moveFirst();
			return 0;
		}

		if (position == MAX_POSITION)
		{
			moveLast();
			return MAX_POSITION;
		}

		// If there are only two entries, place the index on the appropriate entry
		if (m_enumerationData.size() == 2)
		{
			// With two entries there is no middle index, so positions above 500 select the last
			// entry and the rest select the first.
			if (position > (MAX_POSITION/2))
			{
				moveLast();
				return MAX_POSITION;
			}
			else
			{
				moveFirst();
				return 0;
			}
		}
				
		// Compute the current slider position and set the index into the enumeration passed in.
		m_iEnumerationIndex = ((position * (m_enumerationData.size() - 1)) / MAX_POSITION);

		// Compute the exact scroll position and return it
		pos = getCurrentPosition();
		return pos;
	}
	
	/**
	 * Sets the current location of the enumeration.
	 * @param key The key of the object entry that you want to be the first visible object entry in the view.
	 * @return the current scroll position.
	 */	
	public int moveTo(String key)
	{
		// findEntry gives -1 for an unknown key. In that case the cursor is not moved, and both
		// branches report the current position.
		int itemIndex = findEntry(key);
		
		if (itemIndex != -1)
		{
			m_iEnumerationIndex = itemIndex;
			return getCurrentPosition();
		}
		else
		{
			return getCurrentPosition();
		}
	}

	/**
	 * Gets the next ObjectEntries from the current position of the enumeration.
	 * @param count the number of ObjectEntries to return.
	 * @return an array of entries if the end of the enumeration hasn't already been reached
	 *	otherwise an array of size 0 is returned. 
	 */	
	public ObjectEntry[] getNext(int count)
	{
		// Count must not be negative, because the array allocation below throws on a negative
		// size.
		ObjectEntry[] objectEntryArray = new ObjectEntry[0];

		// At the end, or for a zero count, the result is an empty array and the cursor does not
		// change.
		if ((m_iEnumerationIndex == -2) || (count == 0))
		{
			return objectEntryArray;
		}
		else if (m_iEnumerationIndex == -1)
		{
			// The before-first marker means reading starts at the first entry.
			m_iEnumerationIndex = 0;
		}

		// If the the requested count is more than there are entries in the enumeration, set it
		// to be limited by the number of entries left.

		if ((m_iEnumerationIndex + count) > m_enumerationData.size())
		{
			// Example: index 8, size 10, count 5 gives count 2, so the array never holds trailing
			// nulls from running off the end.
			count = m_enumerationData.size() - m_iEnumerationIndex;
		}

		objectEntryArray = new ObjectEntry[count];
		for (int i = 0; i < count; i++)
		{
			objectEntryArray[i] = null;
			if (m_iEnumerationIndex < m_enumerationData.size())
			{
				objectEntryArray[i] = (ObjectEntry)m_enumerationData.at(m_iEnumerationIndex);
				m_iEnumerationIndex++;
			}
		}

		// Switching to -2 makes hasMoreElements false. It also tells getPrev and moveLeft to count
		// back from the size.
		if (m_iEnumerationIndex >= m_enumerationData.size())
		{
			m_iEnumerationIndex = -2;
		}

		return objectEntryArray;
	}

	/**
	 * Gets the previous ObjectEntries from the current position of the enumeration.
	 * @param count the number of ObjectEntries to return.
	 * @return an array of entries if the beginning of the enumeration hasn't already been reached
	 *	otherwise an array of size 0 is returned. 
	 */	
	public ObjectEntry[] getPrev(int count)
	{
		ObjectEntry[] nextArray = null;
		ObjectEntry[] prevArray = new ObjectEntry[0];

		boolean moveBeforeIndex = false;

		// Nothing precedes a cursor that is already before the first entry.
		if ( (m_iEnumerationIndex == -1) || (count == 0) )
		{
			return prevArray;
		}
		else if (m_iEnumerationIndex == 0)
		{
			// A step back from the first entry only moves the cursor before it. Nothing is
			// returned.
			m_iEnumerationIndex = -1;
			return prevArray;
		}
		else if (m_iEnumerationIndex == -2)
		{
			// Past the end is treated as one beyond the last index, so the last entries are
			// returned.
			m_iEnumerationIndex = m_enumerationData.size();
		}

		if ((m_iEnumerationIndex - count) < 0)
		{
			// The correction is negative. Example: index 2, count 5 gives correction -3 and count
			// 2. Entries 0 and 1 are returned, and the cursor then goes before the first entry.
			int correction = m_iEnumerationIndex - count;
			count += correction;
			moveBeforeIndex = true;
			m_iEnumerationIndex = 0;
		}
		else
		{
			m_iEnumerationIndex -= count;
		}

		// Saved because getNext advances the cursor and may set it to -2. The cursor must end on
		// the first returned entry.
		int correctedIndex = m_iEnumerationIndex;

		// The entries are read forwards, so the result is in ascending order, not reversed.
		nextArray = this.getNext(count);
		prevArray = nextArray;

		// If the begining of the enumeration was reached, go beyond the first element, and
		// make sure to illustrate this to be true.

		if (moveBeforeIndex)
		{
			m_iEnumerationIndex = -1;
		}
		else
		{
			m_iEnumerationIndex = correctedIndex;
		}

		return prevArray;
	}
	
	/**
	 * Moves the enumeration left by the number of elements specified.
	 * @param relativeLocation the number of elements to move left.
	 * @return the number of elements that the enumeration moved, this will be less that
	 *	the relativeLocation when the beginning of the enumeration is reached.
	 */	
	public int moveLeft(int relativeLocation)
	{
		// Returns how many entries were actually skipped. Example: index 3, move 5 leaves the
		// cursor before the first entry and returns 3.
		int skip = 0;

		if (m_iEnumerationIndex == -1)
		{
			return 0;
		}
		else if (m_iEnumerationIndex == -2)
		{
			// Past the end counts as the size. Example: size 10, moveLeft(4) puts the cursor on
			// index 6 and returns 4.
			m_iEnumerationIndex = m_enumerationData.size();
		}

		skip = m_iEnumerationIndex;

		m_iEnumerationIndex -= relativeLocation;
		if (m_iEnumerationIndex < 0)
		{
			m_iEnumerationIndex = -1;
			return skip;
		}
		else
		{
			return relativeLocation;
		}
	}

	/**
	 * Moves the enumeration right by the number of elements specified.
	 * @param relativeLocation the number of elements to move right.
	 * @return the number of elements that the enumeration moved, this will be less that
	 *	the relativeLocation when the end of the enumeration is reached.
	 */	
	public int moveRight(int relativeLocation)
	{
		// Captured before the -1 adjustment and used for the distance reported when the end is
		// reached.
		int prevIndex = m_iEnumerationIndex;

		if (m_iEnumerationIndex == -2)
		{
			return 0;
		}
		else if (m_iEnumerationIndex == -1)
		{
			m_iEnumerationIndex = 0;
		}

		m_iEnumerationIndex += relativeLocation;
		// Example: size 10, index 7, move 5 sets -2 and returns 3.
		if (m_iEnumerationIndex >= m_enumerationData.size())
		{
			m_iEnumerationIndex = -2;
			return m_enumerationData.size() - Math.max(prevIndex, 0);
		}
		else
		{
			return relativeLocation;
		}
	}

	/**
	 * Gets the current position of the enumeration.
	 * @return the current position of the enumeration.
	 */	
	public int getCurrentPosition()
	{
		int currentPosition = -1;

		// An empty list always reports the before-first position.
		if( (m_enumerationData.size() == 0) || (m_iEnumerationIndex == -1) )
		{
			currentPosition = -1;
		}
		else if (m_iEnumerationIndex == -2)
		{
			currentPosition = -2;
		}
		else if (m_iEnumerationIndex == ((m_enumerationData.size() - 1)))
		{
			currentPosition = MAX_POSITION;
		}
		else
		{
			// Integer division truncates. Example: index 3 of 7 entries gives 3 * 1000 / 6 = 500.
			currentPosition = ((m_iEnumerationIndex * MAX_POSITION) / (m_enumerationData.size() -1));
		}

		return currentPosition;
	}

	/**
	 * Gets the value MAX_POSITION, this value represents the end of the enumeration.
	 * @return MAX_POSITION
	 */
	public int getLastEntryPosition()
	{
		return MAX_POSITION;
	}

	/**
	 * Gets the size of the enumeration.
	 * @return the number of elements in the enumeration.
	 */
	public int getCount()
	{
		return m_enumerationData.size();
	}
}
