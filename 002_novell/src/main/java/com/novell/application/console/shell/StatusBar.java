package com.novell.application.console.shell;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.StatusBarSnapin;
import com.novell.application.console.snapin.context.StatusBarSnapinContext;
import com.objectspace.jgl.Array;

import java.awt.Component;
import java.awt.FlowLayout;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The status bar: the components of the STATUSBARITEM snapins, global ones first, then those of
 * the selection's scopes, made anew for each selection as the menu bar's (the old ones shut down, so
 * they stop listening to the shell); it keeps one line of height when there are none.
 */
public class StatusBar extends JPanel
{
	private static StatusBar instance;
	private Array snapins = null;

	public StatusBar()
	{
		super(new FlowLayout(FlowLayout.LEFT, 4, 1));
		setBorder(BorderFactory.createEtchedBorder());
		instance = this;
		refresh(null);
	}

	public void refresh(ObjectEntryCollection selection)
	{
		for (Enumeration e = Registry.getRegistryContainers(Shell.SNAPIN_STATUSBARITEM); e != null && e.hasMoreElements();)
			for (Enumeration items = ((RegistryContainer) e.nextElement()).getPrioritizedItems(); items.hasMoreElements();)
				((RegistrationItem) items.nextElement()).clearCache();
		Array newSnapins = Registry.getSnapins(SnapinScopes.globalFirst(Shell.SNAPIN_STATUSBARITEM, selection),
			new InitSnapinInfo(MainShell.getInstance(), Shell.SNAPIN_STATUSBARITEM, new StatusBarSnapinContext(selection)));
		if (newSnapins.equals(snapins))
			return;
		snapins = newSnapins;
		removeAll();
		add(new JLabel(" "));
		for (int i = 0; i < snapins.size(); i++)
		{
			try
			{
				Component item = ((StatusBarSnapin) snapins.at(i)).getStatusBarItem();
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
			instance.snapins = null;
		}
	}
}
