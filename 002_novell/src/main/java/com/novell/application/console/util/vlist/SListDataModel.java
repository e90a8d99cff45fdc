package com.novell.application.console.util.vlist;

import com.novell.application.console.snapin.DefaultVirtualObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinException;
import com.novell.application.console.snapin.VirtualObjectEntryEnumeration;

/**
 * Shows the optional global entries in front of the entries of an enumeration as one list.
 * globalIndex is -1 while the cursor is in the enumeration, -2 before the first global entry,
 * otherwise the index of the next global entry.
 */
public class SListDataModel
{
	private VirtualObjectEntryEnumeration virtualEnumeration;
	
	private ObjectEntry[] globalEntries;

	private int globalIndex = -1;

	private int lastEntryPosition;

	private static final int NO_POSITION = -1;

	private int cachedCount = -1;
	
	/**
	 * Any enumeration that is not virtual is wrapped, so the rest of the class uses one interface.
	 */
	public SListDataModel(ObjectEntryEnumeration enumeration, Shell shell)
	{
		if (enumeration instanceof VirtualObjectEntryEnumeration)
		{
			this.virtualEnumeration = (VirtualObjectEntryEnumeration)enumeration;
		}
		else
		{
			this.virtualEnumeration = new DefaultVirtualObjectEntryEnumeration(enumeration, shell);
		}

		// If reading the last position fails, lastEntryPosition stays 0.
		try
		{
			lastEntryPosition = virtualEnumeration.getLastEntryPosition();
		}
		catch (SnapinException ex)
		{
		}
	}
	
	public void setGlobalEntries(ObjectEntry[] globalEntries)
	{
		// An empty array or one containing null disables the global entries
		if (globalEntries.length == 0)
		{
			globalEntries = null;
		}
		for (int i = 0; globalEntries != null && i < globalEntries.length; i++)
		{
			if (globalEntries[i] == null)
			{
				globalEntries = null;
				break;
			}
		}
		this.globalEntries = globalEntries;
		// Any change of the global entries puts the cursor back in the enumeration without moving
		// it.
		globalIndex = -1;
	}
	
	/**
	 * Moves the current position to the given position. Zero is the top of the list.
	 * Returns the position that was obtained.
	 */
	public int moveTo(int inPosition)
	{
		int result = 0;
		// -3 marks that no branch has fixed the result yet. It cannot clash with the -1 and -2 the
		// enumeration may return.
		int resultPosition = NO_POSITION - 2;

		if (getGlobalEntryCount() != 0)
		{
			if (inPosition == 0)
			{
				globalIndex = 0;
				resultPosition = 0;
				// The enumeration is parked at its top, so moving past the last global entry
				// continues with its first entry.
				inPosition = 0;
			}
			else if (inPosition == -1)
			{
				// -2 means before the first global entry; the position reported is -1.
				globalIndex = -2;
				resultPosition = -1;
				inPosition = 0;
			}
			else if (inPosition == lastEntryPosition)
			{
				globalIndex = -1;
			}
			else
			{
				int targetIndex = scaleToEntryIndex(inPosition);
				if (targetIndex < getGlobalEntryCount() )
				{
					globalIndex = targetIndex;
					resultPosition = entryIndexToPosition(targetIndex);
					inPosition = 0;
				}
				else
				{
					// The global entries are dropped from the index and the rest is scaled to the
					// enumeration. For example, 90 enumeration entries and index 45 give 500.
					inPosition = positionToEnumerationOffset(targetIndex - getGlobalEntryCount());
					resultPosition = toFullPosition(inPosition);
					globalIndex = -1;
				}
			}
		}
		try
		{
			result = virtualEnumeration.moveTo(inPosition);
		}
		catch (SnapinException ex)
		{
		}
		
		// No branch above chose a position, so the enumeration's answer is used and the cursor is
		// in the enumeration.
		if (resultPosition == NO_POSITION - 2)
		{
			globalIndex = -1;
			resultPosition = result;
		}
		
		return resultPosition;
	}
	
	/**
	 * Moves to the entry matching the given name and returns the position obtained.
	 */
	public int moveTo(String prefix)
	{
		int result = 0;
		try
		{
			result = virtualEnumeration.moveTo(prefix);
		}
		catch (SnapinException ex)
		{
		}
		
		// The enumeration's position is rescaled to leave room for the global entries at the top.
		if (getGlobalEntryCount() != 0)
		{
			result = toFullPosition(result);
		}

		// A match by name always leaves the cursor in the enumeration, never among the global
		// entries.
		globalIndex = -1;
		return result;
	}
	
