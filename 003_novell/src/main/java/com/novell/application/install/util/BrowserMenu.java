package com.novell.application.install.util;

import java.awt.Frame;

/**
 * The MenuPrompter of a location: shows a Browser over it in the parent frame.
 */
public class BrowserMenu implements MenuPrompter
{
	String title;
	Frame parent;

	public BrowserMenu(String title, Frame parent)
	{
		this.title = title == null ? "" : title;
		this.parent = parent;
	}

	public boolean prompt(Browsable location)
	{
		Browser b = new Browser(location, parent, title);
		b.browse();
		return b.returnButtonPressed() == Browser.OK;
	}
}
