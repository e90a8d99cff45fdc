package com.novell.application.console.snapin;

import com.novell.application.console.shell.Utilities;
import com.objectspace.jgl.Array;

import java.io.Serializable;

/**
 * A ResultModifier describes a set of criteria that is used to modify
 * the set of results returned by <code>getChildren()</code>.  The
 * ResultModifier is passed as a parameter to <code>getChildren()</code>.
 *
 * See Also: Shell.getChildren
 */
public class ResultModifier implements Serializable {
	/**
	 * Sort keys. SortModifiedEnumeration sorts only for TYPE, NAME and TYPE_NAME. UNSORTED and any
	 * other value leave the source order unchanged.
	 */
	public final static int SORTBY_KEY_UNSORTED            = 0;
	public final static int SORTBY_KEY_TYPE                = 1;
	public final static int SORTBY_KEY_NAME                = 2;
	public final static int SORTBY_KEY_TYPE_NAME           = 3;

	/**
	 * Sort orders. SortModifiedEnumeration treats every value other than ASCENDING as descending.
	 */
	public final static int SORTORDER_KEY_ASCENDING        = 0;
	public final static int SORTORDER_KEY_DECENDING        = 1;

	private String         descriptiveName;
	/**
	 * Defaults are TYPE_NAME, ascending. In SortModifiedEnumeration, TYPE_NAME orders by object
	 * name, the same as NAME, with containers first.
	 */
	private int sortByKey = SORTBY_KEY_TYPE_NAME;
	private int sortOrderKey = SORTORDER_KEY_ASCENDING;