	/**
	 * Moves the current position by the given number of entries toward the
	 * top of the list. Returns the actual number of entries moved.
	 */
	public int moveLeft(int amount)
	{
		int result = 0;
		if (amount == 0)
		{
			return 0;
		}
		// If the enumeration fails, the amount counted before the failure is returned, which may
		// be 0.
		try
		{
			if (globalIndex != -1)
			{
				if (globalIndex == 0 || globalIndex == -2)
				{
					return result;
				}
				else
				{
					if (amount <= globalIndex)
					{
						result = amount;
						globalIndex -= amount;
					}
					else
					{
						result = globalIndex;
						// Moving past the first global entry leaves the cursor at -2. From index
						// 2, a move of 3 reports 2.
						globalIndex = -2;
					}
				}
			}
			else
			{
				result = virtualEnumeration.moveLeft(amount);
				// If the enumeration reaches its top early, the rest of the move continues up
				// through the global entries. With 3 global entries, a move of 5 of which the
				// enumeration made 1 moves 4 and ends on index 0.
				if (amount != result && getGlobalEntryCount() != 0)
				{
					int remaining = amount - result;
					if ( remaining > getGlobalEntryCount())
					{
						remaining = getGlobalEntryCount();
					}
					result += remaining;
					globalIndex = getGlobalEntryCount() - remaining;
					// The enumeration is reset so that leaving the global entries downward starts
					// at its first entry.
					virtualEnumeration.moveTo(0);
				}
			}
		}
		catch (SnapinException ex)
		{
		}
		return result;
	}
	
	/**
	 * Moves the current position by the given number of entries toward the
	 * end of the list. Returns the actual number of entries moved.
	 */
	public int moveRight(int amount)
	{
		int result = 0;
		if (amount == 0)
		{
			return 0;
		}

		try
		{
			// Being before the first global entry counts the same as being on it.
			if (globalIndex == -2)
			{
				globalIndex = 0;
			}
			if (globalIndex == -1)
			{
				result = virtualEnumeration.moveRight(amount);
			}
			else
			{
				int rightHalf = 0;
				int leftHalf = 0;
				// For example, 3 global entries at index 1 leave 2. A move of 4 takes those 2,
				// then 2 in the enumeration.
				int remaining = getGlobalEntryCount() - globalIndex;

				if (amount > remaining)
				{
					leftHalf = remaining;
					virtualEnumeration.moveTo(0);
					rightHalf = virtualEnumeration.moveRight(amount - leftHalf);
					globalIndex = -1;
				}
				else if (amount == remaining)
				{
					leftHalf = remaining;
					virtualEnumeration.moveTo(0);
					globalIndex = -1;
				}
				else
				{
					leftHalf = amount;
					globalIndex += amount;
				}

				result = leftHalf + rightHalf;
			}
		}
		catch (SnapinException ex)
		{
		}
		return result;
	}
	
	/**
	 * Returns at most the given number of entries starting at the current
	 * position. Global entries come before the entries of the enumeration.
	 */
	public ObjectEntry[] getNext(int length)
	{
		ObjectEntry[] result = new ObjectEntry[0];

		try
		{
			if (globalIndex == -2)
			{
				globalIndex = 0;
			}
			if (globalIndex == -1)
			{
				result = virtualEnumeration.getNext(length);
			}
			else
			{
				ObjectEntry[] enumerationResult = null;
				int leftHalf = 0;
				int rightHalf = 0;
				int remaining = getGlobalEntryCount() - globalIndex;

				if (length < remaining)
				{
					leftHalf = length;
				}
				else if (length == remaining)
				{
					leftHalf = length;
					virtualEnumeration.moveTo(0);
				}
				else if (length > remaining)
				{
					leftHalf = remaining;
					virtualEnumeration.moveTo(0);
					enumerationResult = virtualEnumeration.getNext(length - leftHalf);
				}
				rightHalf = enumerationResult == null ? 0 : enumerationResult.length;
				result = new ObjectEntry[leftHalf + rightHalf];
				int index = 0;
				for (int i = globalIndex; i < globalIndex + leftHalf; i++)
				{
					result[index] = globalEntries[i];
					index++;
				}
				// Nothing came from the enumeration, so the cursor stays among the global entries
				// unless they are used up.
				if (rightHalf == 0)
				{
					globalIndex += leftHalf;
					if (globalIndex >= getGlobalEntryCount())
					{
						globalIndex = -1;
					}
				}
				else
				{
					for (int i = 0; i < enumerationResult.length; i++)
					{
						result[index] = enumerationResult[i];
						index++;
					}
					globalIndex = -1;
				}
			}
		}
		catch (SnapinException ex)
		{
		}
		return result;
	}
	
