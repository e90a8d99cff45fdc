/*
 * A JCheckBox that, like NonFocusButton, never paints a focus outline.
 */
package com.novell.application.console.snapin;

import javax.swing.Icon;
import javax.swing.JCheckBox;

class NonFocusCheckBox extends JCheckBox
{
	public NonFocusCheckBox()
	{
		super();
		setFocusPainted(false);
	}
	
	public NonFocusCheckBox(Icon icon)
	{
		super(icon);
		setFocusPainted(false);
	}	

	/**
	 * Returning false asks keyboard focus traversal to pass over this check box.
	 */
	public boolean isFocusTraversable()
	{
		return false;
	}
}
