/*
 * Bundles the settings that shape a listing of objects: a sort key, a sort order, a flag for
 * searching sub-containers, and an ordered list of filter entries. Filters are added one at a time
 * and read back as a fresh typed array. Equality and hash code use only the two sort keys and the
 * filters, so modifiers that differ only in name or sub-container flag compare equal.
 */
package com.novell.application.console.snapin;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Vector;

/**
  * Holds search and view modification information
  */
public class ResultModifier implements Serializable
{
	/**
	  * SortBy select key - Unsorted
	  */
	public static final int SORTBY_KEY_UNSORTED = 0;
	/**
	  * SortBy select key - Type
	  */
	public static final int SORTBY_KEY_TYPE = 1;
	/**
	  * SortBy select key - Name
	  */
	public static final int SORTBY_KEY_NAME = 2;
	/**
	  * SortBy select key - Type:Name
	  */
	public static final int SORTBY_KEY_TYPE_NAME = 3;

	/**
	  * SortOrder select key - Ascending
	  */
	public static final int SORTORDER_KEY_ASCENDING = 0;
	/**
	  * SortOrder select key - Decending
	  */
	public static final int SORTORDER_KEY_DECENDING = 1;

	private String m_descriptiveName = null;
	/**
	 * Defaults to sorting by type then name, ascending, which the one-argument constructor keeps,
	 * along with an empty filter list.
	 */
	private int m_sortByKey = SORTBY_KEY_TYPE_NAME;
	private int m_sortOrderKey = SORTORDER_KEY_ASCENDING;
	private boolean m_subContainerSearch = false;
	/**
	 * Keeps filter entries in the order they were added; addFilter keeps nulls out.
	 */
	private Vector filters = new Vector();

	public ResultModifier(String descriptiveName)
	{
		m_descriptiveName = descriptiveName;
	}

	public ResultModifier(String descriptiveName, int sortByKey,
				int sortOrderKey, ResultModifierFilterEntry filter)
	{
		m_descriptiveName = descriptiveName;
		m_sortByKey = sortByKey;
		m_sortOrderKey = sortOrderKey;
		m_subContainerSearch = false;

		addFilter(filter);
	}

	public ResultModifier(String descriptiveName, int sortByKey,
				int sortOrderKey, ResultModifierFilterEntry filter,
				boolean subContainerSearch)
	{
		m_descriptiveName = descriptiveName;
		m_sortByKey = sortByKey;
		m_sortOrderKey = sortOrderKey;
		m_subContainerSearch = subContainerSearch;

		addFilter(filter);
	}

	/**
	  * Determines if the specified object is equal to this
	  */
	public boolean equals(Object obj)
	{
		if (!(obj instanceof ResultModifier))
			return false;

		ResultModifier test = (ResultModifier)obj;
		if (this == test)
			return true;

		if (m_sortByKey == test.getSortByKey() &&
			m_sortOrderKey == test.getSortOrderKey())
		{
			int cnt = filters.size();
			ResultModifierFilterEntry[] entriesT = test.getFilters();
			// Filters must match in count and pairwise in position, so the same entries in a
			// different order are unequal.
			if (cnt == entriesT.length)
			{
				for (int i=0; i < cnt; i++)
				{
					if (!entriesT[i].equals(filters.elementAt(i)))
						return false;
				}
				return true;
			}
		}
		return false;
	}
	
	/**
	  * Returns a hash code consistent with equals
	  */
	public int hashCode()
	{
		// Uses only the sort keys and the filter count, all of which equals also compares, so
		// equal modifiers share a hash; type-name ascending with two filters gives (3*31+0)*31+2 =
		// 2885.
		return (m_sortByKey * 31 + m_sortOrderKey) * 31 + filters.size();
	}

	private Object vectorToArray(Vector vector, Class classType)
	{
		// Creates the array with the given component type through reflection so the caller can
		// cast it to a typed array.
		Object array = Array.newInstance(classType, vector.size());
		for (int i=0; i < vector.size(); i++)
			Array.set(array, i, vector.elementAt(i));

		return array;
	}


	public String getDescriptiveName()
	{ return m_descriptiveName; }

	public void setSortByKey(int key)
	{ m_sortByKey = key; }

	public int getSortByKey()
	{ return m_sortByKey; }

	public void setSortOrderKey(int key)
	{ m_sortOrderKey = key; }

	public int getSortOrderKey()
	{ return m_sortOrderKey; }

	public boolean isSubContainerSearch()
	{ return m_subContainerSearch; }

	public void setSubContainerSearch(boolean b)
	{ m_subContainerSearch = b; }

	public void addFilter(ResultModifierFilterEntry filter)
	{
		if (filter != null)
			filters.addElement(filter);
	}

	/**
	 * Replaces the list instead of emptying it; arrays returned earlier by getFilters are separate
	 * arrays either way.
	 */
	public void clearFilters()
	{ filters = new Vector(); }

	public ResultModifierFilterEntry[] getFilters()
	{ return (ResultModifierFilterEntry[])vectorToArray(filters, ResultModifierFilterEntry.class); }

	/**
	 * A filter counts only if it has a non-empty name pattern or at least one non-null type, so
	 * entries with no name and only null types leave the result unfiltered.
	 */
	public boolean getFiltered()
	{
		for (int i=0; i < filters.size(); i++)
		{
			ResultModifierFilterEntry entry = (ResultModifierFilterEntry)filters.elementAt(i);
			if (entry != null)
			{
				String nameFilter = entry.getNameFilter();
				if ( (nameFilter != null) && (nameFilter.length() != 0) )
					return true;

				String[] typeFilters = entry.getTypeFilter();
				if ( (typeFilters != null) && (typeFilters.length != 0) )
				{
					for (int j=0; j < typeFilters.length; j++)
					{
						if (typeFilters[j] != null)
							return true;
					}
				}
			}
		}
		return false;
	}
}
