package com.novell.application.console.shell;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Defined by the snapin class loader (ConsoleShell loads it by name), so the bundles it looks up
 * are found in snapin archives as well as on the class path.
 */
public class SnapinResourceBundleLoader implements SnapinResourceBundleLoaderInterface
{
	public SnapinResourceBundleLoader()
	{
	}

	public ResourceBundle getBundle(String name)
	{
		return ResourceBundle.getBundle(name, Locale.getDefault(), getClass().getClassLoader());
	}
}
