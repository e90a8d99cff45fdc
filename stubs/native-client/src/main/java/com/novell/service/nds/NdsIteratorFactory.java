/*
 * Stand-in for the directory client's factory of paged lists (iterators) of a context.
 */
package com.novell.service.nds;

import javax.naming.NamingException;

public interface NdsIteratorFactory
{
    /** A list of the subordinates of the object of the class and name pattern (null: any). */
    public NdsIterator createIterator(String name, NdsIteratorControls controls, String className,
                                      String subordinateName) throws NamingException;

    /** The objects under the object that match the search filter (RFC 1778 string form). */
    public NdsIterator createIterator(String name, String filter, NdsIteratorControls controls)
        throws NamingException;
}
