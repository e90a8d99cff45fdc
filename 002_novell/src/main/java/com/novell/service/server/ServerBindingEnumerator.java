/*
 * Enumerates a bindings table, pairing each key with its stored value and turning them into a
 * Binding. Each value is resolved through NamingManager with the given environment only when that
 * element is requested. The keys are taken from the table when the enumerator is built, and close
 * does nothing.
 */
package com.novell.service.server;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

import javax.naming.Binding;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.spi.NamingManager;

class ServerBindingEnumerator implements NamingEnumeration {
    private Enumeration names;

    private Hashtable table;

    private Hashtable env;

    public ServerBindingEnumerator(Hashtable table, Hashtable env) {
        this.table = table;
        this.names = table.keys();
        this.env = env;
    }

    public boolean hasMoreElements() {
        return this.names.hasMoreElements();
    }

    public boolean hasMore() {
        return hasMoreElements();
    }

    public Object nextElement() {
        try {
            return next();
        } catch (NamingException e) {
            throw new NoSuchElementException(e.getMessage());
        }
    }

    /**
     * Any failure becomes a NamingException whose root cause is the original exception. This
     * covers an exhausted key enumeration, a non-String key, a failed resolution and a null
     * resolution.
     */
    public Object next() throws NamingException {

        try {
            String name = (String) names.nextElement();

            Object obj = NamingManager.getObjectInstance(table.get(name), null,
                    null, env);

            if (obj != null) {
                return new Binding(name, obj);
            } else {
                throw new NamingException();
            }
        } catch (Exception e) {
            NamingException ne = new NamingException();

            ne.setRootCause(e);

            throw ne;
        }
    }

    public void close() {
    }
}
