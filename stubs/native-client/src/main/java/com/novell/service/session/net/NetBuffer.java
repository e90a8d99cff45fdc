/*
 * Stand-in for the requester's request/reply buffer: an in-memory buffer, named by a handle,
 * holding what a request puts (names, class items, changes, a filter) and what a reply gives
 * (objects found, syntax definitions).
 */
package com.novell.service.session.net;

import java.util.Hashtable;
import java.util.Vector;

public class NetBuffer
{
    private static Hashtable buffers = new Hashtable();
    private static int nextHandle = 1;

    private int handle;
    int operation;
    Vector names = new Vector();
    Vector classItems = new Vector();
    Vector changes = new Vector();
    String filter;
    Vector objects = new Vector();
    int objectPos;
    Vector syntaxes = new Vector();
    int syntaxPos;

    public NetBuffer(NetService service)
    {
        this(service, 0, 0);
    }

    public NetBuffer(NetService service, int size)
    {
        this(service, 0, size);
    }

    /**
     * @param operation the requester operation the buffer is for (for example 6 read, 28 search)
     */
    public NetBuffer(NetService service, int operation, int size)
    {
        this.operation = operation;
        synchronized (NetBuffer.class) {
            handle = nextHandle++;
            buffers.put(Integer.valueOf(handle), this);
        }
    }

    /** Returns the buffer of the handle. */
    static NetBuffer get(int handle)
    {
        NetBuffer b = (NetBuffer)buffers.get(Integer.valueOf(handle));
        if (b == null) {
            throw new com.novell.service.jncp.ClientException("invalid buffer handle " + handle, 0x8816);
        }
        return b;
    }

    public int getHandle()
    {
        return handle;
    }

    /** Frees the buffer's handle. */
    public void free()
    {
        buffers.remove(Integer.valueOf(handle));
    }

    public void initBuf(int operation)
    {
        this.operation = operation;
        names.removeAllElements();
        changes.removeAllElements();
    }

    public void putAttributeName(String name)
    {
        names.addElement(name);
    }

    public void putSyntaxName(String name)
    {
        names.addElement(name);
    }

    public void putClassName(String name)
    {
        names.addElement(name);
    }

    /** Starts the next list of class items (superclasses, containment, naming, mandatory, optional). */
    public void beginClassItem()
    {
        classItems.addElement(new Vector());
    }

    public void putClassItem(String name)
    {
        ((Vector)classItems.lastElement()).addElement(name);
    }

    /** Puts a change of an attribute (0 add attribute, 1 remove attribute, 2 add value, 3 remove value). */
    public void putChange(int changeType, String attributeName)
    {
        changes.addElement(new Object[] { Integer.valueOf(changeType), attributeName, new Vector() });
    }

    public void putAttributeValue(int syntax, Object value)
    {
        ((Vector)((Object[])changes.lastElement())[2]).addElement(value);
    }

    /** The number of objects of the last reply not read yet. */
    public int getObjectCount()
    {
        return objects.size() - objectPos;
    }

    /** Reads the next object of the reply. */
    public NetEntryInfo getNextObject()
    {
        return (NetEntryInfo)objects.elementAt(objectPos++);
    }

    public int getSyntaxCount()
    {
        return syntaxes.size() - syntaxPos;
    }

    /** Reads the next syntax definition of the reply into name and info. */
    public void getSyntaxDef(StringBuffer name, NetSyntaxInfo info)
    {
        Object[] s = (Object[])syntaxes.elementAt(syntaxPos++);
        name.setLength(0);
        name.append((String)s[0]);
        info.id = ((Integer)s[1]).intValue();
        info.flags = ((Integer)s[2]).intValue();
    }

    void reply(Vector objects)
    {
        this.objects = objects;
        this.objectPos = 0;
    }
}
