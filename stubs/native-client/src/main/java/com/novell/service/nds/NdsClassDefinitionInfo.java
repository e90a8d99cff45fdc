/*
 * Stand-in for the directory client's class definition information.
 */
package com.novell.service.nds;

public interface NdsClassDefinitionInfo
{
    public int getClassFlags();

    public String[] getSuperClasses();

    public String[] getContainmentClasses();

    public String[] getNamingAttributes();

    public String[] getMandatoryAttributes();

    public String[] getOptionalAttributes();

    public byte[] getASN1ID();
}
