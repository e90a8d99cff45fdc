/*
 * Stand-in for the directory client's attribute definition information.
 */
package com.novell.service.nds;

public interface NdsAttributeDefinitionInfo
{
    public int getSyntaxID();

    public int getAttributeFlags();

    public long getLowerLimit();

    public long getUpperLimit();

    public byte[] getASN1ID();
}
