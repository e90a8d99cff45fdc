/*
 * Lists a hashtable's entries as name and class pairs without resolving them. A Reference value
 * yields the class name stored in the reference; any other value yields its own runtime class.
 * Keys must be Strings, and the key enumeration is taken once, at construction.
 */
package com.novell.service.server;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.Reference;

/**
 * Enumerates the table's keys with the class names of their references, without resolving them.
 */
class ServerNameClassEnumerator implements NamingEnumeration {
    private Enumeration names;

    private Hashtable table;

    public ServerNameClassEnumerator(Hashtable table) {
        this.table = table;
        this.names = table.keys();
    }

    public boolean hasMoreElements() {
        return names.hasMoreElements();
    }

    public boolean hasMore() {
        return hasMoreElements();
    }

    public Object nextElement() {
        String name = (String) names.nextElement();
        Object value = table.get(name);
        return new NameClassPair(name, value instanceof Reference
                ? ((Reference) value).getClassName() : value.getClass().getName());
    }

    public Object next() throws NamingException {
        try {
            return nextElement();
        } catch (NoSuchElementException e) {
            // Running past the end surfaces as a NamingException carrying the same message, rather
            // than the unchecked error.
            throw new NamingException(e.getMessage());
        }
    }

    public void close() {
    }
}
