/*
 * Gives single-step and block access to the entries the base class copied into its array. The
 * cursor can also hold -1 (before the first entry) or -2 (past the last). getNext reads forward
 * and advances the cursor. getPrev steps the cursor back, reuses getNext to fill its result and
 * then sets the cursor itself. next and previous call these with a count of one and return null
 * when nothing is read.
 */
package com.novell.application.console.snapin;

public class DefaultIndexedObjectEntryEnumeration
	extends BaseDefaultVirtualEnumeration
	implements IndexedObjectEntryEnumeration {

	private final static int BEFORE_START_INDEX = -1;
	private final static int PAST_END_INDEX = -2;

	public DefaultIndexedObjectEntryEnumeration(ObjectEntryEnumeration objectEnumeration,
			Shell shell) {
		super(objectEnumeration, shell);
	}


	public boolean hasMoreElements() {
		if (m_iEnumerationIndex == PAST_END_INDEX) {
			return false;
		}
		else if (m_iEnumerationIndex < m_enumerationData.size()) {
			return true;
		}
		else {
			return false;
		}
	}


	public Object nextElement() {
		ObjectEntry next = null;

		ObjectEntry array[] = getNext(1);
		if (array.length != 0) {
			next = array[0];
		}
		return next;
	}


	public ObjectEntry next() {
		return ( ObjectEntry ) nextElement();
	}


	public ObjectEntry previous() {
		ObjectEntry prev = null;

		ObjectEntry array[] = getPrev(1);
		if (array.length != 0) {
			prev = array[0];
		}
		return prev;
	}


	public int moveFirst() {
		m_iEnumerationIndex = 0;
		return m_iEnumerationIndex;
	}


	public int moveLast() {
		if (m_enumerationData.size() != 0) {
			m_iEnumerationIndex = m_enumerationData.size() - 1;
		}
		else {
			m_iEnumerationIndex = 0;
		}

		return m_iEnumerationIndex;
	}


	public int moveTo(int position) {
		// A position at or beyond the size parks the cursor past the end, e.g. position 4 in a
		// list of 4.
		if (position < m_enumerationData.size()) {
			m_iEnumerationIndex = position;
		}
		else {
			m_iEnumerationIndex = PAST_END_INDEX;
		}
		return m_iEnumerationIndex;
	}


	public int moveTo(String name) throws SnapinException {
		int index = findEntry(name);
		if (index != -1) {
			m_iEnumerationIndex = index;
			return m_iEnumerationIndex;
		}
		// When findEntry gives -1, the sentinel cursors become real indexes: before-start becomes
		// 0, and past-end becomes the last index, or 0 for an empty list.
		if (m_iEnumerationIndex == BEFORE_START_INDEX) {
			m_iEnumerationIndex = 0;
		}
		else if (m_iEnumerationIndex == PAST_END_INDEX) {
			m_iEnumerationIndex = 0;
			if (m_enumerationData.size() != 0) {
				m_iEnumerationIndex = m_enumerationData.size() - 1;
			}
		}

		return m_iEnumerationIndex;
	}


	public ObjectEntry[] getNext(int count) {
		if (m_iEnumerationIndex == PAST_END_INDEX || count == 0) {
			return new ObjectEntry[0];
		}

		if (m_iEnumerationIndex == BEFORE_START_INDEX) {
			m_iEnumerationIndex = 0;
		}

		// count is clipped to what remains: cursor 3, size 4, count 5 reads one entry. The cursor
		// then reaches 4 and is set to past-end. With an empty list the count clips to 0, so the
		// result is an empty array and the cursor becomes past-end.
		if (m_iEnumerationIndex + count > m_enumerationData.size()) {
			count = m_enumerationData.size() - m_iEnumerationIndex;
		}

		ObjectEntry arrayReply[];

		arrayReply = new ObjectEntry[count];
		for (int i = 0; i < count; i++) {
			arrayReply[i] = null;
			if (m_iEnumerationIndex < m_enumerationData.size()) {

				arrayReply[i] = ( ObjectEntry ) m_enumerationData.at(m_iEnumerationIndex);
				m_iEnumerationIndex++;
			}
		}
		if (m_iEnumerationIndex >= m_enumerationData.size()) {
			m_iEnumerationIndex = PAST_END_INDEX;
		}

		return arrayReply;
	}


	public ObjectEntry[] getPrev(int count) {
		if (m_iEnumerationIndex == BEFORE_START_INDEX || count == 0) {
			return new ObjectEntry[0];
		}

		if (m_iEnumerationIndex == PAST_END_INDEX) {
			m_iEnumerationIndex = m_enumerationData.size();
		}

		boolean setToFirst = false;
		if (m_iEnumerationIndex - count < 0) {
			// This reduces count to the cursor value: cursor 2, count 5 reads entries 0 and 1 and
			// then leaves the cursor before the start.
			count = count + (m_iEnumerationIndex - count);
			setToFirst = true;
			m_iEnumerationIndex = 0;
		}
		else {
			m_iEnumerationIndex = m_iEnumerationIndex - count;
		}

		// The cursor is restored because getNext moves it forward: cursor 5, count 2 returns
		// entries 3 and 4 and leaves the cursor at 3.
		int savedIndex = m_iEnumerationIndex;
		ObjectEntry array[] = getNext(count);
		m_iEnumerationIndex = savedIndex;
		if (setToFirst) {
			m_iEnumerationIndex = BEFORE_START_INDEX;
		}

		return array;
	}


	public int getCount() {
		return m_enumerationData.size();
	}
}
