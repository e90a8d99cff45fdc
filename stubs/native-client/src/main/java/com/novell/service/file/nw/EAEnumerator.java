/*
 * Stand-in for the file client's enumeration of the extended attributes of a file.
 */
package com.novell.service.file.nw;

import java.util.Enumeration;

public interface EAEnumerator extends Enumeration
{
    public ExtendedAttribute next();
}
