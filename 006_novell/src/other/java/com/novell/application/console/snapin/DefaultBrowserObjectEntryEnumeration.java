package com.novell.application.console.snapin;

/**
 *
 * The <code>DefaultBrowserObjectEntryEnumeration</code> class is the virtual
 * Browse Enumeration implementation for the SDK.
 *
 */
public class DefaultBrowserObjectEntryEnumeration extends BaseDefaultVirtualEnumeration
	implements BrowserObjectEntryEnumeration
{
	/**
	 * Positions run from -1, before the first entry, up to size, past the last entry.
	 */
	private static final int BENUMPOS_FIRSTENTRY = 0;
	private static final int BENUMPOS_BEFOREENUM = -1;

	// This class does not hold onto any Enumeration to do the vitualization.
	// The class is intended to have all the data passed into it's
	// constructor. So, the move functions are well defined if and when
	// the data is supplied to it's constructor.

   /**
	* Constructs a <code>DefaultBrowserObjectEntryEnumeration</code> using the given
	* <code>ObjectEntryEnumeration</code> to populate the virtual enumeration. <code>Shell</code> interface is
	* used to obtain the display name.
	*
	* @param enumeration_ an <code>ObjectEntryEnumeration</code> which is used in data prefetching.
	* @param shell The <code>Shell</code> to use to obtain the objects chosen displayName.
	*/
	public DefaultBrowserObjectEntryEnumeration(ObjectEntryEnumeration enumeration_, Shell shell)
	{
		super(enumeration_, shell);
	}

   /**
	* Checks to see if the enumeration using the enumerator can return more objects.
	*
	* @return <code>true</code> if the enumeration contains more objects;
	* <code>false</code> otherwise.
	*/
	public boolean hasMoreElements()
	{
		boolean bHasMore = false;

		// Any index below size counts here, including -1, as long as there is data.
		if ((m_iEnumerationIndex < m_enumerationData.size()) && (m_enumerationData.size() != 0)) bHasMore = true;

		return bHasMore;
	}

   /**
	* Returns the virtual enumeration elements. This can be used iteratively to get
	* succesive elements.
	*
	* @return Object   Returns null if no more elements.
	*/
	public Object nextElement()
	{
		Object returnedElement = null;

		if ((m_iEnumerationIndex < m_enumerationData.size()) && (m_enumerationData.size() != 0))
		{
			// The position -1 is reached through previous, and is turned into 0 so the next call
			// returns the first entry.
			if (m_iEnumerationIndex == BENUMPOS_BEFOREENUM)
				m_iEnumerationIndex = BENUMPOS_FIRSTENTRY;

			returnedElement = m_enumerationData.elementAt(m_iEnumerationIndex);
			m_iEnumerationIndex++;
		}
		return returnedElement;
	}

   /**
	* Returns the enumeration objects. This can be used iteratively to get
	* succesive elements.
	*
	* @return ObjectEntry        Returns null if no more objects.
	*/
	public ObjectEntry next()
	{
		return ((ObjectEntry)nextElement());
	}

   /**
	* Move to the first element of the enumeration.
	*
	* @return always -1, as the count is not available.
	*/
	public int moveFirst()
	{
		m_iEnumerationIndex = 0;
		return -1;
	}

   /**
	* Move to the last element in the enumeration.
	*
	* @return always -1, as the count is not available.
	*/
	public int moveLast()
	{
		// With no data, this leaves the position at -1.
		m_iEnumerationIndex = m_enumerationData.size() - 1;
		return -1;
	}

   /**
	* Move to a specific element using the specified name as a
	* starting reference. Next call to next should match the index
	* returned.
	*
	* @param refDN DN to be searched for.
	*
	* @return 1 if an element was found, 0 otherwise.
	*/
	public int moveTo(String refDN)
	{
		// findEntry gives -1 only when there is no data and the position is already -1. In that
		// case 0 is returned and the position is unchanged.
		int iRet = findEntry(refDN);

		if (iRet != -1)
		{
			m_iEnumerationIndex = iRet;
			iRet = 1;
		}
		else
		{
			iRet = 0;
		}
		return iRet;
	}

   /**
	* Moves back one element and returns it.
	*
	* @return ObjectEntry   Returns null if the enumeration is at the beginning.
	*/
	public ObjectEntry previous()
	{
		ObjectEntry oe = null;

		if ((m_iEnumerationIndex == BENUMPOS_BEFOREENUM) || (m_enumerationData.size() == 0))
		{
			oe = null;
		}
		else
		{
			// Stepping back from the first entry returns null and parks at -1, so next then
			// returns the first entry again.
			if (m_iEnumerationIndex == BENUMPOS_FIRSTENTRY)
			{
				m_iEnumerationIndex = BENUMPOS_BEFOREENUM;
				oe = null;
			}
			else
			{
				// A position past the end is clamped to size, so previous returns the last entry.
				if (m_iEnumerationIndex >= m_enumerationData.size())
					m_iEnumerationIndex = m_enumerationData.size();
				m_iEnumerationIndex--;
				oe = (ObjectEntry)m_enumerationData.elementAt(m_iEnumerationIndex);
			}
		}
		return oe;
	}
}
