package com.novell.application.console.util.vlist;

import com.novell.application.console.snapin.ObjectEntry;
import com.objectspace.jgl.Array;

import javax.swing.ListSelectionModel;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Selection model keyed by ObjectEntry instead of row index. selectedEntries holds each entry at
 * most once, and firstEntry and lastEntry are the anchor and lead. Every change fires one
 * SListSelectionEvent that lists the affected entries.
 */
public class DefaultSListSelectionModel
{
	Array selectedEntries = new Array();
	ObjectEntry firstEntry;
	ObjectEntry lastEntry;
   
	EventListenerList listenerList = new EventListenerList();
	int selectionMode = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;

	/**
	 * @param mode one of SINGLE, SINGLE_INTERVAL or MULTIPLE_INTERVAL; other values are ignored
	 */
	public void setSelectionMode(int mode) {
		switch (mode) {
			case ListSelectionModel.SINGLE_SELECTION: 
			case ListSelectionModel.SINGLE_INTERVAL_SELECTION:		// treated as multiple interval selection
			case ListSelectionModel.MULTIPLE_INTERVAL_SELECTION: 
				// SINGLE_INTERVAL is stored as MULTIPLE_INTERVAL, so getSelectionMode never
				// returns SINGLE_INTERVAL_SELECTION.
				if (mode == ListSelectionModel.SINGLE_INTERVAL_SELECTION) mode = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
				selectionMode = mode;
				break;
			// Any other value leaves the current mode unchanged.
			default:
		}
	}

	/**
	 * @return the selection mode
	 */
	public int getSelectionMode()
	{
		return selectionMode;
	}

	void setSelectedEntry(ObjectEntry entry)
	{
		ObjectEntry[] entries = new ObjectEntry[1];
		entries[0] = entry;
		setSelectedEntries(entries);
	}

	/**
	 * @param entries The new selection; an empty array clears the selection
	 */
	void setSelectedEntries(ObjectEntry[] entries)
	{
		// An empty array goes to clearSelection, which also nulls the anchor and lead. Without
		// this return, entries[0] below would throw.
		if (entries.length == 0) {
			clearSelection();
			return;
		}
		// override the requested selection based on mode
		if (selectionMode == ListSelectionModel.SINGLE_SELECTION && entries.length > 1) {
			ObjectEntry[] temp = entries;
			entries = new ObjectEntry[1];
			entries[0] = temp[0];
		}
		// build the array of affected objects for the event
		ObjectEntry[] affected = new ObjectEntry[entries.length+selectedEntries.size()];
		for (int i=0; i < entries.length; i++) {
			affected[i] = entries[i];
		}
		for (int i=0; i < selectedEntries.size(); i++) {
			affected[i+entries.length] = (ObjectEntry)selectedEntries.at(i);
		}
		// now set the new selected entry set
		selectedEntries = new Array();
		firstEntry = entries[0];
		lastEntry = entries[entries.length-1];
		for (int i=0; i < entries.length; i++) {
			if (!isSelected(entries[i])) selectedEntries.add(entries[i]);
		}
		fireValueChanged(new SListSelectionEvent(this, affected, true));
	}

	/**
	 * @param entry The entry to add to the selection
	 */
	void addSelectedEntry(ObjectEntry entry)
	{
		ObjectEntry[] entries = new ObjectEntry[1];
		entries[0] = entry;
		addSelectedEntries(entries);
	}

	/**
	 * @param entries The entries to add to the selection
	 */
	void addSelectedEntries(ObjectEntry[] entries)
	{
		if (entries.length == 0) return;
		// In single mode, adding replaces the whole selection with the first entry.
		if (selectionMode == ListSelectionModel.SINGLE_SELECTION) {
			setSelectedEntry(entries[0]);
			return;
		}
		// The old anchor and lead are kept so the event reports them as well as the new ones.
		ObjectEntry oldFirst = firstEntry;
		ObjectEntry oldLast = lastEntry;
		// update the first/last selected entries
		firstEntry = entries[0];
		lastEntry = entries[entries.length-1];
		for (int i=0; i < entries.length; i++) {
			if (!isSelected(entries[i])) selectedEntries.add(entries[i]);
		}
		// Counts the new entries plus each old anchor or lead that is non-null. For example, 3
		// entries with both set gives 5.
		int size = entries.length;
		if (oldFirst != null) size++;
		if (oldLast != null) size++;
		// now build the array of affected objects for the event
		
		ObjectEntry[] affected = new ObjectEntry[size];
		for (int i=0; i < entries.length; i++) {
			affected[i] = entries[i];
		}
		int i = entries.length;
		if (oldFirst != null) affected[i++] = oldFirst;
		if (oldLast != null) affected[i] = oldLast;
		fireValueChanged(new SListSelectionEvent(this, affected, true));
	}


	/**
	 * @param entry to remove from the selections list
	 */
	void removeSelectedEntry(ObjectEntry entry)
	{
		ObjectEntry[] entries = new ObjectEntry[1];
		entries[0] = entry;
		removeSelectedEntries(entries);
	}

