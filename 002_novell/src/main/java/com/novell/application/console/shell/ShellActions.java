package com.novell.application.console.shell;

import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.ShellEvent;
import com.novell.application.console.snapin.ViewSnapin;
import com.novell.application.console.snapin.context.MenuSnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.utility.localization.Loc;
import com.objectspace.jgl.Array;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;

/**
 * The shell's right-hand view and menu bar. A tree selection shows the first VIEW snapin of the
 * entry's scopes (or the view chosen by name in the View menu). The menu bar is built from the
 * MENU snapins, global first: an item with an empty location is a top-level menu, put where the
 * main menu's "%" place holder menu stands; other locations name a menu path ("File|New"), and
 * the items go where that menu's "%" place holder item stands, else at its end; place holders
 * are then removed.
 */
public class ShellActions
{
	private static final String PLACEHOLDER = "%";
	private static final String separators = "%|";

	private final ConsoleShell console;
	private ObjectEntry viewEntry;
	private Array viewSnapins = new Array();
	private ViewSnapin currentViewSnapin;
	private Component currentView;
	private Array menuSnapins;
	private JMenu viewMenu;
	private Vector viewMenuItems = new Vector();
	private Hashtable viewKeyListeners = new Hashtable();

	public ShellActions(ConsoleShell console)
	{
		this.console = console;
	}

	public ViewSnapin getCurrentViewSnapin()
	{
		return currentViewSnapin;
	}

	public Component getCurrentView()
	{
		return currentView;
	}

	/** A new tree selection: its view, then a selection event (focus on the tree). */
	synchronized void treeSelectionChanged(ObjectEntry entry)
	{
		showView(entry, currentViewSnapin == null ? null : currentViewSnapin.getUniqueID());
		ShellStubs.postShellEvent(new ShellEvent(new DefaultObjectEntryCollection(entry),
			ShellEvent.SELECTION_CHANGE, ShellEvent.FOCUS_STATE_TREE));
	}

	/** Shows the view of that unique ID or menu name for the tree selection. */
	public boolean setCurrentView(String viewName)
	{
		for (int i = 0; i < viewSnapins.size(); i++)
		{
			ViewSnapin vs = (ViewSnapin) viewSnapins.at(i);
			if (viewName.equals(vs.getUniqueID()) || viewName.equals(vs.getViewMenuName()))
			{
				showView(viewEntry, vs.getUniqueID());
				return true;
			}
		}
		return false;
	}

	/** Builds the view again (after a refresh or a new filter). */
	public void refreshCurrentView()
	{
		if (viewEntry != null)
			showView(viewEntry, currentViewSnapin == null ? null : currentViewSnapin.getUniqueID());
	}

	private void showView(ObjectEntry entry, String preferredID)
	{
		viewEntry = entry;
		viewSnapins = Registry.getSnapins(SnapinScopes.view(entry),
			new InitSnapinInfo(console.getShell(), Shell.SNAPIN_VIEW));
		ViewSnapin chosen = null;
		for (int i = 0; i < viewSnapins.size() && chosen == null; i++)
		{
			if (((ViewSnapin) viewSnapins.at(i)).getUniqueID().equals(preferredID))
				chosen = (ViewSnapin) viewSnapins.at(i);
		}
		if (chosen == null && viewSnapins.size() > 0)
			chosen = (ViewSnapin) viewSnapins.at(0);
		if (currentViewSnapin != null && currentView != null)
		{
			removeKeyListeners();
			try
			{
				currentViewSnapin.setInactive(currentView);
			}
			catch (Exception e)
			{
				D.reportSnapinError(e);
			}
		}
		Component view = null;
		if (chosen != null)
		{
			try
			{
				view = chosen.getView(new ViewSnapinContext(entry, ShellStubs.getFilterResultModifier(
					entry.getNamespaceUniqueID(), "Current")));
			}
			catch (Exception e)
			{
				D.reportSnapinError(e);
			}
		}
		currentViewSnapin = view == null ? null : chosen;
		currentView = view == null ? new JPanel() : view;
		if (currentView.getFocusListeners().length == 0)
		{
			currentView.addFocusListener(new FocusAdapter()
			{
				public void focusGained(FocusEvent e)
				{
					ShellStubs.viewGainedFocus();
				}
			});
		}
		addKeyListeners();
		console.setCurrentView(currentView);
		updateViewMenu();
	}

