package com.novell.application.console.shell;

import com.novell.application.console.snapin.ShellEvent;

/**
 * Which half of the window has the focus: 0 none yet, 1 the tree, 2 the view. The tree may be
 * navigated unless the view has the focus.
 */
public class NavigationController
{
	private final ConsoleShell console;
	private int focusState = 0;

	public NavigationController(ConsoleShell console)
	{
		this.console = console;
	}

	public int getFocusState()
	{
		return focusState;
	}

	public int getNavigationState()
	{
		return focusState;
	}

	public void treeGainedFocus()
	{
		focusState = ShellEvent.FOCUS_STATE_TREE;
	}

	public void viewGainedFocus()
	{
		focusState = ShellEvent.FOCUS_STATE_VIEW;
	}
}
