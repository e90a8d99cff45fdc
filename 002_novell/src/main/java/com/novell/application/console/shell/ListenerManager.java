/*
 * Builds the popup menus for object selections and for a view's background. getPopupMenu adds the
 * shell's own items around those of the POPUP_MENU snapins for the selection's scopes.
 * addSnapinItems asks each snapin for its items and its location, and menuFor turns each location
 * into a submenu path, reusing submenus that already exist. getDefaultMenuItem picks out the item
 * marked as the default action, and shutDown closes any open menu.
 */
package com.novell.application.console.shell;

import com.novell.application.console.snapin.DefaultMenuItem;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.PopupMenuSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.PopupMenuSnapinContext;
import com.novell.application.console.snapin.scope.GlobalViewScope;
import com.novell.application.console.snapin.scope.NamespaceViewScope;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.utility.localization.Loc;
import com.objectspace.jgl.Array;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;

/**
 * Popup menus of objects: for one container the shell's "Open" (the default action) first, then
 * the items of the POPUP_MENU snapins of the selection's scopes (a location names a submenu,
 * "New" or "New|Folder"), then "Set As Root" for a container and "Properties..." where property
 * pages exist.
 */
public class ListenerManager
{
	/**
	 * Both '%' and '|' split a location into submenu names; for example, "New|Folder" yields New
	 * and then Folder.
	 */
	private static final String separators = "%|";

