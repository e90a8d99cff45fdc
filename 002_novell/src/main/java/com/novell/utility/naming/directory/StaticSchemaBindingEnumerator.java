package com.novell.utility.naming.directory;

import java.util.NoSuchElementException;

import javax.naming.Binding;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * This class implements a naming enumeration that contains a static
 * list of bindings.
 */
class StaticSchemaBindingEnumerator
           implements NamingEnumeration {

  // List of bindings
  private Binding[] bindingArray;

  // Position of the next element to return
  private int index;

  // Constructs an enumerator with the given list of bindings.
  public StaticSchemaBindingEnumerator(Binding[] bindingArray) {
    this.bindingArray = bindingArray;
  }

  // Determines whether there are any more elements in the enumeration.
  public boolean hasMoreElements() {
    return index < bindingArray.length;
  }

  // Determines whether there are any more elements in the enumeration.
  public boolean hasMore() throws NamingException {
    return hasMoreElements();
  }

  // Retrieves the next element in the enumeration.
  public Object nextElement() {
    if (index >= bindingArray.length) {
      throw new NoSuchElementException();
    }
    return bindingArray[index++];
  }

  // Retrieves the next element in the enumeration.
  public Object next() throws NamingException {
    return nextElement();
  }

  // Closes this enumeration.
  public void close() throws NamingException {}
}
