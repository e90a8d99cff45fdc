/*
 * Stand-in for the file client's enumeration of the trustees of a file or folder.
 */
package com.novell.service.file.nw;

import java.util.Enumeration;

public interface TrusteeEnumerator extends Enumeration
{
    public Trustee next();
}
