package com.novell.java.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Enumerates the elements of a vector as they are when the enumerator is made.
 */
public class VectorEnumerator implements Enumeration
{
    private Object[] elements;
    private int next;

    public VectorEnumerator(Vector vector)
    {
        elements = vector.toArray();
    }

    public boolean hasMoreElements()
    {
        return next < elements.length;
    }

    public Object nextElement()
    {
        if (next >= elements.length) {
            throw new NoSuchElementException();
        }
        return elements[next++];
    }
}
