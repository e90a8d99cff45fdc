package com.novell.application.console.snapin;

import com.novell.application.console.snapin.context.ViewSnapinContext;

import java.awt.Component;

/**
 * A snapin that supplies the right-hand view for a tree selection.
 */
public interface ViewSnapin extends Snapin
{
	public Component getView(ViewSnapinContext context);

	public String getUniqueID();

	public void setInactive(Component view);

	/** The name of the view in the View menu. */
	public String getViewMenuName();
}
