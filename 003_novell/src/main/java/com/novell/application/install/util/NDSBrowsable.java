package com.novell.application.install.util;

/**
 * A Browsable location in a directory tree: a tree name and a context below it.
 */
public interface NDSBrowsable extends Browsable
{
	public String getTreeName();

	public String getContext();
}
