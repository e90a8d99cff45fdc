package com.novell.application.console.snapin;

/**
 * Filter entry of a ResultModifier.
 * The entry could be of type or name or both.
 */
public class ResultModifierFilterEntry implements java.io.Serializable {
	/**
	 * Both filters are kept as passed, without copying, and either may be null as far as
	 * getFiltered is concerned.
	 */
	private String [] typeFilter;
	private String nameFilter;

	/**
	 * Construct a ResultModifierFilterEntry
	 *
	 * @param nameFilter of this filter entry
	 * @param typeFilter of this filter entry
	 */
	public ResultModifierFilterEntry(String nameFilter, String [] typeFilter) {
		this.nameFilter = nameFilter;
		this.typeFilter = typeFilter;
	}

	/**
	 * Get type filter for this filter entry
	 *
	 * @return array of types for this filter entry
	 */
	public String[] getTypeFilter() {
		return typeFilter;
	}

	/**
	 * Get name filter for this filter entry
	 *
	 * @return name of this filter entry
	 */
	public String getNameFilter() {
		return nameFilter;
	}




	/**
	 * Compare this ResultModifierFilterEntry to specified object.
	 *
	 * @param o object to compare this entry to
	 * @return true if objects are equivalent
	 */
	public boolean equals(Object o) {
		if (!(o instanceof ResultModifierFilterEntry))
			return false;

			ResultModifierFilterEntry fent =
				(ResultModifierFilterEntry) o;

			// Either filter may be null; a non-null type array must have non-null elements.
			// Types must match in the
			// same order.
			if (this == fent)
				return true;
			else if (nameFilter == null ? fent.getNameFilter() != null
					: !nameFilter.equals(fent.getNameFilter()))
				return false;

			String [] tf1 = typeFilter;
			String [] tf2 = fent.getTypeFilter();
			if (tf1 == null || tf2 == null)
				return tf1 == tf2;
			if (tf1.length != tf2.length)
				return false;

			for (int i = 0; i < tf1.length; i++)
				if (!tf1[i].equals(tf2[i]))
					return false;

			return true;
		}

	/**
	 * Returns a hash code consistent with equals
	 */
	public int hashCode() {
		return (nameFilter == null ? 0 : nameFilter.hashCode()) * 31 + (typeFilter == null ? 0 : typeFilter.length);
	}
	}
