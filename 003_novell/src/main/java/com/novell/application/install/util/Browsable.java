package com.novell.application.install.util;

import java.util.Enumeration;

/**
 * A location the Browser can walk: a path of containers and leaves.
 */
public interface Browsable
{
	public String getPath();

	public void setPath(String path);

	/** Returns the type of the named entry, or of the location itself when name is null. */
	public String getType(String name) throws InstallException;

	public boolean isContainer(String name) throws InstallException;

	public Enumeration list() throws InstallException;

	public boolean fileExists(String name) throws InstallException;
}