	public static JPopupMenu getPopupMenu(final ObjectEntryCollection oec, final Shell shell)
	{
		JPopupMenu popup = new JPopupMenu();
		// Open, Set As Root and Properties are offered only for a selection of exactly one entry.
		final ObjectEntry single = oec.hasSingleElement() ? oec.getFirstElement() : null;
		// Entries of the "ShellRoot" namespace get no separator, no Set As Root and no Properties.
		boolean shellEntry = single != null && "ShellRoot".equals(single.getNamespaceUniqueID());
		if (single != null && ShellStubs.isContainer(single) && ShellStubs.getConsole() != null)
		{
			// A DefaultMenuItem is what getDefaultMenuItem looks for, so Open becomes the default
			// action for a container.
			JMenuItem open = new DefaultMenuItem(Loc.removeHotChar(Resources.getString("OpenPopupMenuItemName")));
			open.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					shell.promote(single);
				}
			});
			popup.add(open);
		}
		// The snapins' items follow Open, or come first when there is no Open.
		addSnapinItems(popup, SnapinScopes.forSelection(Shell.SNAPIN_POPUP_MENU, oec), oec, shell);
		if (single != null && !shellEntry)
		{
			// The separator is added only after existing items, so the popup never starts with
			// one.
			if (popup.getComponentCount() > 0)
				popup.addSeparator();
			if (ShellStubs.isContainer(single))
			{
				JMenuItem root = new JMenuItem();
				Loc.setText(root, Resources.getString("SetAsRootPopupMenuItemName"));
				root.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						ShellStubs.setAsRoot(single);
					}
				});
				popup.add(root);
			}
			// Properties is offered only when a page snapin is registered for the entry.
			if (Registry.checkSnapins(SnapinScopes.page(single), null))
			{
				JMenuItem properties = new JMenuItem();
				Loc.setText(properties, Resources.getString("PropertiesPopupMenuItemName"));
				properties.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						shell.showDetails(oec, false);
					}
				});
				popup.add(properties);
			}
		}
		return popup;
	}

	public static void showPopupMenu(ObjectEntryCollection oec, int x, int y, Component component, Shell shell)
	{
		JPopupMenu popup = getPopupMenu(oec, shell);
		// An empty popup is not shown.
		if (popup.getComponentCount() > 0)
			popup.show(component, x, y);
	}

	/** The popup of a view's background: snapins of the view in the tree selection's namespace. */
	public static JPopupMenu getViewPopupMenu(String viewName, String mnemonicName)
	{
		JPopupMenu popup = new JPopupMenu();
		ObjectEntry tree = ShellStubs.getTreeSelection();
		// With no tree selection, the snapins get an empty collection and only the global view
		// scope is searched.
		ObjectEntryCollection oec = tree == null ? new DefaultObjectEntryCollection(new ObjectEntry[0])
			: new DefaultObjectEntryCollection(tree);
		Scope[] scopes = tree == null ? new Scope[] { new GlobalViewScope(Shell.SNAPIN_POPUP_MENU, viewName) }
			: new Scope[] { new NamespaceViewScope(Shell.SNAPIN_POPUP_MENU, tree.getNamespaceUniqueID(), viewName),
				new GlobalViewScope(Shell.SNAPIN_POPUP_MENU, viewName) };
		// The shell passed on is null when there is no console.
		addSnapinItems(popup, scopes, oec, ShellStubs.getConsole() == null ? null : ShellStubs.getConsole().getShell());
		return popup;
	}

	/** The first enabled DefaultMenuItem of the popup, or null. */
	public static AbstractButton getDefaultMenuItem(JPopupMenu popup)
	{
		Component[] items = popup.getComponents();
		for (int i = 0; i < items.length; i++)
		{
			// Only the first DefaultMenuItem counts; if it is disabled, null is returned without
			// looking further.
			if (items[i] instanceof DefaultMenuItem)
				return ((AbstractButton) items[i]).isEnabled() ? (AbstractButton) items[i] : null;
		}
		return null;
	}

	public static void shutDown()
	{
		// Clears the selected menu path of Swing's shared manager, which closes any open menus and
		// popups.
		MenuSelectionManager.defaultManager().clearSelectedPath();
	}

	private static void addSnapinItems(JPopupMenu popup, Scope[] scopes, ObjectEntryCollection oec, Shell shell)
	{
		Array snapins = Registry.getSnapins(scopes,
			new InitSnapinInfo(shell, Shell.SNAPIN_POPUP_MENU, new PopupMenuSnapinContext(oec)));
		for (int i = 0; i < snapins.size(); i++)
		{
			// Results that do not implement PopupMenuSnapin are skipped.
			if (!(snapins.at(i) instanceof PopupMenuSnapin))
				continue;
			PopupMenuSnapin snapin = (PopupMenuSnapin) snapins.at(i);
			try
			{
				JMenuItem[] items = snapin.getMenuItems();
				String location = snapin.getMenuLocation();
				for (int j = 0; items != null && j < items.length; j++)
				{
					// The location is resolved again for each item, but menuFor finds the submenu
					// it created before, so items of one location share one submenu.
					Component menu = menuFor(popup, location);
					if (items[j] != null && menu == popup)
						popup.add(items[j]);
					else if (items[j] != null)
						((JMenu) menu).add(items[j]);
				}
			}
			catch (Exception e)
			{
				// A snapin that throws is reported and the loop moves on; any of its items added
				// before the failure stay in the menu.
				D.reportSnapinError(e);
			}
		}
	}

	/** The popup itself for an empty location, else its submenu path, created as needed. */
	private static Component menuFor(JPopupMenu popup, String location)
	{
		// A null location is treated like an empty one, which puts the items directly in the
		// popup.
		StringTokenizer st = new StringTokenizer(location == null ? "" : location, separators);
		if (!st.hasMoreTokens())
			return popup;
		String name = st.nextToken();
		JMenu menu = null;
		Component[] items = popup.getComponents();
		for (int i = 0; i < items.length && menu == null; i++)
		{
			// Names match existing submenus case-insensitively, so "new" and "New" share one
			// submenu; only direct JMenu children are searched.
			if (items[i] instanceof JMenu && name.equalsIgnoreCase(((JMenu) items[i]).getText()))
				menu = (JMenu) items[i];
		}
		if (menu == null)
		{
			menu = new JMenu(name);
			popup.add(menu);
		}
		// Each further token goes one level deeper and creates missing levels; for "New|Folder"
		// with no New present, New is added to the popup, Folder is added inside it, and Folder is
		// returned.
		while (st.hasMoreTokens())
		{
			name = st.nextToken();
			JMenu sub = null;
			for (int i = 0; i < menu.getMenuComponentCount() && sub == null; i++)
			{
				if (menu.getMenuComponent(i) instanceof JMenu
					&& name.equalsIgnoreCase(((JMenu) menu.getMenuComponent(i)).getText()))
					sub = (JMenu) menu.getMenuComponent(i);
			}
			if (sub == null)
			{
				sub = new JMenu(name);
				menu.add(sub);
			}
			menu = sub;
		}
		return menu;
	}
}
