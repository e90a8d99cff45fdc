package com.novell.application.console.snapin;

import java.util.Arrays;

/**
  * Used to define a search mask for a search operation
  */
public class ResultModifierFilterEntry implements java.io.Serializable
{
	private String[] m_typeFilter;
	private String m_nameFilter;

	/**
	 * Both values are stored as given. The array is shared with the caller, not copied.
	 */
	public ResultModifierFilterEntry(String nameFilter, String[] typeFilter)
	{
		m_nameFilter = nameFilter;
		m_typeFilter = typeFilter;
	}

	public String[] getTypeFilter()
	{ return m_typeFilter; }

	public String getNameFilter()
	{ return m_nameFilter; }

	/**
	  * Determines if the specified object is equal to this
	  */
	public boolean equals(Object obj)
	{
		if (!(obj instanceof ResultModifierFilterEntry))
			return false;

		ResultModifierFilterEntry test = (ResultModifierFilterEntry)obj;
		if (this == test)
			return true;

		// Type filters are compared element by element in order, so {"a","b"} and {"b","a"}
		// differ.
		if ((m_nameFilter == null ? test.getNameFilter() == null : m_nameFilter.equals(test.getNameFilter())) &&
			Arrays.equals(m_typeFilter, test.getTypeFilter()))
		{
			return true;
		}
		return false;
	}

	/**
	  * Returns a hash code consistent with equals
	  */
	public int hashCode()
	{
		return (m_nameFilter == null ? 0 : m_nameFilter.hashCode()) * 31 + (m_typeFilter == null ? 0 : m_typeFilter.length);
	}
}
