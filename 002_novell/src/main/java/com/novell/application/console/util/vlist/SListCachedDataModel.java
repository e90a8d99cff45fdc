package com.novell.application.console.util.vlist;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.Shell;

/**
 * Wraps an SListDataModel and caches the current position until the
 * activity indicator changes.
 * The moveTo/moveLeft/moveRight methods return integers.
 */
public class SListCachedDataModel
{
  /**
   * cachedPosition is valid only while cachedActivityIndicator equals activityIndicator. Any move
   * or read bumps activityIndicator and invalidates it.
   */
  private int cachedPosition;
  private long cachedActivityIndicator;
  /**
   * Starts at 1 against a cached marker of 0, so the first getCurrentPosition always asks the data
   * model.
   */
  private long activityIndicator = 1;
  private int blockSize = -1;
  private SListDataModel dataModel;
  
  /**
   * Constructs a cached data model over the passed in enumeration.
   * @param eoe The enumeration to use for the data source.
   */
  public SListCachedDataModel(ObjectEntryEnumeration eoe, Shell shell)
  {
    dataModel = new SListDataModel(eoe, shell);
  }
  
  /**
   * Set the global entries for this cached data model.
   * @param entries The global entries for the model.
   */
  public void setGlobalEntries(ObjectEntry[] entries)
  {
    incrementActivityIndicator();
    dataModel.setGlobalEntries(entries);
  }

  /**
   * Position to the specified index.
   * @param i The index to move to.
   */
  public int moveTo(int i)
  {
    incrementActivityIndicator();
    return dataModel.moveTo(i);
  }

  /**
   * Position to the item with the given key.
   * @param key The string key.
   */
  public int moveTo(String key)
  {
    incrementActivityIndicator();
    return dataModel.moveTo(key);
  }

  /**
   * Position the model to the previous "count" position(s) or as many as
   * are available.
   * @param count  The amount the position should be decremented by.
   */
  public int moveLeft(int count)
  {
    incrementActivityIndicator();
    return dataModel.moveLeft(count);
  }

  /**
   * Position the model to the next "count" position(s) or as many as
   * are available.
   * @param count  The amount the position should be incremented by.
   */
  public int moveRight(int count)
  {
    incrementActivityIndicator();
    return dataModel.moveRight(count);
  }

  /**
   * Get count entries from the current position.  The position is updated to
   * the last entry accessed.
   * @param count The number of entries to get.
   * @return An array of size count or less of objects.
   */
  public ObjectEntry[] getNext(int count)
  {
    // Reading moves the underlying position, so it also invalidates the cache.
    incrementActivityIndicator();
    return dataModel.getNext(count);
  }

  /**
   * Get count entries before the current position.  The position is updated to
   * the last entry accessed.
   * @param count The number of entries to get.
   * @return An array of size count or less of objects.
   */
  public ObjectEntry[] getPrev(int count)
  {
    incrementActivityIndicator();
    return dataModel.getPrev(count);
  }

  /**
   * Returns the current position, reusing the cached value while the
   * activity indicator is unchanged.
   */
  public int getCurrentPosition()
  {
	  if (cachedActivityIndicator==activityIndicator)
		  return cachedPosition;
	  cachedActivityIndicator = activityIndicator;
	  cachedPosition = dataModel.getCurrentPosition();
	  return cachedPosition;
  }

  /**
   * Get the position of the last entry in the list.
   * @return position
   */
  public int getLastEntryPosition(){
	return dataModel.getLastEntryPosition();  
  }

  /**
   * Set the block size of the cached model.
   * @param size The number of entries per block.
   */
  public void setBlockSize(int size)
  {
	  // Repeated sizes are not forwarded. The initial -1 makes the first call always pass through.
	  if (size != blockSize) {
		  dataModel.setBlockSize(size);
		  blockSize = size;
	  }
  }

  /**
   * Get the number of entries in the source of this model.
   * @return The number of entries in the source.
   */
  public int getCount()
  {
    return dataModel.getCount();
  }

  /**
   * Reset the current position to be 0.
   * @return The new position in the model.
   */
  public int moveFirst()
  {
	  // Goes through moveTo so the indicator is bumped.
	  return moveTo(0);
  }

  /**
   * Reset the current position to be the last entry position.
   * @return The new position in the model
   */
  public int moveLast()
  {
	  return moveTo(getLastEntryPosition());
  }
  
