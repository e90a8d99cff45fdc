/*
 * Walks the results Vector by an index that only grows; hasMore and next call the plain
 * Enumeration methods.
 */
package com.novell.utility.naming.directory;

import java.util.NoSuchElementException;
import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * Enumerates the search results a context has already found (none with
 * the no-argument constructor).
 */
public class SearchEnumerator implements NamingEnumeration
{
  private Vector results;
  private int index;

  public SearchEnumerator()
  {
    this(new Vector());
  }

  public SearchEnumerator(Vector results)
  {
    // Keeps the Vector, not a copy, so results added before the index reaches the end are still
    // returned.
    this.results = results;
  }

  public boolean hasMoreElements()
  {
    return index < results.size();
  }

  public boolean hasMore() throws NamingException
  {
    return hasMoreElements();
  }

  public Object nextElement()
  {
    // Past the end it throws and leaves the index unchanged.
    if (index >= results.size())
      throw new NoSuchElementException();
    return results.elementAt(index++);
  }

  public Object next() throws NamingException
  {
    return nextElement();
  }

  public void close() throws NamingException
  {
  }
}
