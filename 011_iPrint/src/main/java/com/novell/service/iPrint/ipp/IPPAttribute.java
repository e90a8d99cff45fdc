package com.novell.service.iPrint.ipp;

import java.util.ArrayList;
import java.util.NoSuchElementException;

/**
 * This class contains IPP attributes.  In other words the attribute's name is here with all of its values.
 * There is a group for multi-values attributes.
 */
public class IPPAttribute
{
    String name;
    ArrayList values = null;

    int iteratorCount;
    boolean iteratorNextFlag;

    /**
     * Values start empty and are kept in the order added. One attribute can hold many values under
     * its single name.
     */
    public IPPAttribute(byte delimiter, String attrName)
    {
        name = attrName;
        values = new ArrayList();

        iteratorCount = 0;
        iteratorNextFlag = false;
    }

    public void addAttributeValue(IPPValue value)
    {
        //Add at the end of the list
        values.add(value);
    }

    public String getName()
    {
        return name;
    }

    public int size()
    {
        return values.size();
    }

    /**
     * Each attribute has a single cursor, so two loops over the same attribute interfere. Call
     * resetIterator before iterating again.
     */
    public boolean hasNext()
    {
        return iteratorCount < values.size();
    }

    public IPPValue next()
    {
        if(hasNext()) {
            iteratorNextFlag = true;
            return (IPPValue)values.get(iteratorCount++);
        }
        else
            throw new NoSuchElementException();
    }

    /**
     * Valid only straight after next(), and only once per next(); otherwise this throws
     * IllegalStateException.
     */
    public void remove()
    {
        if(iteratorNextFlag)
        {
            iteratorNextFlag = false;
            values.remove(--iteratorCount);
        }
        else
            throw new IllegalStateException();
    }

    public void resetIterator()
    {
        iteratorNextFlag = false;
        iteratorCount = 0;
    }
}
