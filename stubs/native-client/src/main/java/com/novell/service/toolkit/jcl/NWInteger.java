/*
 * Stand-in for the requester's integer holder (an in/out parameter of the requester calls).
 */
package com.novell.service.toolkit.jcl;

public class NWInteger
{
    private int value;

    public NWInteger()
    {
    }

    public NWInteger(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }

    public void setValue(int value)
    {
        this.value = value;
    }
}
