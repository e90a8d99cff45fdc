/*
 * Supplies the snapins the console tests load: the registration lists a namespace, a property page
 * and a popup item, plus the console's own view for the namespace's container types. The namespace
 * builds entries from a fixed static map of full names to child names, treating names ending in
 * .txt as files and all others as folders. Full names join the names with / up to the first parent
 * from another namespace. The page and popup count saves and action runs in static counters.
 */
package com.novell.application.console.shell;

import com.novell.application.console.snapin.DefaultMenuItem;
import com.novell.application.console.snapin.DefaultObjectEntryEnumeration;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.PopupMenuSnapin;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.ResultModifier;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.GlobalScope;
import com.novell.application.console.snapin.scope.NamespaceContainerTypesScope;
import com.novell.application.console.snapin.scope.NamespaceScope;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JMenuItem;

/**
 * A small snapin package for the console tests, loaded through -snapinpath: a namespace
 * "Test Root" with folders a (holding a1) and b and files c.txt and d.txt, a property page, a
 * popup item, and the console view for its folders.
 */
public class TestSnapins
{
	/**
	 * Unique ID of the namespace and the key its scopes use.
	 */
	static final String NS = "test.Namespace";
	static int pagesSaved = 0;
	static int actionsRun = 0;

	public static class Registration implements com.novell.application.console.snapin.Registration
	{
		public RegistrationItem[] getRegistration()
		{
			// Nested classes are named with $ after the outer class name, as class loading
			// expects.
			String base = TestSnapins.class.getName();
			return new RegistrationItem[] {
				new RegistrationItem(new GlobalScope(Shell.SNAPIN_NAMESPACE), base + "$Namespace"),
				new RegistrationItem(new NamespaceScope(Shell.SNAPIN_PAGE, NS), base + "$Page"),
				new RegistrationItem(new NamespaceScope(Shell.SNAPIN_POPUP_MENU, NS), base + "$Popup"),
				new RegistrationItem(new NamespaceContainerTypesScope(Shell.SNAPIN_VIEW, NS),
					"com.novell.application.console.consolesnapins.ConsoleView") };
		}
	}

	public static class Namespace implements NamespaceSnapin
	{
		/**
		 * The boolean marks a container type; getChildContainers relies on it to keep folders
		 * only.
		 */
		private final ObjectType folder = new ObjectType("Folder", this, true);
		private final ObjectType file = new ObjectType("File", this, false);
		/**
		 * Static, so every instance of the namespace sees the same children.
		 */
		private static final Map<String, String[]> tree = new HashMap<>();

		static
		{
			// Only Test Root and Test Root/a have children; b, a1 and the files get none.
			tree.put("Test Root", new String[] { "a", "b", "c.txt", "d.txt" });
			tree.put("Test Root/a", new String[] { "a1" });
		}

		public String getUniqueID()
		{
			return NS;
		}

		public ObjectEntry[] getInitialObjectEntries()
		{
			return new ObjectEntry[] { new ObjectEntry("Test Root", folder) };
		}

		public ObjectEntry getObjectEntry(String fullName)
		{
			ObjectEntry entry = null;
			// Builds a parent chain from the path without checking the map: "Test Root/a" gives
			// folder a under folder Test Root.
			for (String name : fullName.split("/"))
				entry = new ObjectEntry(name, name.endsWith(".txt") ? file : folder, entry);
			return entry;
		}

		public String getFullName(ObjectEntry oe)
		{
			// Stops at a parent from another namespace, so such an entry's full name is its own
			// name only.
			return oe.getParent() == null || oe.getParent().getNamespace() != this ? oe.getName()
				: getFullName(oe.getParent()) + "/" + oe.getName();
		}

		public ObjectType[] getObjectTypes(ObjectEntry oe)
		{
			return new ObjectType[] { folder, file };
		}

		public ObjectEntryEnumeration getChildren(ObjectEntry parent)
		{
			// Names missing from the map give an empty enumeration.
			String[] names = tree.getOrDefault(getFullName(parent), new String[0]);
			ObjectEntry[] children = new ObjectEntry[names.length];
			for (int i = 0; i < names.length; i++)
				children[i] = new ObjectEntry(names[i], names[i].endsWith(".txt") ? file : folder, parent);
			return new DefaultObjectEntryEnumeration(children);
		}

		public ObjectEntryEnumeration getChildren(ObjectEntry parent, ResultModifier rm)
		{
			// The modifier is ignored; filtering and sorting are left to the caller.
			return getChildren(parent);
		}

		public ObjectEntryEnumeration getChildContainers(ObjectEntry parent, ResultModifier rm)
		{
			// Keeps only children whose type is a container, in the map's order.
			ObjectEntryEnumeration all = getChildren(parent);
			java.util.Vector<ObjectEntry> containers = new java.util.Vector<>();
			while (all.hasMoreElements())
			{
				ObjectEntry oe = all.next();
				if (oe.getObjectType().isContainer())
					containers.add(oe);
			}
			return new DefaultObjectEntryEnumeration(containers);
		}

		public String getSnapinName()
		{
			return "Test namespace";
		}

		public String getSnapinDescription()
		{
			return "Test namespace";
		}

		public boolean initSnapin(InitSnapinInfo info)
		{
			return true;
		}

		public void shutdownSnapin()
		{
		}
	}

	public static class Page implements PageSnapin
	{
		/**
		 * One label per page instance, returned on every call.
		 */
		private final JLabel page = new JLabel("test page");

		public Component getPage()
		{
			return page;
		}

		public String getTabID()
		{
			return "test";
		}

		public String getTabName()
		{
			return "Test Page";
		}

		public String getMenuName()
		{
			return "Test Page";
		}

		public void setActive(boolean active)
		{
		}

		public boolean killActive()
		{
			return true;
		}

		public boolean canSave()
		{
			return true;
		}

		public boolean saveData()
		{
			// Counts saves so tests can see that the book saved the page.
			pagesSaved++;
			return true;
		}

		public boolean hasHelp()
		{
			return false;
		}

		public void showHelp()
		{
		}

		public String getSnapinName()
		{
			return "Test page";
		}

		public String getSnapinDescription()
		{
			return "Test page";
		}

		public boolean initSnapin(InitSnapinInfo info)
		{
			return true;
		}

		public void shutdownSnapin()
		{
		}
	}

	public static class Popup implements PopupMenuSnapin
	{
		public JMenuItem[] getMenuItems()
		{
			JMenuItem item = new DefaultMenuItem("Test Action");
			// Each choice of the item adds one to actionsRun.
			item.addActionListener(e -> actionsRun++);
			return new JMenuItem[] { item };
		}

		public String getMenuLocation()
		{
			// An empty location puts the item at the menu's top level.
			return "";
		}

		public String getSnapinName()
		{
			return "Test popup";
		}

		public String getSnapinDescription()
		{
			return "Test popup";
		}

		public boolean initSnapin(InitSnapinInfo info)
		{
			return true;
		}

		public void shutdownSnapin()
		{
		}
	}
}
