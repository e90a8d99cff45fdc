/*
 * Stand-in for the requester's version holder (major, minor, revision).
 */
package com.novell.service.toolkit.jcl;

public class NWVersion
{
    public int majorVersion;
    public int minorVersion;
    public int revision;

    public NWVersion(int majorVersion, int minorVersion, int revision)
    {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.revision = revision;
    }
}
