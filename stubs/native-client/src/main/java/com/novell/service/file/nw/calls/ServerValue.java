/*
 * Part of the stand-in for the native requester (stubs/native-client): the base of the file
 * server's attribute values of a volume, folder or file (read from and written to FileServer).
 */
package com.novell.service.file.nw.calls;

import com.novell.service.file.nw.naming.FSEnvironment;
import com.novell.service.rfc1960.SearchStringComponent;
import com.novell.utility.naming.directory.StaticAttributeValue;

import java.util.Enumeration;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attribute;
import javax.naming.directory.BasicAttribute;

public abstract class ServerValue implements StaticAttributeValue
{
    protected final String id;
    protected final String volume;
    protected final String path;

    protected ServerValue(String id, FSEnvironment env, String path)
    {
        this.id = id;
        this.volume = env.getVolumeName();
        this.path = path;
    }

    public String getID()
    {
        return id;
    }

    public Attribute buildAttribute() throws NamingException
    {
        Attribute attr = new BasicAttribute(id);
        Object value = getStaticInterface();
        if (value instanceof Enumeration) {
            for (Enumeration e = (Enumeration)value; e.hasMoreElements();) {
                attr.add(e.nextElement());
            }
        }
        else {
            attr.add(value);
        }
        return attr;
    }

    public void addAttribute(Attribute attr) throws NamingException
    {
        apply(attr, 1);
    }

    public void modifyAttribute(Attribute attr) throws NamingException
    {
        apply(attr, 2);
    }

    public void deleteAttribute(Attribute attr) throws NamingException
    {
        apply(attr, 3);
    }

    /** True when one of the values, as text, matches the search filter item. */
    public boolean compare(SearchStringComponent comp) throws NamingException
    {
        for (NamingEnumeration e = buildAttribute().getAll(); e.hasMore();) {
            if (comp.compareString(String.valueOf(e.next()))) {
                return true;
            }
        }
        return false;
    }

    private void apply(Attribute attr, int op) throws NamingException
    {
        for (NamingEnumeration e = attr.getAll(); e.hasMore();) {
            set(e.next(), op);
        }
    }

    /** Adds (1), replaces (2) or removes (3) one value; read-only values refuse. */
    protected void set(Object value, int op) throws NamingException
    {
        throw new OperationNotSupportedException(id + " is read-only");
    }

    /** A path below this one. */
    protected String child(String name)
    {
        return path.length() == 0 ? name : path + "/" + name;
    }
}
