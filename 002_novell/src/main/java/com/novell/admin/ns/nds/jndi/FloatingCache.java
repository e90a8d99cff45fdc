package com.novell.admin.ns.nds.jndi;

import com.objectspace.jgl.Deque;

/**
 * The FloatingCache associating an index with an object.  The object can be
 * any kind of object belonging to the FloatingCache.  Additionally the
 * FloatingCache knows the starting and ending position of the when there
 * is a gradient going up or down.  This can be useful when associating a
 * position in a table with a deflection.
 */
public class FloatingCache
{
   /**
    * The FloatingCacheIterator used as a convenience to passing back the Deque
    * with the correct indexes.
    */
   class FloatingCacheIterator
   {
      private int count;
      private int currentIndex;
      private int lastIndex;
      private Deque cache;
      private int start;

       /**
        * Create an iterator to use with the FloatingCache
        * @param start The start index.
        * @param count The number of items to access.
        * @param currentIndex The currentIndex of interest.
        */
      public FloatingCacheIterator(int start, int currentIndex, int count, Deque cache)
      {
         this.count = count;
         this.currentIndex = currentIndex;
         this.cache = cache;
         this.start = start;

         // lastIndex is exclusive and counts deque positions, while start is the logical index of
         // the first item returned.
         lastIndex = currentIndex + count;
      }

       /**
        * Get the indexes starting position.  It does not necessarily correlate
        * to the currentIndex; it might be an earlier start position.
        * @return The starting position.
        */
       public int getStartingIndex()
       {
          return start;
       }

       /**
        * Get the number of indexed objects that are kept in the iterator.
        * @return To amount kept within.
        */
       public int getCount()
       {
          return count;
       }

       /**
        * Test to see if there are more objects
        * to grab.
        */
       public boolean hasMoreElements() 
       {
          return currentIndex < lastIndex;
       }

       /**
        * Get the next Object.
        * @return The Object
        */
       public Object nextElement()
       {
          if (hasMoreElements())
          {
             return cache.at(currentIndex++);
          }
          else
          {
             // Exhaustion returns null instead of throwing.
             return null;
          }
       }
   }

   /**
    * @param data The start data.
    * @param begin The beginning position.
    * @param end The ending position.
    */
   public FloatingCache(Object[] data, int begin, int end)
   {
      reset(data, begin, end);
   }

	// The cache.
	private Deque cache = new Deque();

	// The allocated indexes for the cache.
	private int firstIndex;
	private int lastIndex;

	// The assoicated positions.
	private int firstPos;
	private int lastPos;

	// buffer size increaser.
	private int bestSpanSize;

	// estimated amount of data.
	private int estimatedSize;

	// This is a scale factor to match the indexes and postions, an user
	// operation that use a window's position.
   private float scaleFactor;

	/**
	 * @param data  The start data.
	 * @param begin The beginning position.
	 * @param end The ending position.
	 */
	public void reset(Object[] data, int begin, int end)
	{
		// Clear the cache.
		cache.clear();

		// Set the starting values of the cache.
		// the data coming in of course is a set of sorted unique data.
		// after this point further manipulation should be in a set of data
		// that is sorted and contains unique Objects.
		for (int i=0; i<data.length; i++)
		{
			cache.pushBack(data[i]);
		}

		firstIndex = 0;
		// Empty data leaves lastIndex at -1, so isContained is false for every index.
		lastIndex = data.length - 1;

		firstPos = begin;
		lastPos = end;

		makeGuess(lastPos - firstPos, data.length);
	}

	/**
	 * @param size   The size of the buffer, implies the rectangle size.
	 * @param count The amount of new data coming in.
	 */
   private void makeGuess(int size, int count)
   {
      // These might need to be reset to be optimal.  This is a side affect
      // of determining the correct scroll position.
      if (size > bestSpanSize)
      {
         bestSpanSize = size;
         scaleFactor  = ((float)size)/count;
			if (size>0)
			{
				estimatedSize = (int) (1000.0/size * count);
			}
			else
			{
				estimatedSize = -1;
			}
      }
	}

	/**
	 * Get the first position of the scrollable range.
	 */
	public int getFirstPosition()
	{
		return firstPos;
	}

	/**
	 * Get the last position of the scrollable range.
	 */
	public int getLastPosition()
	{
		return lastPos;
	}

   /**
    * Set the first position of the scrollable range.
    */
   public void setFirstPosition(int num)
   {
      firstPos = num;
		makeGuess(lastPos - firstPos, cache.size());
   }

   /**
    * Set the last position of the scrollable range.
    */
   public void setLastPosition(int num)
   {
      lastPos = num;
		makeGuess(lastPos - firstPos, cache.size());
   }

