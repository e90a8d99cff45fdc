package com.novell.service.nds.naming;

/**
 * Marks the naming enumerations of the directory provider (that a caller may wrap, for example
 * to page them).
 */
public interface NdsNamingEnumeratorWrappable
{
}
