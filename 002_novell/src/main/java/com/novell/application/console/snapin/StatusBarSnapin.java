package com.novell.application.console.snapin;

import java.awt.Component;

/**
 * A snapin that adds a component to the status bar.
 */
public interface StatusBarSnapin extends Snapin
{
	public Component getStatusBarItem();
}
