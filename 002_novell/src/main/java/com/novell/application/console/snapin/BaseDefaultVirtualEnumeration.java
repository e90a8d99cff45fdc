package com.novell.application.console.snapin;

import com.objectspace.jgl.Array;

import java.util.NoSuchElementException;

/**
 *  Provides a virtualized enumation across the underlying data provided
 *  by an <code>ObjectEntryEnumeration</code>.
 *
 */
public class BaseDefaultVirtualEnumeration {
	protected Array m_enumerationData;
	protected int m_iEnumerationIndex;
	protected Shell m_shell;

	/**
	 * Data for a Virtual Enumeration is retrieved from an underlying
	 * <code>ObjectEntryEnumeration</code>.
	 *
	 * @param enumerationData The data for this
	 * <code>BaseDefaultVirtualEnumeration</code> The object is put
	 * in an array so the enumeration can be virtualized.
	 * @param shell The <code>Shell</code> containing the enumeration.
	 * can be <code>null</code>.  The shell is used to map from the internal
	 * name of each <code>ObjectEntry</code> to the "display name" of the
	 * object the entry represents.  The display name is used to implement
	 * functions like search for specific name.
	 */
	public BaseDefaultVirtualEnumeration(ObjectEntryEnumeration enumerationData,
			Shell shell) {
		m_shell = shell;
		// The whole source is copied into memory here so the cursor can move both ways. The source
		// is exhausted afterwards.
		m_enumerationData = new Array();
		ObjectEntry entry;

		if (enumerationData != null) {
			while (enumerationData.hasMoreElements()) {
				try {
					entry = enumerationData.next();
					m_enumerationData.add(entry);
				}
				catch (NoSuchElementException ex) {
					// If the source ends early, the entries read so far are kept.
					break;
				}
			}
		}
		m_iEnumerationIndex = 0;
	}


	/**
	 * All data is already held in memory, so block size and refresh have no effect.
	 */
	public void setBlockSize(int size) {}


	public void refresh() {}


	/**
	 * Find the "best" match for the specified string entry in the array of
	 * entries. The "best" match is defined as the longest string from the
	 * startng position that matches the beginning of the entry in the array of
	 * entries
	 *
	 * @return     The index of the entry in the array of entries which
	 *      best matches the provided string
	 */
	protected int findEntry(String entryName) {
		int largestMatchLength = 0;
		int pos = -1;
		boolean matchAnyCase = false;
		String sName;
		ObjectEntry entry;

		// A null or empty name selects index 0, even when the list is empty.
		if (entryName == null || entryName.length() == 0) {
			// trivial search for nothing
			return 0;
		}

		// First try case sensitive search.  Then try case insensitive search.
		for (int j = 0; j < 2; j++) {
			for (int i = 0; i < m_enumerationData.size(); i++) {
				// Get the name or label for this object
				entry = (ObjectEntry) m_enumerationData.at(i);
				sName = getDisplayNameForObject(entry);
				// go through the object name, looking for matches with entryName
				for (int k = 1; k <= sName.length(); k++) {
					if (entryName.length() >= k) {
						// Only prefixes no longer than entryName are tested. For example, "Adm"
						// against "Admin" gives a 3-character match.
						if (entryName.regionMatches(matchAnyCase, 0, sName, 0, k)) {
							// A full-length match returns at once. In the first pass it must match
							// case exactly; in the second pass, ignoring case is enough.
							if (k == sName.length() && k == entryName.length()) {
								// take a perfect match
								return i;
							}
							else if (largestMatchLength < k) {
								// remember the biggest match
								largestMatchLength = k;
								// Only a strictly longer match replaces pos, so on ties the
								// earliest entry wins. A case-exact prefix from the first pass is
								// kept unless the second pass finds a longer one.
								pos = i;
							}
						}
					}
				}
			}
			matchAnyCase = true;
		}
		if (pos != -1) {
			return pos;
		}

		// Nothing was found.  Return the insertion point for this entry
		// in the list.
		for (int i = 0; i < m_enumerationData.size(); i++) {
			sName = getDisplayNameForObject((ObjectEntry) m_enumerationData.at(i));
			// Case-sensitive ordinal comparison gives the first entry not less than the name; this
			// is an insertion point only if the entries are sorted by display name.
			if (entryName.compareTo(sName) <= 0) {
				return i;
			}
		}
		if (m_enumerationData.size() != 0) {
			// When no entry sorts after the name, the cursor moves to the last entry and that
			// index is returned. On an empty list the current index is returned unchanged.
			m_iEnumerationIndex = m_enumerationData.size() - 1;
		}
		return m_iEnumerationIndex;
	}


	protected String getDisplayNameForObject(ObjectEntry entry) {
		String name;

		// Without a shell, the raw entry name is used for matching.
		if (m_shell == null) {
			name = entry.getName();
		}
		else {
			name = m_shell.getDisplayName(entry);
		}
		return name;
	}

}