	public void addViewKeyListener(KeyListener listener, String viewName)
	{
		Vector listeners = (Vector) viewKeyListeners.get(viewName);
		if (listeners == null)
			viewKeyListeners.put(viewName, listeners = new Vector());
		listeners.addElement(listener);
		if (currentViewSnapin != null && viewName.equals(currentViewSnapin.getUniqueID()))
			currentView.addKeyListener(listener);
	}

	public void removeViewKeyListener(KeyListener listener, String viewName)
	{
		Vector listeners = (Vector) viewKeyListeners.get(viewName);
		if (listeners != null)
			listeners.removeElement(listener);
		if (currentView != null)
			currentView.removeKeyListener(listener);
	}

	private void addKeyListeners()
	{
		Vector listeners = currentViewSnapin == null ? null
			: (Vector) viewKeyListeners.get(currentViewSnapin.getUniqueID());
		for (int i = 0; listeners != null && i < listeners.size(); i++)
			currentView.addKeyListener((KeyListener) listeners.elementAt(i));
	}

	private void removeKeyListeners()
	{
		Vector listeners = (Vector) viewKeyListeners.get(currentViewSnapin.getUniqueID());
		for (int i = 0; listeners != null && i < listeners.size(); i++)
			currentView.removeKeyListener((KeyListener) listeners.elementAt(i));
	}

	public void setViewMenu(JMenu menu)
	{
		viewMenu = menu;
		viewMenuItems.removeAllElements();
		updateViewMenu();
	}

	public JMenu getViewMenu()
	{
		return viewMenu;
	}

