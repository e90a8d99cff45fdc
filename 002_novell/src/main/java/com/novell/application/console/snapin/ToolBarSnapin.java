package com.novell.application.console.snapin;

import java.awt.Component;

/**
 * A snapin that adds a component to the tool bar.
 */
public interface ToolBarSnapin extends Snapin
{
	public Component getToolBarItem();
}
