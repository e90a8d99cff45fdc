/*
 * Replacement of the old JNDI toolkit (com.sun.jndi.toolkit): a name split into the part this
 * naming system resolves (head) and the rest (tail), with the state of the resolution.
 */
package com.sun.jndi.toolkit;

import javax.naming.Name;

public class HeadTail
{
    private Name head;
    private Name tail;
    private int status;

    public HeadTail(Name head, Name tail)
    {
        this(head, tail, 0);
    }

    public HeadTail(Name head, Name tail, int status)
    {
        this.head = head;
        this.tail = tail;
        this.status = status;
    }

    public Name getHead()
    {
        return head;
    }

    public Name getTail()
    {
        return tail;
    }

    public int getStatus()
    {
        return status;
    }

    public void setHead(Name head)
    {
        this.head = head;
    }

    public void setTail(Name tail)
    {
        this.tail = tail;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }
}
