package com.novell.application.console.snapin;

import java.util.EventListener;

/**
 * Told when the shell's selection changes.
 */
public interface ShellListener extends EventListener
{
	public void selectionChanged(ShellEvent event);
}
