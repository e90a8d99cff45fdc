package com.novell.admin.iPrint;

/**
 * One printer of the client management lists of a container or user: its name, the time it was
 * set (seconds), and its flags: 1 install, 2 remove, 4 default printer, 8 volatile (removed when
 * the user logs out).
 */
public class ICMPrinter
{
    private String name;
    private long timeStamp;
    private long flags;

    public ICMPrinter(String name, long timeStamp, long flags)
    {
        this.name = name;
        this.timeStamp = timeStamp;
        this.flags = flags;
    }

    public String getName()
    {
        return name;
    }

    public long getTimeStamp()
    {
        return timeStamp;
    }

    public long getInstallFlag()
    {
        return flags;
    }

    public boolean isInstall()
    {
        return (flags & 1L) != 0;
    }

    public boolean isVolatile()
    {
        return (flags & 8L) != 0;
    }

    public void setAsDefault()
    {
        flags |= 4L;
    }

    public String toString()
    {
        return name + " " + timeStamp + " " + flags + "\n";
    }
}