   /**
    * Guess on the relative 'pixel' position.
    */
	public int getPosition(int index)
	{
		// A fractional part rounds up. For example, scaleFactor 0.01 at 150 items past firstIndex
		// gives 1.5, so this returns 2 + firstPos.
		float temp = scaleFactor*(index - firstIndex);
		if (temp - (int)(temp) > 0)
		{
			temp++;
		}

		return ((int) temp) + firstPos;
	}

   /**
    * Get the approxiate number of indexes for the whole range.
    */
   public int getApproximateCount()
   {
      return estimatedSize;
   }

	/**
	 * Get the first index already requested.
	 */
	public int getFirstIndex()
	{
		return firstIndex;
	}

	/**
	 * Get the last index already requested.
	 */
	public int getLastIndex()
	{
		return lastIndex;
	}

	/**
	 * Get the size of the cache.
	 */
	public int getSize()
	{
		return cache.size();
	}


	/**
    * Append data to the end of the cache.
    * @param data The additional data coming in.
    * @param first The new first position of the additional data.
    * @param last The new last position of the additional data.
	 */
	public void append(Object[] data, int first, int last)
	{
		// The span estimate is updated before the empty check, so even an empty append can change
		// scaleFactor.
		makeGuess(last - firstPos, cache.size() + data.length);
		if (data.length == 0) return;

		// The amount of data to clear.  If its zero or less no data will be
		// removed, this is a function of the requested data and
		// what's currently in the cache.
		int clearSize = Math.min(data.length, cache.size()) - 1;

		// Clear the cache.
		if (clearSize >= 0) cache.remove(0, clearSize);

		// Copy the data into the cache.
		for (int i=0; i<data.length; i++)
		{
			cache.pushBack(data[i]);
		}

		lastPos = last;
		// The sizes are equal only when every old item was replaced, so the given first position
		// holds. Otherwise firstPos is estimated back from last using scaleFactor, clamped at 0.
		if (data.length == cache.size())
		{
			firstPos = first;
		}
		else
		{
			firstPos = Math.max(0, last - (int) (cache.size() * scaleFactor));
		}

		firstIndex += clearSize+1;
		lastIndex = firstIndex + cache.size() - 1;
	}

	/**
	 * Prepend data to the front of the cache.
    * @param data The additional data coming in.
    * @param first The new first position of the additional data.
    * @param last The new last position of the additional data.
	 */
   public void prepend(Object[] data, int first, int last)
	{
	   makeGuess(last - firstPos, cache.size() + data.length);
		if (data.length == 0) return;

		int clearSize = Math.min(data.length, cache.size());
		int clearPos = cache.size() - clearSize;

		if (clearPos < cache.size())
			cache.remove(clearPos, cache.size()-1);

		for (int i=0; i<data.length; i++)
		{
			cache.pushFront(data[i]);
		}

		firstPos = first;
		if (data.length == cache.size())
		{
			lastPos = last;
		}
		else
		{
			lastPos = Math.min(1000, first + (int) (cache.size() * scaleFactor));
		}

		firstIndex -= data.length;
		lastIndex = cache.size() + firstIndex - 1;
	}

	/**
	 * Get the data from the cache, an iterator like interface for the
	 * cache.
    * @param index The first index of the specified range.
    * @param size The size of the range.
	 */
	public FloatingCacheIterator getObjects(int index, int size)
	{
		// First adjust the count if it's in the left side of the
		// cache.
		if (index < firstIndex)
		{
			size -= firstIndex - index;
		}

		// Set the new indexes.
		int max = Math.max(index, firstIndex);
		int pos = max - firstIndex;
		size = Math.min(size, cache.size() - pos);

		return new FloatingCacheIterator(max, pos, size, cache);
	}

   /**
    * Tell if the given index is stored within the cache.
    * @param index The given index to see if it's within the range.
    * @return If it is.
    */
   public boolean isContained(int index)
   {
		if ((index < firstIndex) || (index > lastIndex))
		{
			return false;
		}
		else
		{
			return true;
		}
   }

	/**
	 * For testing.
	 */
	public static void main(String[] args)
	{
		FloatingCache fc = new FloatingCache(someStuff(0, 1000), 990, 1000);
	}

	/**
	 * Print out the status of the floating cache.
	 */
	private void status()
	{
		System.out.println("First Index: " + getFirstIndex());
		System.out.println("Last Index: " + getLastIndex());
		System.out.println("Cache Size: " + getSize());
	}

	private static void status(FloatingCacheIterator fci)
	{
		System.out.println("Starting Index = " + fci.getStartingIndex());
		System.out.println("Count = " + fci.getCount());

		while (fci.hasMoreElements())
		{
			System.out.println(fci.nextElement());
		}
	}

	/**
	 * Create amount of data to test on.
	 */
	private static Object[] someStuff(int first, int size)
	{
		Object[] temp = new Object[size];
		for (int x=0; x<size; x++)
		{
			temp[x] = new Integer(first + x);
		}

		return temp;
	}
}
