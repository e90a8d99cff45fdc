/*
 * Stand-in for the file client's enumeration of the user space restrictions of a volume; setUser narrows it to one user.
 */
package com.novell.service.file.nw;

import java.util.Enumeration;

public interface VolumeRestrictionEnumerator extends Enumeration
{
    public VolumeRestriction next();

    public void setUser(String name);
}