	/**
	 * @param entries The entries to remove from the selection
	 */
	void removeSelectedEntries(ObjectEntry[] entries)
	{
		// Nothing to remove and no event is fired.
		if ((entries.length == 0) || (selectedEntries.size() == 0)) return;
		boolean changedFirst=false, changedLast=false;
		ObjectEntry oldFirst = firstEntry;
		ObjectEntry oldLast = lastEntry;
		for (int i=0; i < entries.length; i++) {
			// A removed anchor or lead moves to a neighbouring selected entry, found before this
			// entry leaves selectedEntries. getAdjacentEntry returns null once nothing else is
			// selected.
			if (firstEntry != null && firstEntry.equals(entries[i])) {
				firstEntry = getAdjacentEntry(firstEntry);
				changedFirst = true;
			}
			if (lastEntry != null && lastEntry.equals(entries[i])) {
				lastEntry = getAdjacentEntry(lastEntry);
				changedLast = true;
			}
			selectedEntries.remove(entries[i]);
		}
		// The old anchor and lead are added only when they changed.
		int size = entries.length;
		if (changedFirst) size++;
		if (changedLast) size++;
		// now build the array of affected entries
		ObjectEntry[] affected = new ObjectEntry[size];
		for (int i=0; i < entries.length; i++) {
			affected[i] = entries[i];
		}
		int i = entries.length;
		if (changedFirst) affected[i++] = oldFirst;		
		if (changedLast) affected[i] = oldLast;
		fireValueChanged(new SListSelectionEvent(this, affected, true));
	}

	/**
	 * @param entry The entry to check
	 * @return true if the entry is currently selected
	 */
	boolean isSelected(ObjectEntry entry)
	{
		boolean found = false;
		if (indexOfSelected(entry) != -1) found = true;
		return found;
	}

	/**
	 * @return an array comprised of all the selected entries
	 */
	ObjectEntry[] getSelectedEntries()
	{
		// Returns a new array, so changing it does not alter the selection.
		ObjectEntry[] entries = new ObjectEntry[selectedEntries.size()];
		for (int i=0; i < selectedEntries.size(); i++) {
			entries[i] = (ObjectEntry)selectedEntries.at(i);
		}
		return entries;
	}

	/**
	 * @return the ObjectEntry first in the list of selected entries (anchor)
	 */
	ObjectEntry getFirstSelectedEntry()
	{
		return firstEntry;
	}

	/**
	 * @return the ObjectEntry last in the list of selected entries (lead)
	 */
	ObjectEntry getLastSelectedEntry()
	{
		return lastEntry;
	}

	/**
	 * Clear current entry selections
	 */
	void clearSelection()
	{
		// Snapshot taken before the reset so the event names every deselected entry. With nothing
		// selected the event carries an empty array.
		ObjectEntry[] entries = new ObjectEntry[selectedEntries.size()];
		for (int i=0; i < selectedEntries.size(); i++) {
			entries[i] = (ObjectEntry)selectedEntries.at(i);
		}
		// now clear the selected entry set
		selectedEntries = new Array();
		firstEntry = null;
		lastEntry = null;
		fireValueChanged(new SListSelectionEvent(this, entries, true));
	}

	/**
	 * @return true if the selection list is empty
	 */
	boolean isSelectionEmpty()
	{
		if (selectedEntries.size() == 0) {
			return true;
		}
		else {
			return false;
		}
	}

	public void addListSelectionListener(ListSelectionListener l) {
		listenerList.add(ListSelectionListener.class, l);
	}
	public void removeListSelectionListener(ListSelectionListener l) {
		listenerList.remove(ListSelectionListener.class, l);
	}

	private void fireValueChanged(ListSelectionEvent e) {
		if (listenerList.getListenerCount() != 0) {
			Object[] listeners = listenerList.getListenerList();
			// The listener list stores class/listener pairs. Walking from the end notifies the
			// most recently added listener first.
			for (int i = listeners.length - 2; i >= 0; i -= 2) {
				if (listeners[i] == ListSelectionListener.class) {
					((ListSelectionListener)listeners[i+1]).valueChanged(e);
				}
			}
		}
	}	

	private int indexOfSelected(ObjectEntry entry) {
		int index = -1;
		int size = selectedEntries.size();
		for (int i=0; i < size; i++) {
			// entry must be non-null, since equals is called on it. Matching is by equals, not
			// identity.
			if (entry.equals((ObjectEntry)selectedEntries.at(i))) {
				index = i;
				break;
			}
		}		
		return index;
	}
	/**
	 * Finds the entry adjacent to 'from' in the selectedEntries array and returns it.
	 * If 'from' is not selected, the first selected entry is returned.
	 * @param from - the entry for which a closest other selected entry is being searched
	 * @returns the closest entry found and null if not found
	 */
	private ObjectEntry getAdjacentEntry(ObjectEntry from) {
		ObjectEntry adjacent = null;
		int index = indexOfSelected(from);
		if (index != -1) {
			// Prefers the entry before 'from' in selectedEntries order. It takes the one after
			// only when 'from' is at index 0.
			if (index != 0) { // if 'from' index in the list was not the top
				adjacent = (ObjectEntry)selectedEntries.at(index-1);
			}
			else { // 'from's index in the list was the top
				if (index+1 < selectedEntries.size()) { // if there are other entries to choose from
				                                        // choose next down
					adjacent = (ObjectEntry)selectedEntries.at(index+1);
				}
			}
		}
		else { // if from was not in the selected array
			if (selectedEntries.size() != 0) { // then insure there is some entry
				adjacent = (ObjectEntry)selectedEntries.at(0);
			}
		}
		return adjacent;
	}

	private void printSelectionCount() {
		int size = selectedEntries.size();
		System.out.println("Selection Count: "+size);
	}
}
