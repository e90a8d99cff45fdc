/*
 * Stand-in for the directory client's marker of a schema attribute definition context.
 */
package com.novell.service.nds;

public interface SchemaAttribute
{
}
