package com.novell.application.console.shell;

import java.util.ResourceBundle;

/**
 * Loads resource bundles through the loader that defined the implementing class.
 */
public interface SnapinResourceBundleLoaderInterface
{
	public ResourceBundle getBundle(String name);
}
