package com.novell.application.console.util.vlist;

import com.novell.application.console.snapin.DefaultIndexedObjectEntryEnumeration;
import com.novell.application.console.snapin.IndexedObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinException;

/**
 * Shows globalEntries as fixed rows ahead of the enumeration. Model index i is globalEntries[i]
 * below the global count and enumeration index i minus that count above it.
 */
public
class IListDataModel {
/**
 * The enumeration supplying the entries that follow the global entries.
 */
IndexedObjectEntryEnumeration enumeration;
ObjectEntry[] globalEntries;
/**
 * We need something to compare against to indicate the "No Position" case.
 * This represents the index in globalEntries of the current entry.  It is to
 * be set when we want to position to global entries.  It is to be set to -1
 * when not positioned to global entries.
 */
int globalPosition = -1;

    /**
     * Constructs a data model over the passed in enumeration.
     * @param eoe The enumeration to use for the data source.
     */
    public
    IListDataModel(ObjectEntryEnumeration eoe, Shell shell) {
        // Other enumerations are wrapped so they can be positioned by index.
        if (eoe instanceof IndexedObjectEntryEnumeration)
            enumeration = (IndexedObjectEntryEnumeration)eoe;
        else
            enumeration = new DefaultIndexedObjectEntryEnumeration(eoe, shell);
    }

    /**
     * Set the global entries for this data model.  Note that this method
     * does check for the possibility of non-null entries with null entries by
     * iterating through the entire list.
     * @param entries The global entries for the model.
     */
    public
    void setGlobalEntries(ObjectEntry[] entries) {
        // First insure that the array is valid.  If not valid, free it.
        if (entries.length == 0) {
            // An empty array, or one containing any null, is discarded entirely and leaves no
            // globals. entries itself must not be null.
            entries = null;
        }

        for (int i = 0; entries != null && i < entries.length; i++) {
            if (entries[i] == null) {
                entries = null;
                break;
            }
        }

        // Set the global entries
        globalEntries = entries;
        // Setting globals always drops a position inside them.
        globalPosition = -1;
    }

    /**
     * Reset the current position to be 0.
     *
     * live data notes:  This should cause it to reset the global entries to
     * the top of the list.
     *
     * @return The new position in the model.
     */
    public
    int moveFirst() {
        globalPosition = -1;
        // Positions to global 0 when globals exist, but still rewinds the enumeration and returns
        // the enumeration's own result.
        if (globalEntries != null && getGlobalCount() != 0) {
            globalPosition = 0;
        }

        int rc = 0;
        // Enumeration failures are swallowed here and in the other methods, so callers get 0 or an
        // empty array instead of an exception.
        try {
            rc = enumeration.moveFirst();
        }
        catch (SnapinException e) {
        }

        return rc;
    }

    /**
     * Reset the current position to be the last entry.
     *
     * live data notes:  this should cause it to reset the global entries
     * to the bottom of the entries.
     *
     * @return The new position in the model.
     */
    public
    int moveLast() {
        int rc = 0;
        try {

            // first check to see if we should reset to the end of the global
            // entries when we should just move the enumeration down.
            if (globalEntries != null && enumeration.getCount() == 0) {
                // With globals and an empty enumeration the last row is the last global. For
                // example, 3 globals gives 2.
                globalPosition = getGlobalCount() - 1;
                return globalPosition;
            }
            else {
                // Otherwise the result is shifted by the global count. For example, enumeration
                // last at 9 with 3 globals returns 12.
                globalPosition = -1;
            }

            // In the case where we're moving just to the enumeration, then
            // we want to use the position from the enumeration plus the count
            // of the global entries.
            rc = enumeration.moveLast() + getGlobalCount();
        }
        catch (SnapinException e) {
        }

        return rc;
    }

    /**
     * Position to the specified index.
     * @param i The index to move to.
     * @return The new position in the model.
     */
    public
    int moveTo(int i) {
        int rc = 0;

        // If globalEntries and within the global range, then just return the
        // value with no need to move the enumeration.
        if (globalEntries != null && i < getGlobalCount()) {
            globalPosition = i;
            return globalPosition;
        }

        try {
            globalPosition = -1;
            rc = enumeration.moveTo(i - getGlobalCount());
        }
        catch (SnapinException e) {
        }

        // If the enumeration throws, rc stays 0 and the result is just the global count.
        return rc + getGlobalCount();
    }

    /**
     * Position to the item with the given key.
     * @param key The string key.
     * @return The new position in the model.
     */
    public
    int moveTo(String key) {
        int rc = 0;
        try {
            // Key lookup searches only the enumeration and leaves globalPosition unchanged.
            rc = enumeration.moveTo(key);
        }
        catch (SnapinException e) {
        }

        return rc + getGlobalCount();
    }

