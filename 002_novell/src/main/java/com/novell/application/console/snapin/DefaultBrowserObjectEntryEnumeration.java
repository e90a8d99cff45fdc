/*
 * A two-way cursor over the entries of an ObjectEntryEnumeration, with its position held in the
 * inherited m_iEnumerationIndex. Forward reads return the entry at the index and then advance it,
 * while previous steps back first and then reads, and -1 marks a position before the first entry.
 */
package com.novell.application.console.snapin;

public class DefaultBrowserObjectEntryEnumeration
	extends BaseDefaultVirtualEnumeration
	implements BrowserObjectEntryEnumeration {

	private final static int firstIndex = 0;
	private final static int beforeStartIndex = -1;

	public DefaultBrowserObjectEntryEnumeration(ObjectEntryEnumeration enumerationData,
			Shell shell) {
		super(enumerationData, shell);
	}


	public boolean hasMoreElements() {
		if ((m_iEnumerationIndex < m_enumerationData.size()) &&
				(m_enumerationData.size() != 0)) {
			return true;
		}
		else {
			return false;
		}
	}


	public Object nextElement() {
		Object reply;

		// Past the end or on empty data this returns null rather than throwing.
		if ((m_iEnumerationIndex >= m_enumerationData.size()) ||
				(m_enumerationData.size() == 0)) {
			return null;
		}
		if (m_iEnumerationIndex == beforeStartIndex) {
			m_iEnumerationIndex = firstIndex;
		}
		reply = m_enumerationData.at(m_iEnumerationIndex);
		m_iEnumerationIndex++;
		return reply;
	}


	public ObjectEntry next() {
		return ( ObjectEntry ) nextElement();
	}


	public int moveFirst() {
		m_iEnumerationIndex = firstIndex;
		// Both move methods return -1 whatever the new position is.
		return beforeStartIndex;
	}


	public int moveLast() {
		// On empty data this yields -1, the before-start mark.
		m_iEnumerationIndex = m_enumerationData.size() - 1;
		return beforeStartIndex;
	}


	public int moveTo(String name) {
		int index = findEntry(name);

		if (index != -1) {
			m_iEnumerationIndex = index;
			// The matched entry is the next one nextElement returns.
			return 1;
		}
		else {
			return 0;
		}
	}


	public ObjectEntry previous() {
		if ((m_iEnumerationIndex == beforeStartIndex) ||
				(m_enumerationData.size() == 0)) {
			return null;
		}
		else if (m_iEnumerationIndex == firstIndex) {
			m_iEnumerationIndex = beforeStartIndex;
			return null;
		}
		else {
			// An index at or past the end is clamped to size, so with 3 entries the decrement
			// lands on entry 2.
			if (m_iEnumerationIndex >= m_enumerationData.size()) {
				m_iEnumerationIndex = m_enumerationData.size();
			}
			m_iEnumerationIndex--;
			return ( ObjectEntry ) m_enumerationData.at(m_iEnumerationIndex);
		}
	}
}
