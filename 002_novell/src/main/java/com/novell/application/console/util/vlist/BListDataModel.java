package com.novell.application.console.util.vlist;

import com.novell.application.console.snapin.BrowserObjectEntryEnumeration;
import com.novell.application.console.snapin.DefaultIndexedObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinException;

import java.util.NoSuchElementException;

/** The model containing the data associated with the scrolled list.
 */

public class BListDataModel
{
    /**
     * index holds the read position. 0 to entries.length - 1 means next() returns that global
     * entry. -1 means reads go to the base enumeration. -2 acts like 0: next() returns entries[0]
     * and previous() returns null.
     */
    BrowserObjectEntryEnumeration enumeration = null;
    /**
     * Incremented by every navigation call, so callers can tell through sameActivityIndicator
     * whether the position moved since they read it.
     */
    private long activityIndicator;
    ObjectEntry[] entries;
    int index = -1;
    /**
     * -1 means unset, so the first setBlockSize call with a real size is always forwarded.
     */
    private int blockSize = -1;
    
    
    /**
     *
     * The BListDataModel specifies the data to display in the 
     * BList component.
     * <p>An enumeration that is not a BrowserObjectEntryEnumeration is
     * wrapped in a DefaultIndexedObjectEntryEnumeration. Additional
     * global entries may be supplied by calling setGlobalEntries.
     *
    */
    
    public BListDataModel (ObjectEntryEnumeration baseModel,Shell le)
    {
        if(baseModel instanceof BrowserObjectEntryEnumeration)
            enumeration = (BrowserObjectEntryEnumeration)baseModel; 
        else   
            enumeration = new DefaultIndexedObjectEntryEnumeration (baseModel, le);   
    }

    /**
     * Returns the base model associated with this model.
     *
     * @return The base model associated with this list.
     */
    public ObjectEntryEnumeration getBaseModel()
    {
        return enumeration;
    }
    
    /**
     * Sets the list of global ObjectEntry objects that are listed before
     * the entries of the base model. An empty array or an array containing
     * a null entry clears the global entries.
     *
     * @param global  The global entries.
     */
    public void setGlobalEntries (ObjectEntry[] global) 
    {
        bumpActivityIndicator();
        // A null argument throws a NullPointerException here.
        if (global.length == 0)
            global = null;
        for(int i = 0; global != null && i < global.length; i++)
        {
            if(global[i] == null)
            {
                global = null;
                break;
            }
        }

        // The array is kept by reference, so later changes by the caller show up in the list.
        entries = global;
        // Reads continue from the base enumeration until moveFirst brings the global entries into
        // play.
        index = -1;
    }
    
    /**
     * Move to the first entry in the list. 
     */
    public void moveFirst ()
    {
        bumpActivityIndicator();
        // With no global entries index is already -1, so reads start at the enumeration.
        if(entryCount() != 0) 
            index = 0;
        // A SnapinException is swallowed; the index change above still takes effect.
        try 
        {
            enumeration.moveFirst ();
        }
        catch(SnapinException e)
        {
        }
    }

    /**
     * Move to the last entry.
     */
    public void moveLast ()
    {
        bumpActivityIndicator();
        // -1 makes previous() read backward from the enumeration before it reaches the global
        // entries.
        index = -1;
        try
        {
            enumeration.moveLast();
        }
        catch(SnapinException e)
        {
        }
    }

    /** 
     * Moves the base model to the entry with the given name.
     *
     * @return true if the base model reports result 1 for the move.
     */
    public boolean moveTo(String name)
    {
        boolean result = false;
        bumpActivityIndicator();
        try
        {
            // Only result 1 counts as success; an exception gives false.
            result = (enumeration.moveTo(name) == 1);
        }
        catch(SnapinException e)
        {
        }
        index = -1;
        return result;
    }    

    /**
     * Returns the next element in the list.
     */
    public ObjectEntry next()
    {
        bumpActivityIndicator();
        ObjectEntry entry = null;
        try
        {
            if(index == -2)
                index = 0;
            if(index == -1)
            {
                entry = enumeration.next();
            }
            else
            {
                entry = entries[index];
                index++;
                // Past the last global entry, reading switches to the base enumeration.
                if(index >= entries.length) index = -1;
            }
        }
        catch(NoSuchElementException e)
        {
        }
        return entry;
    }