	private boolean        subContainerSearch = false;
	/**
	 * Never holds null, because addFilter drops null entries. Insertion order is kept and matters
	 * to equals.
	 */
	private Array          filters = new Array();

/**
 * Keeps the default sort, no filters and no sub-container search.
 */
public ResultModifier(String descriptiveName)
{
	this.descriptiveName = descriptiveName;
}

/**
 * Construct a ResultModifier
 *
 * @param descriptiveName user visible name of this ResultModifier
 * @param sortBy of this ResultModifier
 * @param sortOrder of this ResultModifier
 * @param filter of this ResultModifier
 */
public ResultModifier(String descriptiveName, 
		int sortBy, int sortOrder, ResultModifierFilterEntry filter)
{
	this.descriptiveName = descriptiveName;
	this.sortByKey = sortBy;
	this.sortOrderKey = sortOrder;
	this.subContainerSearch = false;
	// A null filter leaves the filter list empty.
	addFilter(filter);
}

/**
 * Construct a ResultModifier
 *
 * @param descriptiveName of this ResultModifier
 * @param sortBy of this ResultModifier
 * @param sortOrder of this ResultModifier
 * @param filter of this ResultModifier
 * @param subSearch subContainerSearch flag for this ResultModifier
 */
public ResultModifier(String descriptiveName, 
		int sortBy, int sortOrder, ResultModifierFilterEntry filter, boolean subSearch)
{
	this.descriptiveName = descriptiveName;
	this.sortByKey = sortBy;
	this.sortOrderKey = sortOrder;
	this.subContainerSearch = subSearch;
	addFilter(filter);
}


/**
 * Compare this ResultModifier to specified object.
 *
 * @param o object to compare this entry to
 * @return true if objects are equivalent
 */
public boolean equals(Object o)
{
	if (!(o instanceof ResultModifier))
		return false;

	ResultModifier rms = (ResultModifier) o;

	if (this == rms) 
		return true;

	// The descriptive name and the sub-container flag take no part in equality.
	if (sortByKey != rms.getSortByKey() ||
	    sortOrderKey != rms.getSortOrderKey()) 
		return false;

	int fil_sz = filters.size();
	ResultModifierFilterEntry[] fil_entries = rms.getFilters();
	if (fil_sz != fil_entries.length) 
		return false;

	// Filters are compared pairwise by position, so the same entries in another order are not
	// equal.
	for (int i = 0; i < fil_sz; i++) 
		if (!fil_entries[i].equals(filters.at(i))) 
			return false;

	return true;
}

/**
 * Returns a hash code consistent with equals
 */
public int hashCode()
{
	return (sortByKey * 31 + sortOrderKey) * 31 + filters.size();
}


/**
 * Gets the descriptiveName of this ResultModifier
 *
 * @return descriptiveName of this ResultModifier
 */
public String getDescriptiveName()
{
	return descriptiveName;
}


/**
 * Sets the SortBy criteria of this ResultModifier
 * 
 * @param key sortBy key for this ResultModifier
 */
public void setSortByKey(int key)
{
	sortByKey = key;
}

/**
 * Gets the SortBy criteria of this ResultModifier
 *
 * @return SortBy key for this ResultModifier
 */
public int getSortByKey()
{
	return sortByKey;
}


/**
 * Sets sort order of this ResultModifier
 *
 * 	SORTORDER_KEY_ASCENDING or SORTORDER_KEY_DECENDING
 * 
 * @param key sort order key for this ResultModifier
 */
public void setSortOrderKey(int key)
{
	sortOrderKey = key;
}


/**
 * Gets the sort order of this ResultModifier
 *
 * @return sort order key for this ResultModifier
 */
public int getSortOrderKey()
{
	return sortOrderKey;
}


/**
 * Indicates if the search criteria of this ResultModifier
 * contain a sub container search
 *
 * @return true indicates a sub container search false otherwise
 */
public boolean isSubContainerSearch()
{
	return subContainerSearch;
}

/**
 * Sets sub container search of this ResultModifier
 *
 * @param subContainerSearch true indicates sub container search false otherwise
 */
public void setSubContainerSearch(boolean subContainerSearch)
{
	this.subContainerSearch = subContainerSearch;
}



/**
 * Add a filter entry to this ResultModifier
 *
 * @param filter entry to be added to this ResultModifier
 */
public void addFilter(ResultModifierFilterEntry filter)
{
	if (filter != null)
		filters.add(filter);
}


/**
 * Removes all filter entries for this ResultModifier
 */
public void clearFilters()
{
	// Afterwards getFiltered returns false and equals sees an empty filter list.
	filters = new Array();
}


/**
 * Get the filters used to limit the result set.
 *
 * @return an array of filter entries
 */
public ResultModifierFilterEntry[] getFilters() {
	// The element class is resolved once, cached in the static field below and reused on later
	// calls.
	return (ResultModifierFilterEntry[])
		 Utilities.jglArrayToArray(filters, 
	class$com$novell$application$console$snapin$ResultModifierFilterEntry != null ? 
	class$com$novell$application$console$snapin$ResultModifierFilterEntry : 
	(class$com$novell$application$console$snapin$ResultModifierFilterEntry = classForName
	("com.novell.application.console.snapin.ResultModifierFilterEntry")));
}


/**
 * Indicates if any filter entry has a non-empty name filter
 * or a non-null type.
 *
 * @return true if this ResultModifier filters the results
 */
public boolean getFiltered() {
	// Null entries are skipped. An empty name filter does not count, and a type array counts only
	// if it has a non-null element: entry("", {null}) gives false, entry(null, {"x"}) gives true.
	for (int i = 0; i < filters.size(); i++) {
		ResultModifierFilterEntry fentry =
			(ResultModifierFilterEntry) filters.at(i);
		if (fentry == null)
			continue;
		String	filter = fentry.getNameFilter();
		if (filter != null && filter.length() != 0)
			return true;
		String [] types = fentry.getTypeFilter();
		if (types == null || types.length == 0)
			continue;
		for (int j = 0; j < types.length; j++) {
			if (types[j] != null)
				return true;
		}
	}
	return false;
}
	static Class class$com$novell$application$console$snapin$ResultModifierFilterEntry;

	/**
	 * Rethrows as NoClassDefFoundError, an unchecked Error, so getFilters needs no throws clause.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError (e.getMessage());
		}
	}

}
