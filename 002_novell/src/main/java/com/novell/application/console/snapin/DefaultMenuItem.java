package com.novell.application.console.snapin;

import javax.swing.JMenuItem;

/**
 * A popup menu item that may serve as the default action of its objects: the shell runs the
 * first enabled one when an object is opened by double click.
 */
public class DefaultMenuItem extends JMenuItem
{
	public DefaultMenuItem(String text)
	{
		super(text);
	}

	public DefaultMenuItem(String text, int mnemonic)
	{
		super(text, mnemonic);
	}
}
