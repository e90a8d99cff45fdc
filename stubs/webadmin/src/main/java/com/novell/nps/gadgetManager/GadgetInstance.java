/*
 * Stands in for the host portal (not available here): only what the printing admin plug-in uses.
 * A running task instance of the portal.
 */
package com.novell.nps.gadgetManager;

public interface GadgetInstance
{
}
