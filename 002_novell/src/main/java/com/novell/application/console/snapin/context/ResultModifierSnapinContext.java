package com.novell.application.console.snapin.context;

/**
 * Context object that wraps pertinent information needed by a ResultModifier snapin interface.
 *
 */
public class ResultModifierSnapinContext extends SnapinContext
{
	protected int guiType;
	protected Object userObject;

	/**
	 * Both values are fixed at construction and returned unchanged; no check is made on the GUI
	 * type.
	 */
	public ResultModifierSnapinContext(int pGUIType, Object pUserObject)
	{
		guiType = pGUIType;
		userObject = pUserObject;
	}

	public int getGuiType()
	{
		return guiType;
	}

	public Object getUserObject()
	{
		return userObject;
	}
}
