package com.novell.application.console.snapin;

import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * DefaultObjectEntryCollection is an 'out of the box' implementation
 * of the ObjectEntryCollection interface.  The implementation allows a
 * single object entry to be the input passed to a snapin.
 *
 */
public class DefaultObjectEntryCollection implements ObjectEntryCollection {

  /**
   * Entries are kept in the order given.
   */
  Vector vEntries = new Vector();

  /**
   * Sets up the Collection with one entry.
   * @param objectEntry The ObjectEntry showing in the collection.
   */
  public DefaultObjectEntryCollection(ObjectEntry objectEntry) {
    // A null entry gives an empty collection.
    if (objectEntry != null)
      vEntries.addElement(objectEntry);
  }

  /**
   * Sets up the Collection with a list of entries.
   * @param p_objectEntries Array of ObjectEntries in the collection
   */
  public DefaultObjectEntryCollection(ObjectEntry p_objectEntries[]) {
    // A null array gives an empty collection. Null elements inside the array are kept and counted
    // by the size checks.
    if (p_objectEntries != null)
      for (int i = 0; i < p_objectEntries.length; i++)
        vEntries.addElement(p_objectEntries[i]);
  }

  /**
   *
   * @see com.novell.application.console.snapin.ObjectEntryCollection#elements
   */
  public ObjectEntryEnumeration elements() {
    // Each call returns a new enumeration that starts at the first entry.
    return new DefaultObjectEntryEnumeration(vEntries);
  }

  /** 
   * Determines whether there's more than one element in the collection set.
   * @return True if there's more than one element in the collection set.
   * @see com.novell.application.console.snapin.ObjectEntryCollection#hasMultipleElements
   */
  public boolean hasMultipleElements() {
    if (vEntries.size() <= 1) return false;
    return true;
  }

  /**
   * Determines whether there's exactly one element in the collection set.
   * @return True if there's a single element in the collection set.
   * @see com.novell.application.console.snapin.ObjectEntryCollection#hasSingleElement
   */
  public boolean hasSingleElement() {
    if (vEntries.size() != 1) return false;
    return true;
  }

  /**
   * Finds out if there are any elements in the collection set.
   * @return True if there is at least one element in the collection set.
   * @see com.novell.application.console.snapin.ObjectEntryCollection#hasSomeElements
   */
  public boolean hasSomeElements() {
    if (hasNoElements()) return false;
    return true;
  }

  /**
   * Finds out if there are zero elements in the collection set.
   * @return True if there are no elements in the collection set.
   * @see com.novell.application.console.snapin.ObjectEntryCollection#hasNoElements
   */
  public boolean hasNoElements() {
    if (vEntries.size() != 0) return false;
    return true;
  }

  /**
   * Returns the first element of the collection set or null if no elements are 
   * in the set.
   * @return Returns the first ObjectEntry, if any, in the set.
   * @see com.novell.application.console.snapin.ObjectEntryCollection#getFirstElement
   */
  public ObjectEntry getFirstElement() {
    ObjectEntry objectEntry;

    try {
      // firstElement throws NoSuchElementException on an empty vector, which is mapped to null. A
      // null first element of the array is also returned as null.
      objectEntry = (ObjectEntry)vEntries.firstElement();
    } catch(NoSuchElementException e) {
      objectEntry = null;
    }
    return objectEntry;
  }
}
