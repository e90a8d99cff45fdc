/*
 * Stand-in for the directory client's class definition object (a context of the schema).
 */
package com.novell.service.nds;

import com.novell.service.jncp.NSIException;

public interface NdsClassDefinition
{
    public NdsClassDefinitionInfo getClassInfo() throws NSIException;
}
