package com.novell.application.console.shell;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.StatusBarSnapin;
import com.novell.application.console.snapin.context.StatusBarSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.objectspace.jgl.Array;

import java.awt.Component;
import java.awt.FlowLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The status bar: the components of the STATUSBARITEM snapins, global ones first, then those of
 * the selection's scopes (those of other scopes shut down, so they stop listening to the shell); it
 * keeps one line of height when there are none.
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
		Scope[] scopes = SnapinScopes.globalFirst(Shell.SNAPIN_STATUSBARITEM, selection);
		shutDownOutOfScope(Shell.SNAPIN_STATUSBARITEM, scopes);
		Array newSnapins = Registry.getSnapins(scopes,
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

	/**
	 * Shuts down and drops the held snapins of the type whose scope is none of the selection's, so
	 * they stop listening to the shell; those of the selection's scopes are kept.
	 */
	static void shutDownOutOfScope(Object type, Scope[] scopes)
	{
		Vector keys = new Vector();
		for (int i = 0; i < scopes.length; i++)
			keys.addElement(scopes[i].getScopeKey());
		for (Enumeration e = Registry.getRegistryContainers(type); e != null && e.hasMoreElements();)
		{
			RegistryContainer container = (RegistryContainer) e.nextElement();
			if (!keys.contains(container.getScope().getScopeKey()))
				for (Enumeration items = container.getPrioritizedItems(); items.hasMoreElements();)
					((RegistrationItem) items.nextElement()).clearCache();
		}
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
