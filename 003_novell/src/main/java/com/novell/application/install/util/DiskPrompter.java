package com.novell.application.install.util;

import java.awt.Frame;

/**
 * Asks for the media of a location that cannot be reached. Returns true when the user
 * wants to try again.
 */
public class DiskPrompter
{
	Frame parent;

	public DiskPrompter()
	{
	}

	public DiskPrompter(Frame parent)
	{
		this.parent = parent;
	}

	public boolean prompt(String path)
	{
		PropertiesMsgFile mf = new PropertiesMsgFile();
		MessageBox box = new MessageBox(parent, mf.getMessage("DiskPrompter.Title"),
																		mf.getMessage("DiskPrompter.Text", new Object[] {path}), 1, 0);
		box.setButtonLabel(0, mf.getMessage("Driver.Retry"));
		box.setButtonLabel(1, mf.getMessage("Driver.Cancel"));
		int rc = box.display();
		box.dispose();
		return rc == MessageBox.BUTTON0;
	}
}
