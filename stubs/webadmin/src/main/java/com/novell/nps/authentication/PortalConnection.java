/*
 * Stands in for the host portal (not available here): the connection handed to a module installer.
 */
package com.novell.nps.authentication;

public class PortalConnection
{
}
