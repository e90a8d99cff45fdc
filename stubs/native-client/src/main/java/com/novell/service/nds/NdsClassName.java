/*
 * Stand-in for the directory client's value of syntax 20 (Class Name).
 */
package com.novell.service.nds;

public class NdsClassName extends NdsValue
{
    private final static boolean ci = true;

    protected String className;

    public NdsClassName(String className)
    {
        super("Class Name", 20, 1);
        this.className = className;
    }

    /**
     * A named value: a field of a composite value.
     */
    public NdsClassName(String name, String className)
    {
        this(className);
        this.name = name;
    }

    public String getClassName()
    {
        return className;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof NdsClassName)) {
            return false;
        }
        NdsClassName o = (NdsClassName)obj;
        return (ci ? equalsIgnoreCase(this.className, o.className) : String.valueOf(this.className).equals(String.valueOf(o.className)));
    }

    public String toString()
    {
        return String.valueOf(this.className);
    }
}
