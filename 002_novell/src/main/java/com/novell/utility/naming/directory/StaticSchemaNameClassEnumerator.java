package com.novell.utility.naming.directory;

import java.util.NoSuchElementException;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * This class implements a naming enumeration that contains a static
 * list of name-class pairs.
 */
class StaticSchemaNameClassEnumerator
           implements NamingEnumeration {

  // List of name-class pairs
  private NameClassPair[] ncPairArray;

  // Position of the next element to return
  private int index;

  // Constructs an enumerator with the given list of name-class pairs.
  public StaticSchemaNameClassEnumerator(NameClassPair[] ncPairArray) { 
    // The array is kept by reference, not copied, and index starts at 0.
    this.ncPairArray = ncPairArray;
  }      

  // Determines whether there are any more elements in the enumeration.
  public boolean hasMoreElements() { 
    if (index >= ncPairArray.length) {
      return false;
    }
    return true;
  }

  // Determines whether there are any more elements in the enumeration.
  public boolean hasMore() throws NamingException {
    return hasMoreElements();
  }

  // Retrieves the next element in the enumeration.
  public Object nextElement() { 
    try {
      // A NamingException is mapped to the unchecked exception that Enumeration callers expect.
      return next();
    }
    catch (NamingException e) {
      throw new NoSuchElementException();
    }
  }

  // Retrieves the next element in the enumeration.
  public Object next() throws NamingException { 
    if (index >= ncPairArray.length) {
      // Reading past the end throws NoSuchElementException, not a NamingException.
      throw new NoSuchElementException();
    }
    // The post-increment returns the current pair and then advances the position.
    return ncPairArray[index++];
  }

  // Closes this enumeration.
  public void close() throws NamingException {}
}
