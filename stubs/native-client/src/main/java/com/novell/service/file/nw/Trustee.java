/*
 * Stand-in for the file client's trustee: a directory object name and its file system rights.
 */
package com.novell.service.file.nw;

public class Trustee
{
    /** The search filter operations (RFC 1960) a value of this type is compared by, on its text. */
    public static final String COMPARE_SYNTAX_STRING = "= ~= >= <= =* *";

    private String name;
    private int rights;

    public Trustee(String name, int rights)
    {
        this.name = name;
        this.rights = rights;
    }

    public String getName()
    {
        return name;
    }

    public int getRights()
    {
        return rights;
    }
}
