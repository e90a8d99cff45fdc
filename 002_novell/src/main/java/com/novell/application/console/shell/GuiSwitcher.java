package com.novell.application.console.shell;

import com.novell.application.console.snapin.ShellEvent;

/**
 * Keeps the menu bar, tool bar and status bar in step with the selection.
 */
public class GuiSwitcher
{
	private final ConsoleShell console;
	private ShellActions viewManager;

	public GuiSwitcher(ConsoleShell console)
	{
		this.console = console;
	}

	/** Called once the frame's ShellActions exist. */
	public void setViewManager()
	{
		viewManager = console.getShellActions();
	}

	void selectionChanged(ShellEvent event)
	{
		if (viewManager != null)
			viewManager.refreshSnapins(null, event.getObjectCollection());
	}
}
