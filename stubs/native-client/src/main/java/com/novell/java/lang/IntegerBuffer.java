/*
 * Stand-in for the requester library's mutable integer, through which the native calls hand
 * back numbers (iteration handles, buffer lengths).
 */
package com.novell.java.lang;

public class IntegerBuffer
{
    private int value;

    public IntegerBuffer()
    {
    }

    public IntegerBuffer(int value)
    {
        this.value = value;
    }

    public int intValue()
    {
        return value;
    }

    public void setValue(int value)
    {
        this.value = value;
    }
}
