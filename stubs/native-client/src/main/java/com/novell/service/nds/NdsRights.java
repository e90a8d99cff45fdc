/*
 * Stand-in for the directory client's rights value: the bits of a set of rights.
 */
package com.novell.service.nds;

public interface NdsRights
{
    public int getRights();
}
