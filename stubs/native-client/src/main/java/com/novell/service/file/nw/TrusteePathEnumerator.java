/*
 * Stand-in for the file client's enumeration of the paths (on one volume) where a
 * user is a trustee; set the user with setUser before enumerating.
 */
package com.novell.service.file.nw;

import java.util.Enumeration;

public interface TrusteePathEnumerator extends Enumeration
{
    public void setUser(String name);
}
