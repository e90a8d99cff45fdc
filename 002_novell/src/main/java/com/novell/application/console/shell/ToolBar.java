package com.novell.application.console.shell;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.ToolBarSnapin;
import com.novell.application.console.snapin.context.ToolBarSnapinContext;
import com.objectspace.jgl.Array;

import java.awt.Component;
import java.util.Enumeration;

import javax.swing.JToolBar;

/**
 * The tool bar: the components of the TOOLBARITEM snapins, global ones first, then those of the
 * selection's scopes. As the menu bar's, they are made anew for each selection (the old ones shut
 * down, so they stop listening to the shell); the bar is rebuilt when that set of snapins changes.
 */
public class ToolBar extends JToolBar
{
	private static ToolBar instance;
	private Array snapins = new Array();

	public ToolBar()
	{
		setFloatable(false);
		instance = this;
		refresh(null);
	}

	public void refresh(ObjectEntryCollection selection)
	{
		for (Enumeration e = Registry.getRegistryContainers(Shell.SNAPIN_TOOLBARITEM); e != null && e.hasMoreElements();)
			for (Enumeration items = ((RegistryContainer) e.nextElement()).getPrioritizedItems(); items.hasMoreElements();)
				((RegistrationItem) items.nextElement()).clearCache();
		Array newSnapins = Registry.getSnapins(SnapinScopes.globalFirst(Shell.SNAPIN_TOOLBARITEM, selection),
			new InitSnapinInfo(MainShell.getInstance(), Shell.SNAPIN_TOOLBARITEM, new ToolBarSnapinContext(selection)));
		if (newSnapins.equals(snapins))
			return;
		snapins = newSnapins;
		removeAll();
		for (int i = 0; i < snapins.size(); i++)
		{
			try
			{
				Component item = ((ToolBarSnapin) snapins.at(i)).getToolBarItem();
				if (item != null)
					add(item);
			}
			catch (Exception e)
			{
				D.reportSnapinError(e);
			}
		}
		revalidate();
		repaint();
	}

	public static void shutDown()
	{
		if (instance != null)
		{
			instance.removeAll();
			instance.snapins = new Array();
		}
	}
}
