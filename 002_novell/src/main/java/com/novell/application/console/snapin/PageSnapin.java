package com.novell.application.console.snapin;

import java.awt.Component;

/**
 * One tab of a property book.
 */
public interface PageSnapin extends Snapin
{
	public Component getPage();

	public String getTabID();

	public String getTabName();

	public String getMenuName();

	public void setActive(boolean active);

	/** False keeps the page from being left. */
	public boolean killActive();

	public boolean canSave();

	public boolean saveData();

	public boolean hasHelp();

	public void showHelp();
}
