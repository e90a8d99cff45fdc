/*
 * Forwards selection events first to a GuiSwitcher held in a static field, shared by every
 * dispatcher and set through setGuiSwitcher, then to this instance's listeners in the order they
 * were added.
 */
package com.novell.application.console.shell;

import com.novell.application.console.snapin.ShellEvent;
import com.novell.application.console.snapin.ShellListener;

import java.util.Vector;

/**
 * Hands selection changes first to the GUI switcher (menus, tool bar, status bar follow the
 * selection), then to every shell listener.
 */
public class ShellEventDispatcher
{
	private static GuiSwitcher guiSwitcher;
	private final Vector listeners = new Vector();

	public ShellEventDispatcher()
	{
	}

	public static void setGuiSwitcher(GuiSwitcher switcher)
	{
		guiSwitcher = switcher;
	}

	public void addShellEventListener(ShellListener listener)
	{
		if (!listeners.contains(listener))
			listeners.addElement(listener);
	}

	public void removeShellEventListener(ShellListener listener)
	{
		listeners.removeElement(listener);
	}

	public void selectionChanged(ShellEvent event)
	{
		if (guiSwitcher != null)
			guiSwitcher.selectionChanged(event);
		// A copy is walked so listeners may register or unregister while being told; an exception
		// from one is reported, and the rest are still called.
		Vector copy = (Vector) listeners.clone();
		for (int i = 0; i < copy.size(); i++)
		{
			try
			{
				((ShellListener) copy.elementAt(i)).selectionChanged(event);
			}
			catch (Exception e)
			{
				D.reportSnapinError(e);
			}
		}
	}
}
