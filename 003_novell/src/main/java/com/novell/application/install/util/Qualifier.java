package com.novell.application.install.util;

/**
 * Decides which entries a Browser may return and describes them.
 */
public interface Qualifier
{
	public boolean qualify(Browsable location, String name) throws InstallException;

	public String getQualifierDescription(String path);
}
