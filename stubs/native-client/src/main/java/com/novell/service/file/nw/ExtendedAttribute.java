/*
 * Stand-in for the file client's extended attribute of a file: a name and its data.
 */
package com.novell.service.file.nw;

public class ExtendedAttribute
{
    /** The search filter operations (RFC 1960) a value of this type is compared by, on its text. */
    public static final String COMPARE_SYNTAX_STRING = "= ~= >= <= =* *";

    private String name;
    private byte[] data;

    public ExtendedAttribute(String name, byte[] data)
    {
        this.name = name;
        this.data = data;
    }

    public String getName()
    {
        return name;
    }

    public byte[] getData()
    {
        return data;
    }
}
