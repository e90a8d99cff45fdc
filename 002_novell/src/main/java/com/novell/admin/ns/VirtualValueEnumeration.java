package com.novell.admin.ns;

import java.util.Enumeration;

/**
 * Provides non-sequential access to a virtual list
 * attribute.
 */
public interface VirtualValueEnumeration extends Enumeration{

    /**
     * Moves to the top of the list.
     *
     * @return long the current index.
     */
    public long moveFirst();

    /**
     * Moves to the end of the list.
     *
     * @return long the current index.
     */
    public long moveLast();

    /**
     * Moves to the position specified by index.
     *
     * @param index long the position to move to.
     * @return boolean whether the move succeeded.
     */
    public boolean moveTo(long index);

    /**
     * Returns the components following the current position.
     *
     * @param count long the number of components requested.
     * @return ValueComponent[] the requested components.
     */
    public ValueComponent[] getNext(long count);

    /**
     * Returns the components following the given value.
     *
     * @param start String the value to start from.
     * @param count long the number of components requested.
     * @return ValueComponent[] the requested components.
     */
    public ValueComponent[] getNext(String start, long count);

    /**
     * Returns the components preceding the current position.
     *
     * @param count long the number of components requested.
     * @return ValueComponent[] the requested components.
     */
    public ValueComponent[] getPrev(long count);

    /**
     * Returns the components preceding the given value.
     *
     * @param start String the value to start from.
     * @param count long the number of components requested.
     * @return ValueComponent[] the requested components.
     */
    public ValueComponent[] getPrev(String start, long count);

    /**
     * Returns the number of values available.
     *
     * @return long
     */
    public long getCount();

    /**
     * Set the size of the cache for previously accessed
     * components, managed by this VirtualValueEnumeration
     *
     * @param cacheSize long Indicates the number of components
     * to be held in the cache.
     */
    public void setCacheSize(long cacheSize);
}
