package com.novell.application.console.shell;

import java.awt.Color;
import java.awt.Dimension;

/**
 * Fixed values of the shell: archive extensions and the look of the snapin base classes.
 */
public class Constants
{
	/** Class path entries read as archives. */
	public static final String[] JarFileExtensionsKey = { ".jar", ".zip" };

	/** Files in the snapin folders taken as snapin archives. */
	public static final String[] SnapinFileExtensionsKey = { ".jar", ".zip" };

	/** Text colour of the status bar snapin base class. */
	public static final Color AbstractStatusBarTextColorKey = Color.black;

	/** Size of the tool bar buttons of the tool bar/menu snapin base class. */
	public static final Dimension SimpleToolBarMenuSnapinButtonSizeKey = new Dimension(28, 28);
}
