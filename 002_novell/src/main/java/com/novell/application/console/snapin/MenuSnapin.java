package com.novell.application.console.snapin;

import javax.swing.JMenuItem;

/**
 * A snapin that adds items to the menu bar; the location names the menu ("File", "File/New"...).
 */
public interface MenuSnapin extends Snapin
{
	public JMenuItem[] getMenuItems();

	public String getMenuLocation();
}
