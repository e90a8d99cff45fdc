/*
 * Stand-in for the directory client's attribute definition object (a context of the schema).
 */
package com.novell.service.nds;

import com.novell.service.jncp.NSIException;

public interface NdsAttributeDefinition
{
    public NdsAttributeDefinitionInfo getAttributeInfo() throws NSIException;
}