  /**
   * Returns true if the position is equal to 0.
   * @return True if you are at the first entry.
   */
  public boolean atFirst()
  {
    return isAtPosition(0);
  }
  
  /**
   * Returns true if the position is equal to the last entry position.
   * @return True if you are at the last entry.
   */
  public boolean atLast()
  {
    return isAtPosition(getLastEntryPosition());
  }
  
  /**
   * Returns true if the position is equal to -1.
   * @return True if you are before the start of the list.
   */
  public boolean beforeStartOfList()
  {
    return isAtPosition(-1);
  }
  
  /**
   * Returns true if the position is equal to -2.
   * @return True if you are past the end of the list.
   */
  public boolean pastEndOfList()
  {
    return isAtPosition(-2);
  }
  
  private boolean isAtPosition(int position)
  {
    boolean rc = false;
    if (position == getCurrentPosition())
      rc = true;
    return rc; 
  }

  /**
   * Retrieve the current entry from the enumeration.
   * The entry is read with getNext and the position is then moved back,
   * so the current position remains the same.
   * @return The current entry.
   */
  public ObjectEntry getCurrent()
  {
    // Reading one entry moves the position. It is moved back only when an entry was read, so an
    // empty result leaves the position where getNext left it.
    ObjectEntry[] entries = this.getNext(1);
    if (entries == null || entries.length == 0 || entries[0] == null)
      return null;
    this.getPrev(1);
    return entries[0];
  }
  
  /**
   * Peek at the entries to the right of the current position,
   * skipping offset entries first.
   * If not that many entries exist to the right, just return fewer.
   * The position is not advanced by this call.
   * @param count the number of entries requested.
   * @param offset the offset to the right position.
   * @return The entries.
   */
  public ObjectEntry[] peekAtRightEntries(int count, int offset)
  {
    ObjectEntry[] entries = new ObjectEntry[0];
    int m = 0;
    // m is how far moveRight actually went, so moveLeft undoes exactly that plus the entries read.
    // For example, offset 3 with only 2 available gives m 2.
    if (offset > 0)
      m = moveRight(offset);
    entries = getNext(count);
    moveLeft(entries.length + m);
    return entries;
  }
  
  /**
   * Peek at the entries to the left of the current position
   * by returning count entries from offset to offset+count.
   * If not that many entries exist to the left, just return fewer.
   * The position is not advanced by this call.
   * @param count the number of entries requested.
   * @param offset the offset to the left position.
   * @return The entries.
   */
  public ObjectEntry[] peekAtLeftEntries(int count, int offset)
  {
    ObjectEntry[] entries = new ObjectEntry[0];
    // Before the list or at its first entry, nothing lies to the left.
    if (getCurrentPosition() == -1 || getCurrentPosition() == 0)
      return entries;
    // m is how far the move back actually went.
    int m = moveLeft(offset+count);
    if (m != offset+count)
    {
      // Stopped within the offset: nothing to return, just restore the position.
      if (m <= offset)
        moveRight(m);
      else
      {
        // Fewer than count lie beyond the offset. For example, offset 2, count 5 and m 4 returns 2
        // entries, then restores the position.
        entries = getNext(m-offset);
        moveLeft(entries.length);
        moveRight(m);
      }
        
    }
    else
    {
      // Full move: read count entries, then undo the read and the move.
      entries = getNext(count);
      moveLeft(entries.length);
      moveRight(m);
    }
    return entries;
  }
  /**
   * Determine if the model has changed since the given indicator was obtained.
   * Calling setBlockSize doesn't affect the indicator, but calling
   * setGlobalEntries, any move call, getNext or getPrev will cause the
   * indicator to be incremented and therefore different.
   */
  public boolean sameActivityIndicator(long otherIndicator) {
	  // otherIndicator is expected to come from getActivityIndicator.
	  if (otherIndicator!=activityIndicator)
		  return false;
	  return true;
  }
  
  public long setActivityIndicatorDifferent() {
	  // The bumped indicator, at least 2, against cached marker 0 forces the next
	  // getCurrentPosition to query the model. The returned 0 differs from the indicator, which
	  // only increases.
	  incrementActivityIndicator();
	  cachedActivityIndicator = 0;
	  return 0;
  }
  public long getActivityIndicator() {
	  return activityIndicator;
  }
  
  private void incrementActivityIndicator() {
	  activityIndicator++;
  }

}