	/** One radio item per view of the tree selection at the end of the View menu. */
	private void updateViewMenu()
	{
		if (viewMenu == null)
			return;
		for (int i = 0; i < viewMenuItems.size(); i++)
			viewMenu.remove((JMenuItem) viewMenuItems.elementAt(i));
		viewMenuItems.removeAllElements();
		ButtonGroup group = new ButtonGroup();
		for (int i = 0; i < viewSnapins.size(); i++)
		{
			final ViewSnapin vs = (ViewSnapin) viewSnapins.at(i);
			JRadioButtonMenuItem item = new JRadioButtonMenuItem("", vs == currentViewSnapin);
			Loc.setText(item, vs.getViewMenuName());
			item.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					setCurrentView(vs.getUniqueID());
				}
			});
			group.add(item);
			viewMenu.add(item);
			viewMenuItems.addElement(item);
		}
	}

	/**
	 * Menus, tool bar and status bar for the selection. The menu snapins are made anew for each
	 * selection (the held ones shut down and dropped first), so each is initialized with the
	 * selection's context; tool bar and status bar are rebuilt only when their snapins change.
	 */
	public synchronized void refreshSnapins(ObjectEntry treeEntry, ObjectEntryCollection selection)
	{
		if (selection == null)
			selection = new DefaultObjectEntryCollection(new ObjectEntry[0]);
		for (Enumeration e = Registry.getRegistryContainers(Shell.SNAPIN_MENU); e != null && e.hasMoreElements();)
			for (Enumeration items = ((RegistryContainer) e.nextElement()).getPrioritizedItems(); items.hasMoreElements();)
				((RegistrationItem) items.nextElement()).clearCache();
		Array snapins = Registry.getSnapins(SnapinScopes.globalFirst(Shell.SNAPIN_MENU, selection),
			new InitSnapinInfo(console.getShell(), Shell.SNAPIN_MENU, new MenuSnapinContext(selection)));
		if (!snapins.equals(menuSnapins))
		{
			menuSnapins = snapins;
			console.setMenuBar(buildMenuBar(snapins));
		}
		if (console.getToolBar() != null)
			console.getToolBar().refresh(selection);
		if (console.getStatusBar() != null)
			console.getStatusBar().refresh(selection);
	}

	static JMenuBar buildMenuBar(Array snapins)
	{
		JMenuBar bar = new JMenuBar();
		for (int i = 0; i < snapins.size(); i++)
		{
			if (!(snapins.at(i) instanceof MenuSnapin))
				continue;
			MenuSnapin snapin = (MenuSnapin) snapins.at(i);
			try
			{
				JMenuItem[] items = snapin.getMenuItems();
				String location = snapin.getMenuLocation();
				boolean topLevel = location == null || new StringTokenizer(location, separators).countTokens() == 0;
				int at = placeHolderIndex(bar);
				for (int j = 0; items != null && j < items.length; j++)
				{
					if (items[j] != null && topLevel)
						bar.add(items[j], at++);
					else if (items[j] != null)
						addMenuItem(bar, location, items[j]);
				}
			}
			catch (Exception e)
			{
				D.reportSnapinError(e);
			}
		}
		for (int i = bar.getMenuCount() - 1; i >= 0; i--)
		{
			JMenu menu = bar.getMenu(i);
			if (PLACEHOLDER.equals(menu.getText()))
				bar.remove(i);
			else
				removePlaceHolders(menu);
		}
		return bar;
	}

	/** Where other snapins' top-level menus go: the main menu's place holder, else the end. */
	private static int placeHolderIndex(JMenuBar bar)
	{
		for (int i = 0; i < bar.getMenuCount(); i++)
		{
			if (PLACEHOLDER.equals(bar.getMenu(i).getText()))
				return i;
		}
		return bar.getMenuCount();
	}

	private static void addMenuItem(JMenuBar bar, String location, JMenuItem item)
	{
		StringTokenizer st = new StringTokenizer(location, separators);
		String name = st.nextToken();
		JMenu menu = null;
		for (int i = 0; i < bar.getMenuCount() && menu == null; i++)
		{
			if (matches(bar.getMenu(i), name))
				menu = bar.getMenu(i);
		}
		if (menu == null)
		{
			menu = new JMenu(name);
			bar.add(menu, placeHolderIndex(bar));
		}
		while (st.hasMoreTokens())
		{
			name = st.nextToken();
			JMenu sub = null;
			for (int i = 0; i < menu.getMenuComponentCount() && sub == null; i++)
			{
				if (menu.getMenuComponent(i) instanceof JMenu && matches((JMenu) menu.getMenuComponent(i), name))
					sub = (JMenu) menu.getMenuComponent(i);
			}
			if (sub == null)
			{
				sub = new JMenu(name);
				insert(menu, sub);
			}
			menu = sub;
		}
		insert(menu, item);
	}

	private static boolean matches(JMenu menu, String name)
	{
		return name.equalsIgnoreCase(menu.getActionCommand()) || name.equalsIgnoreCase(menu.getText());
	}

	/** Before the menu's place holder item, or at its end. */
	private static void insert(JMenu menu, JMenuItem item)
	{
		for (int i = 0; i < menu.getMenuComponentCount(); i++)
		{
			Component c = menu.getMenuComponent(i);
			if (c instanceof JMenuItem && !(c instanceof JMenu) && PLACEHOLDER.equals(((JMenuItem) c).getText()))
			{
				menu.insert(item, i);
				return;
			}
		}
		menu.add(item);
	}

	private static void removePlaceHolders(JMenu menu)
	{
		for (int i = menu.getMenuComponentCount() - 1; i >= 0; i--)
		{
			Component c = menu.getMenuComponent(i);
			if (c instanceof JMenu)
				removePlaceHolders((JMenu) c);
			else if (c instanceof JMenuItem && PLACEHOLDER.equals(((JMenuItem) c).getText()))
				menu.remove(i);
		}
	}

	/** At exit: the current view is told it is no longer shown. */
	public void cleanUp()
	{
		if (currentViewSnapin != null && currentView != null)
		{
			try
			{
				currentViewSnapin.setInactive(currentView);
			}
			catch (Exception e)
			{
				D.reportSnapinError(e);
			}
		}
	}
}
