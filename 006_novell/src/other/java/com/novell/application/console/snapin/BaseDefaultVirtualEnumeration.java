/*
 * Copies every entry of an ObjectEntryEnumeration into a Vector when constructed and keeps one
 * cursor, m_iEnumerationIndex, that subclasses move. findEntry maps a name to a position by
 * comparing display names, which come from the Shell or from the entry's own name when no Shell is
 * given.
 */
package com.novell.application.console.snapin;

import java.util.NoSuchElementException;
import java.util.Vector;

/**
*
* <code>BaseDefaultVirtualEnumeration</code> is base class to provide default
* <code>Vector</code> based virtual enumeration capabilities.
*
*/
public class BaseDefaultVirtualEnumeration
{

	protected Vector m_enumerationData;
	protected int m_iEnumerationIndex;
	protected Shell m_shell;

	public BaseDefaultVirtualEnumeration( ObjectEntryEnumeration enumeration_, Shell shell_ )
	{
		m_shell = shell_;
		m_enumerationData = new Vector();
		ObjectEntry oe;
		if( enumeration_ != null )
		{
			while( enumeration_.hasMoreElements() == true)
			{
				try
				{
					// next() may throw even after hasMoreElements returned true; the loop then
					// keeps whatever was read so far.
					oe = enumeration_.next();
					m_enumerationData.addElement(oe);
				}
				catch(NoSuchElementException e)
				{
					break;
				}
			}
		}
		m_iEnumerationIndex = 0;
	}

	public void setBlockSize(int iBlockSize) {};

	public void refresh() {};

	// Looks for an exact match first, then the longest prefix match (case sensitive
	// pass before case insensitive pass), then the first name not less than the given one.
	protected int findEntry(String name)
	{
		int i;
		int j;
		int iRet = -1;
		int iLargestMatch = 0;
		int iCompareRet;

		if((name == null) || (name.length() == 0))
			return 0;

		boolean bIgnoreCase = false;

		// Pass i=0 compares case-sensitively and i=1 ignores case; iLargestMatch carries over, so
		// the second pass only wins with a strictly longer prefix.
		for(i = 0; i < 2; i++)
		{
			for(j = 0; j < m_enumerationData.size(); j++)
			{
				int w;
				String s = getDisplayNameForObject((ObjectEntry)m_enumerationData.elementAt(j));

				for(w = 1; w <= s.length(); w++)
				{
					if(name.length() >= w)
					{
						if(name.regionMatches(bIgnoreCase, 0, s, 0, w))
						{
							if((w == s.length()) && (w == name.length()))
								return j;

							if(iLargestMatch < w)
							{
								iLargestMatch = w;
								iRet = j;
							}
						}
					}
				}
			}
			bIgnoreCase = true;
		}
		if(iRet != -1)
			return iRet;

		// Example with entries "Alpha","Beta": "Bx" shares prefix "B" and returns 1, while "Carl"
		// shares no prefix and sorts after both, so it falls through below.
		for(i = 0; i < m_enumerationData.size(); i++)
		{
			String s = getDisplayNameForObject((ObjectEntry)m_enumerationData.elementAt(i));
			iCompareRet = name.compareTo(s);
			if(iCompareRet <= 0)
				return i;
		}
		// Reaching here moves the cursor itself to the last index (1 in the example) and returns
		// it; with no entries the current index is returned unchanged.
		if(m_enumerationData.size() != 0)
			m_iEnumerationIndex = (m_enumerationData.size() - 1);
		return m_iEnumerationIndex;
	}


	protected String getDisplayNameForObject(ObjectEntry oe)
	{
		String s;
		if(m_shell == null)
			s = oe.getName();
		else
			s = m_shell.getDisplayName(oe);

		return s;
	}

}
