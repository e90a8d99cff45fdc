package com.novell.application.install.util;

/**
 * Lets the user browse a location and pick an entry of it.
 */
public interface MenuPrompter
{
	/** Browses location; returns true when an entry was picked (the location's path is then set to it). */
	public boolean prompt(Browsable location);
}
