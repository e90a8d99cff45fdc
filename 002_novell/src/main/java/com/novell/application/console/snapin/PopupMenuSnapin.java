package com.novell.application.console.snapin;

import javax.swing.JMenuItem;

/**
 * A snapin that adds items to the popup menu of the selected objects.
 */
public interface PopupMenuSnapin extends Snapin
{
	public JMenuItem[] getMenuItems();

	public String getMenuLocation();
}
