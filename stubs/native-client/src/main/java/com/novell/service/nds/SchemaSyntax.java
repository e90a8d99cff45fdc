/*
 * Stand-in for the directory client's marker of a schema syntax definition context.
 */
package com.novell.service.nds;

public interface SchemaSyntax
{
}
