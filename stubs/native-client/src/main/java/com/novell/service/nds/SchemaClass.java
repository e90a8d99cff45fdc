/*
 * Stand-in for the directory client's marker of a schema class definition context.
 */
package com.novell.service.nds;

public interface SchemaClass
{
}