	/**
	 * Returns at most the given number of entries before the current position,
	 * ordered from top to bottom.
	 */
	public ObjectEntry[] getPrev(int length)
	{
		ObjectEntry[] result = new ObjectEntry[0];

		try
		{
			if (globalIndex != -1)
			{
				if (globalIndex == 0 || globalIndex == -2)
				{
					result = new ObjectEntry[0];
				}
				else
				{
					if (length <= globalIndex)
					{
						result = new ObjectEntry[length];
						int index = 0;
						for (int i = globalIndex - length; i < globalIndex; i++)
						{
							result[index] = globalEntries[i];
							index++;
						}
						globalIndex -= length;
					}
					else
					{
						result = new ObjectEntry[globalIndex];
						for (int i = 0; i < globalIndex; i++)
						{
							result[i] = globalEntries[i];
						}
						globalIndex = -2;
					}
				}
			}
			else
			{
				ObjectEntry[] enumerationResult = virtualEnumeration.getPrev(length);
				// A short read means the enumeration reached its top. The missing entries come
				// from the end of the global entries and are put first.
				if (length == enumerationResult.length || getGlobalEntryCount() == 0)
				{
					result = enumerationResult;
				}
				else
				{
					int remaining = length - enumerationResult.length;

					if (remaining > getGlobalEntryCount())
					{
						remaining = getGlobalEntryCount();
					}
					result = new ObjectEntry[remaining + enumerationResult.length];
					int index = 0;
					for (int i = getGlobalEntryCount() - remaining; i < getGlobalEntryCount(); i++)
					{
						result[index] = globalEntries[i];
						index++;
					}
					for (int i = 0; i < enumerationResult.length; i++)
					{
						result[index] = enumerationResult[i];
						index++;
					}
					globalIndex = getGlobalEntryCount() - remaining;
					virtualEnumeration.moveTo(0);
				}
			}
		}
		catch (SnapinException ex)
		{
		}
		return result;
	}
	
	/**
	 * Returns the current position, taking the global entries into account.
	 */
	public int getCurrentPosition()
	{
		int result = 0;

		if (globalIndex >= 0)
		{
			if (globalIndex == 0)
			{
				return 0;
			}
			else
			{
				return entryIndexToPosition(globalIndex);
			}
		}
		else if (globalIndex == -2)
		{
			return NO_POSITION;
		}
		else
		{
			try
			{
				result = virtualEnumeration.getCurrentPosition();

				if (getGlobalEntryCount() != 0)
				{
					// With global entries present, an enumeration with no position counts as its
					// top, just below the global entries.
					if (result == NO_POSITION)
					{
						virtualEnumeration.moveTo(0);
						result = 0;
					}
					else if (result == NO_POSITION - 1)
					{
						// -2 from the enumeration is passed on without rescaling.
						return result;
					}
					result = toFullPosition(result);
				}
			}
			catch (SnapinException ex)
			{
			}
		}
		return result;
	}
	
	/**
	 * Returns the last entry position read from the enumeration when this
	 * model was created.
	 */
	public int getLastEntryPosition()
	{
		return lastEntryPosition;
	}
	
	/**
	 * Sets the block size of the underlying enumeration.
	 */
	public void setBlockSize(int size)
	{
		virtualEnumeration.setBlockSize(size);
	}
	
	/**
	 * Returns the number of entries, global entries included. The count is
	 * computed once and then cached.
	 */
	public int getCount()
	{
		if (cachedCount == -1)
		{
			int result = 0;
			try
			{
				result = virtualEnumeration.getCount();
			}
			catch (SnapinException ex)
			{
			}
			// A failing count is taken as zero enumeration entries.
			cachedCount = result + getGlobalEntryCount();
		}
		return cachedCount;
	}
	
	// Converts a 0..1000 position to an entry index over the whole list
	private int scaleToEntryIndex(int position)
	{
		int scale = getCount() - getGlobalEntryCount();
		// For example, 100 entries in all and position 50 give index 5.
		float result = (float)(scale + getGlobalEntryCount()) * position / 1000;
		return (int)result;
	}
	
	// Converts an entry index over the whole list to a 0..1000 position
	private int entryIndexToPosition(int index)
	{
		int scale = getCount() - getGlobalEntryCount();
		// The division is done in integers before the float conversion. Index 3 of 7 entries gives
		// 428.
		float result = 1000 * index / (scale + getGlobalEntryCount());
		return (int)result;
	}

	// Converts an index into the enumeration's entries to a 0..1000 enumeration position
	private int positionToEnumerationOffset(int index)
	{
		int scale = getCount() - getGlobalEntryCount();
		if (index > scale)
		{
			index = scale;
		}
		float result = 1000 * index / scale;
		return (int)result;
	}
	
	// Converts an enumeration position to a position over the whole list
	private int toFullPosition(int index)
	{
		if (getGlobalEntryCount() == 0)
		{
			return index;
		}
		int scale = getCount() - getGlobalEntryCount();
		// For example, 90 enumeration entries, 10 global and position 500 give 45 + 10 = 55 of 100
		// entries, which is 550.
		float result = (scale * index / 1000) + getGlobalEntryCount();
		result = result / (scale + getGlobalEntryCount()) * 1000;
		return (int)result;
	}
	
	private int getGlobalEntryCount()
	{
		if (globalEntries == null)
		{
			return 0;
		}
		return globalEntries.length;
	}
}
