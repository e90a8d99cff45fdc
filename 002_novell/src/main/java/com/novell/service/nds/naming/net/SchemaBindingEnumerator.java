/*
 * Enumerates a Hashtable's entries as Binding objects. Each binding's name is a key and its object
 * is that key's value, read over the key enumeration taken at construction.
 */
package com.novell.service.nds.naming.net;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.Binding;
import javax.naming.NamingEnumeration;

class SchemaBindingEnumerator implements NamingEnumeration {
    private Enumeration names;
    private Hashtable table;

    public SchemaBindingEnumerator(Hashtable table) {
	this.table = table;
	names = table.keys();
    }

    public boolean hasMoreElements() {
	return names.hasMoreElements();
    }
    
    public boolean hasMore() {
	return hasMoreElements();
    }
    
    public Object nextElement() {
	return next();
    }
    
    public Object next() {
	// Keys must be Strings, because the cast fails otherwise. The value is looked up at the time
	// next is called, not captured when the enumerator is built.
	String name = (String) names.nextElement();
	return new Binding(name, table.get(name));
    }

    public void close() {
    }
}