    /**
     * Get count entries from the current position.  The position is moved past
     * the last entry accessed.
     * @param count The number of entries to get.
     * @return An array of size count or less of objects.
     */
    public
    ObjectEntry[] getNext(int count) {
        ObjectEntry[] entries = new ObjectEntry[0];
        ObjectEntry[] globals = null;
        int firstPos = 0;
        try {

            // Inside the globals: return the rest of them, topped up from the start of the
            // enumeration. For example, 3 globals at position 1 with count 5 gives remaining 2,
            // fetches 3, and returns 5.
            if (globalPosition != -1) {
                int remaining = getGlobalCount() - globalPosition;
                // When count does not exceed remaining, the enumeration is untouched and only
                // count globals are returned.
                if (count > remaining) {
                    enumeration.moveFirst();
                    globals = enumeration.getNext(count - remaining);
                }
                else {
                    remaining = count;
                }

                int size = 0;
                if (globals != null)
                    size = globals.length;

                entries = new ObjectEntry[remaining+size];
                for (int i = globalPosition, j = firstPos; i < globalPosition + remaining; i++, j++) {
                    entries[j] = globalEntries[i];
                    firstPos++;
                }
                // The position moves past the globals returned, so the next call goes on after them.
                globalPosition += remaining;

                // If there are entries from the enumeration, then we need to copy them in here.
                if (size != 0) {
                    for (int i = 0; i < globals.length; i++) {
                        entries[firstPos] = globals[i];
                        firstPos++;
                    }

                    // If the globals array has entries, then set our global position to be
                    // no longer used.
                    globalPosition = -1;
                }
            }
            else {
                entries = enumeration.getNext(count);
            }
        }
        catch (SnapinException e) {
        }

        return entries;
    }

    /**
     * Get count entries before the current position.  The position is updated to
     * the last entry accessed.
     * @param count The number of entries to get.
     * @return An array of size count or less of objects.
     */
    public
    ObjectEntry[] getPrev(int count) {
        ObjectEntry[] entries = new ObjectEntry[0];
        int firstPos = 0;
        try {

            // Outside the globals: read backwards from the enumeration. If it runs short, prepend
            // the tail of the globals and move into them.
            if (globalPosition == -1) {
                entries = enumeration.getPrev(count);
                // Need to verify that we need to go into any of our other entries.  The
                // following are the indicators that we should get entries from globals.
                if (count == entries.length) {
                    return entries;
                }

                // If globals is not set then we should return entries here.
                if (getGlobalCount() == 0) {
                    return entries;
                }

                // Now do the actual decision making.
                int needed = count - entries.length;
                // needed is capped at the global count. Count 10 with 4 read and 3 globals gives
                // needed 3 and a 7-entry array.
                if (needed > getGlobalCount())
                    needed = getGlobalCount();

                ObjectEntry[] copy = new ObjectEntry[needed+entries.length];

                // Globals are copied first to keep list order.
                for (int i = getGlobalCount()-needed, j = firstPos; i < getGlobalCount(); i++, j++) {
                    copy[j] = globalEntries[i];
                    firstPos++;
                }

                for (int i = 0, j = firstPos; i < entries.length; i++, j++) {
                    copy[j] = entries[i];
                    firstPos++;
                }

                // We should now have the full array filled out with the appropriate entries.  Just
                // reset values and go!
                entries = copy;
                // The cursor sits at the first global returned. For example, 3 globals with needed
                // 2 gives position 1.
                globalPosition = getGlobalCount() - needed;
            }
            else {

                // now take care of moving ourselves backwards through the global array
                if (globalPosition != 0) {
                    // Return number entries from globals array.
                    if (count <= globalPosition) {
                        // For example, position 4 with count 3 returns globals 1 to 3 and leaves
                        // position 1.
                        entries = new ObjectEntry[count];
                        for (int i = globalPosition-count, j = 0; i < globalPosition; i++, j++) {
                            entries[j] = globalEntries[i];
                            firstPos++;
                        }

                        globalPosition -= count;
                    }

                    // Here we've gone all the way back to the top of the list, so take care of this.
                    else {
                        // Fewer than count are available above, so all globals before the cursor
                        // are returned and the position stops at 0.
                        entries = new ObjectEntry[globalPosition];
                        for (int i = 0; i < globalPosition; i++) {
                            entries[i] = globalEntries[i];
                        }

                        globalPosition = 0;
                    }
                }

                // Only other side is this case.
                else {
                    // At global 0, globalEntries[0] itself is returned and the position stays 0.
                    entries = new ObjectEntry[1];
                    entries[0] = globalEntries[0];
                }
            }
        }
        catch (SnapinException e) {
        }

        return entries;
    }

    /**
     * Get the number of entries in the source of this model.
     * @return The number of entries in the source.
     */
    public
    int getCount() {
        int rc = 0;
        try {
            // Enumeration count plus globals, or 0 if the enumeration throws.
            rc = enumeration.getCount() + getGlobalCount();
        }
        catch (SnapinException e) {
        }

        return rc;
    }

    /**
     * Set the block size of the underlying enumeration.
     * @param size The number of entries per block.
     */
    public
    void setBlockSize(int size) {
        enumeration.setBlockSize(size);
    }

    private
    int getGlobalCount() {
        if (globalEntries == null)
            return 0;

        return globalEntries.length;
    }
}
