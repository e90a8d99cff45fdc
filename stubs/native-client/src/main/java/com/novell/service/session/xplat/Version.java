/*
 * Stand-in for the requester's version structure (of a server).
 */
package com.novell.service.session.xplat;

public class Version
{
    public int majorVersion;
    public int minorVersion;
    public int revision;

    public Version(int majorVersion, int minorVersion, int revision)
    {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.revision = revision;
    }

    public String toString()
    {
        return majorVersion + "." + minorVersion + "." + revision;
    }
}
