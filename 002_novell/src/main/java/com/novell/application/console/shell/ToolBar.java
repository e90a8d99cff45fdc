package com.novell.application.console.shell;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.ToolBarSnapin;
import com.novell.application.console.snapin.context.ToolBarSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.objectspace.jgl.Array;

import java.awt.Component;

import javax.swing.JToolBar;

/**
 * The tool bar: the components of the TOOLBARITEM snapins, global ones first, then those of the
 * selection's scopes (those of other scopes shut down, so they stop listening to the shell). It is
 * rebuilt only when that set of snapins changes.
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
		Scope[] scopes = SnapinScopes.globalFirst(Shell.SNAPIN_TOOLBARITEM, selection);
		StatusBar.shutDownOutOfScope(Shell.SNAPIN_TOOLBARITEM, scopes);
		Array newSnapins = Registry.getSnapins(scopes,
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
