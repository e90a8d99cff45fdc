package com.novell.java.lang;

import java.util.Enumeration;

/**
 * An exception that carries the several exceptions that caused it (for example one per
 * attempt that failed).
 */
public interface HasRootCauses
{
    public Enumeration getRootCauses();
}
