/*
 * Carries the object collection for a ToolBar snapin along with which side of its button, if any,
 * gets a separator.
 */
package com.novell.application.console.snapin.context;

import com.novell.application.console.snapin.ObjectEntryCollection;

/**
 * Context object that wraps pertinent information needed by a ToolBar snapin.
 *
 *
 */
public class ToolBarSnapinContext extends SnapinContext
{
	protected ObjectEntryCollection theObjectCollection;

	public ToolBarSnapinContext(ObjectEntryCollection objCollection)
	{
		theObjectCollection = objCollection;
	}

	public ObjectEntryCollection getObjectCollection()
	{
		return theObjectCollection;
	}

	/**
	 * Separator positions meant for setButtonSeparator; a new context starts at NO_SEPARATOR.
	 */
	public static final int NO_SEPARATOR = 0;
	public static final int SEPARATOR_ON_LEFT = 1;
	public static final int SEPARATOR_ON_RIGHT = 2;

	private int buttonSeparator = NO_SEPARATOR;

	/**
	 * Stores the value as given with no range check, so any int, not only the three constants, is
	 * kept and returned.
	 */
	public void setButtonSeparator(int location)
	{
		buttonSeparator = location;
	}

	public int getButtonSeparator()
	{
		return buttonSeparator;
	}
}
