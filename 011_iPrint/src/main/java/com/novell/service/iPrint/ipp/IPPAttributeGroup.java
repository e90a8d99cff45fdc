/*
 * Keeps an ordered list of IPPAttribute objects together with one delimiter byte, and offers a
 * built-in cursor for walking, searching and removing them. hasNext, next and remove share
 * iteratorCount and iteratorNextFlag. remove deletes the element that next last returned and moves
 * the cursor back, so the following next returns the element that shifted into its place.
 * resetIterator also rewinds the value cursor inside each attribute.
 */
package com.novell.service.iPrint.ipp;

import java.util.ArrayList;
import java.util.NoSuchElementException;

/**
 * This class contains all of the attributes in a group.  Contains the delimiter and the attributes.
 *
 * @see IPPPacket
 */
public class IPPAttributeGroup
{
    /**
     * Stays 0 when the no-argument constructor is used.
     */
    byte delimiterTag;
    public ArrayList attrs;

    int iteratorCount;
    boolean iteratorNextFlag;

    public IPPAttributeGroup()
    {
        attrs = new ArrayList();
        iteratorCount = 0;
        iteratorNextFlag = false;
    }

    public IPPAttributeGroup(byte delimiter)
    {
        delimiterTag = delimiter;
        attrs = new ArrayList();
        iteratorCount = 0;
        iteratorNextFlag = false;
    }

    /**
     * Scans in list order with a case-sensitive match and returns the first attribute whose name
     * equals attrName, or null if none does; a null attrName throws NullPointerException.
     */
    public IPPAttribute findAttributeInGroup(String attrName)
    {
        IPPAttribute tmpPtr;

        for(int i = 0; i < attrs.size(); i++)
        {
            tmpPtr = (IPPAttribute)attrs.get(i);
            if(attrName.equals(tmpPtr.name)) {
                return tmpPtr;
            }
        }
        return null;
    }

    public IPPAttribute createAttribute(byte delimiter, String attrName)
    {
        //Create this and add it at the end of the list
        IPPAttribute newAttributePtr = new IPPAttribute(delimiter, attrName);

        attrs.add(newAttributePtr);
        return newAttributePtr;
    }

    public boolean hasNext()
    {
        return iteratorCount < attrs.size();
    }

    public IPPAttribute next()
    {
        if(hasNext()) {
            iteratorNextFlag = true;
            return (IPPAttribute)attrs.get(iteratorCount++);
        }
        else
            throw new NoSuchElementException();
    }

    /**
     * Allowed once per call to next; a second call, or a call before any next, throws
     * IllegalStateException.
     */
    public void remove()
    {
        if(iteratorNextFlag)
        {
            iteratorNextFlag = false;
            attrs.remove(--iteratorCount);
        }
        else
            throw new IllegalStateException();
    }

    public void resetIterator()
    {
        // Start from the first attribute so every attribute's iterator gets reset
        iteratorNextFlag = false;
        iteratorCount = 0;

        // This loop goes through next, which moves the cursor and sets the flag, so both must be
        // cleared again afterwards.
        while(hasNext())
            next().resetIterator();

        iteratorNextFlag = false;
        iteratorCount = 0;
    }

    public byte getDelimiterTag()
    {
        return delimiterTag;
    }
}
