/*
 * Stand-in for the requester's 32-bit unsigned holder (an in/out parameter of the requester
 * calls, for example the iterator of a connection scan).
 */
package com.novell.service.toolkit.jcl;

public class NWLong
{
    private int value;

    public NWLong()
    {
    }

    public NWLong(int value)
    {
        this.value = value;
    }

    public int getIntValue()
    {
        return value;
    }

    public long getLongValue()
    {
        return value & 0xFFFFFFFFL;
    }

    public void setValue(int value)
    {
        this.value = value;
    }

    /**
     * Returns the unsigned value of a byte.
     */
    public static long byteToLong(byte b)
    {
        return b & 0xFFL;
    }
}
