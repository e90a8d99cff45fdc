/*
 * A mutable bean holding a name and two int version numbers, set and read through plain accessors;
 * a version that is never set reads as 0, and a name that is never set reads as null.
 */
package com.novell.service.iprint.core.rest.proxy;

/**
 * Product name and version of this server (GET /system).
 */
public class SystemInformation {

    private String name;

    private int majorVersion;

    private int minorVersion;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMajorVersion() {
        return majorVersion;
    }

    public void setMajorVersion(int majorVersion) {
        this.majorVersion = majorVersion;
    }

    public int getMinorVersion() {
        return minorVersion;
    }

    public void setMinorVersion(int minorVersion) {
        this.minorVersion = minorVersion;
    }
}
