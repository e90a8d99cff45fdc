/*
 * Buttons built here never paint a focus outline and report themselves as not focus-traversable.
 */
package com.novell.application.console.snapin;

import javax.swing.Icon;
import javax.swing.JButton;

class NonFocusButton extends JButton
{
	public NonFocusButton()
	{
		super();
		setFocusPainted(false);
	}
	
	public NonFocusButton(Icon icon)
	{
		super(icon);
		setFocusPainted(false);
	}
	
	/**
	 * Returning false asks keyboard focus traversal to pass over this button.
	 */
	public boolean isFocusTraversable()
	{
		return false;
	}
}
