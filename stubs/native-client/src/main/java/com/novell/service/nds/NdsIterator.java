/*
 * Stand-in for the directory client's paged list: a position in an ordered list of objects
 * that moves forward or back by pages.
 */
package com.novell.service.nds;

import com.novell.service.jncp.NSIException;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

public interface NdsIterator
{
    /** Whether there are objects after the position. */
    public boolean hasNext() throws NSIException;

    /** The next count objects (NdsIteratorResult), moving the position past them. */
    public NamingEnumeration next(int count, int timeout) throws NamingException;

    /** The count objects before the position, moving the position back over them. */
    public NamingEnumeration previous(int count, int timeout) throws NamingException;

    /** Moves the position by count (negative: back); returns the number of objects moved over. */
    public int skip(int count, int timeout) throws NSIException;

    /** Moves to the position (0 first, 1000 past the last: a scale of 0..1000). */
    public void setPosition(int position, int timeout) throws NSIException;

    /** Moves to the first object whose attribute ("Name") starts with the value. */
    public void setPosition(String attribute, String value, int timeout) throws NSIException;

    /** The position on the scale 0..1000. */
    public int getPosition(int timeout) throws NSIException;

    /** The number of objects, counting at most max (updating the position when asked). */
    public int count(int timeout, int max, boolean updatePosition) throws NSIException;

    public NdsIteratorInfo getInfo() throws NSIException;

    public void close() throws NSIException;
}