    /**
     * Returns the previous element in the list.
     */
    public ObjectEntry previous()
    {
        bumpActivityIndicator();
        ObjectEntry entry = null;
        // At or before the first global entry there is nothing earlier.
        if((index == -2) || (index == 0)) return entry;
        if(index == -1)
        {
            try
            {
                entry = enumeration.previous();
            }
            catch(NoSuchElementException e)
            {
            }
            catch(SnapinException e)
            {
                // An exception from the base model returns null without stepping into the global
                // entries.
                return null;
            }
            // Continue with the global entries once the base model is exhausted
            if(entry == null && entryCount() != 0)
            {
                index = entryCount() - 1;
                entry = entries[index];
                if(index == 0) index = -2;
            }
        }
        else
        {
            index--;
            entry = entries[index];
        }
        return entry;
    }

    public void setBlockSize(int blockSize)
    {
        // Forwarded only on change, so repeated calls with the same size leave the enumeration
        // alone.
        if (blockSize != this.blockSize)
        {
            enumeration.setBlockSize(blockSize);
            this.blockSize = blockSize;
        }
    }

    /**
     * Returns the value at the current position of the list.
     */
    public ObjectEntry getCurrent()
    {
        // Reads one entry and steps back so the position is unchanged. The activity indicator
        // still advances by two when an entry is found.
        ObjectEntry value = next();
        if(value != null)
            previous();
        return value;
    }
    
    private int entryCount()
    {
        if(entries == null) return 0;
        return entries.length;
    }

    public int moveModelRight (int entries)
    {
        int count = 0;
        // Returns the number of steps actually taken and stops at the first null. A count of 0 or
        // less moves nothing. The int parameter shadows the entries field.
        for (int ii = 0; ii < entries; ii++) {
            if (next() == null) {
                break;
            }
            ++count;
        }
        return count;
    }

    public int moveModelLeft (int entries)
    {
        int count = 0;
        for (int ii = 0; ii < entries; ii++) {
            if (previous() == null) {
                break;
            }
            ++count;
        }
        return count;
    }

    public ObjectEntry[] peekAtModelRightEntries (int entries, int pagePos)
    {
        ObjectEntry[] result = new ObjectEntry[0];
        int tempCount = 0;

        if (pagePos > 0) {
            // For example, pagePos 3 and entries 5 with 6 entries ahead: this moves 3, reads 3,
            // then moves left 6 back to the starting position.
            tempCount = moveModelRight(pagePos);
        }
        result = readEntries(entries);
        moveModelLeft(result.length + tempCount);
        return result;
    }

    public ObjectEntry[] peekAtModelLeftEntries (int entries, int pagePos)
    {
        ObjectEntry[] result = new ObjectEntry[0];
        int tempCount = 0;

        // If the start is reached early, for example pagePos 2 and entries 5 with only 4 steps
        // possible, this reads the 2 entries left of the page offset, steps back 2, then forward
        // 4.
        tempCount = moveModelLeft(pagePos + entries);
        if (tempCount != pagePos + entries) {
            // Nothing lies left of the page offset, so only the position is restored and an empty
            // array is returned.
            if (tempCount <= pagePos) {
                moveModelRight(tempCount);
            }
            else {
                result = readEntries(tempCount - pagePos);
                moveModelLeft(result.length);
                moveModelRight(tempCount);
            }
        }
        else {
            result = readEntries(entries);
            moveModelLeft(result.length);
            moveModelRight(tempCount);
        }

        return result;
    }

    private ObjectEntry[] readEntries (int blockSize)
    {
        // The result is shorter when next() returns null, and a negative count throws
        // NegativeArraySizeException. This local array shadows the entries field.
        ObjectEntry[] entries = new ObjectEntry[blockSize];
        ObjectEntry entry = null;
        for(int ii = 0; ii < blockSize; ii++)
        {
            entry = next();
            if(entry == null)
            {
                ObjectEntry[] temp = new ObjectEntry[ii];
                for(int j = 0; j < ii; j++)
                {
                    temp[j] = entries[j];
                }
                return temp;
            }
            entries[ii] = entry;
        }
        return entries;
    }

    public boolean sameActivityIndicator(long currentActivityIndicator)
    {
        if (currentActivityIndicator != activityIndicator)
            return false;
        
        return true;
    }
    
    public long setActivityIndicatorDifferent()
    {
        // The returned 0 differs from the counter, which is at least 1 after this bump, so
        // sameActivityIndicator(0) stays false while the counter only increases.
        bumpActivityIndicator();
                        
        return 0;
    }
    
    public long getActivityIndicator()
    {
        return activityIndicator;        
    }
    
    private void bumpActivityIndicator()
    {
        activityIndicator++;
    }
}
