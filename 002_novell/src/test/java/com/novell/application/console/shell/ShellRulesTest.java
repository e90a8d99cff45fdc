package com.novell.application.console.shell;

import static com.novell.application.console.shell.ConsoleTestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.application.console.consolesnapins.ConsoleProperties;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.ResultModifiedEnumeration;
import com.novell.application.console.snapin.ResultModifier;
import com.novell.application.console.snapin.ResultModifierFilterEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SortModifiedEnumeration;
import com.novell.application.console.snapin.scope.GlobalScope;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.application.console.util.vlist.VList;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The rules the console's jobs rest on: which scopes are asked for snapins and in what order,
 * saved snapin order and disabled sets, the preferences file round trip, and filtering and
 * sorting of a VList's entries.
 */
class ShellRulesTest
{
	static TestSnapins.Namespace ns = new TestSnapins.Namespace();

	@BeforeAll
	static void start() throws Exception
	{
		ConsoleTestSupport.start();
	}

	private static List<String> keys(Scope[] scopes)
	{
		List<String> keys = new ArrayList<>();
		for (Scope s : scopes)
			keys.add(s.getScopeKey());
		return keys;
	}

	@Test
	void scopesGoFromTheObjectTypeToGlobal()
	{
		ObjectEntry folder = ns.getObjectEntry("Test Root/a");
		ObjectEntry file = ns.getObjectEntry("Test Root/c.txt");
		String n = TestSnapins.NS;
		assertEquals(List.of(n + "$Folder", "NCTS$" + n, n, "GS"), keys(SnapinScopes.page(folder)));
		assertEquals(List.of(n + "$File", "NLTS$" + n, "NTOS$" + n, n, "GS"), keys(SnapinScopes.view(file)));
		assertEquals(List.of(n + "$File", n, "GS"), keys(SnapinScopes.mapObjectEntry(file)));
		ObjectEntry other = ns.getObjectEntry("Test Root/d.txt");
		assertEquals(List.of(n + "$MS$File", n + "$NMSPMS", n + "@MS@", "GS"), keys(SnapinScopes.forSelection(
			Shell.SNAPIN_POPUP_MENU, new DefaultObjectEntryCollection(new ObjectEntry[] { file, other }))));
		assertEquals(List.of("GS", n + "$Folder", "NCTS$" + n, n),
			keys(SnapinScopes.globalFirst(Shell.SNAPIN_MENU, new DefaultObjectEntryCollection(folder))));
		// the console view is registered for the test namespace's containers only
		InitSnapinInfo info = new InitSnapinInfo(MainShell.getInstance(), Shell.SNAPIN_VIEW);
		assertEquals(1, Registry.getSnapins(SnapinScopes.view(folder), info).size());
		assertEquals(0, Registry.getSnapins(SnapinScopes.view(file), info).size());
	}

	private static List<String> ids(Enumeration e)
	{
		List<String> ids = new ArrayList<>();
		while (e.hasMoreElements())
			ids.add(((RegistrationItem) e.nextElement()).getUniqueID());
		return ids;
	}

	@Test
	void savedListsOrderAndDisableRegistrationsAndNewOnesGoLast()
	{
		GlobalScope scope = new GlobalScope(Shell.SNAPIN_STATUSBARITEM);
		RegistryContainer container = new RegistryContainer(scope);
		for (String c : new String[] { "A", "B", "C", "D" })
			container.addRI(new RegistrationItem(scope, c));
		container.loadSnapinLists();
		assertEquals(List.of("Anull", "Bnull", "Cnull", "Dnull"), ids(container.getPrioritizedItems()));

		SnapinStore.setSnapinList(Shell.SNAPIN_STATUSBARITEM, "GS", new String[] { "Cnull", "gone", "Anull" });
		SnapinStore.setDisabledSnapinList(Shell.SNAPIN_STATUSBARITEM, "GS", new String[] { "Bnull" });
		container.loadSnapinLists();
		assertEquals(List.of("Cnull", "Anull", "Dnull"), ids(container.getPrioritizedItems()));
		assertEquals(List.of("Bnull"), ids(container.getDisabledItems()));

		container.setPrioritizedItems(new Vector<>(List.of(new RegistrationItem(scope, "D"))).elements());
		container.saveSnapinLists();
		assertEquals(List.of("Dnull"), List.of(SnapinStore.getSnapinList(Shell.SNAPIN_STATUSBARITEM, "GS")));
		SnapinStore.setSnapinList(Shell.SNAPIN_STATUSBARITEM, "GS", new String[0]);
		SnapinStore.setDisabledSnapinList(Shell.SNAPIN_STATUSBARITEM, "GS", new String[0]);
	}

	@Test
	void preferencesFileRoundTripAndMissingFileDropsTheSnapin() throws Exception
	{
		String old = System.getProperty("consoleone.preferences.dir");
		File dir = Files.createTempDirectory("prefs").toFile();
		try
		{
			System.setProperty("consoleone.preferences.dir", dir.getPath());
			ConsoleProperties missing = new ConsoleProperties();
			assertFalse(missing.initSnapin(new InitSnapinInfo(null, Shell.SNAPIN_PERSISTENCE)));

			new File(dir, "shell.properties").createNewFile();
			ConsoleProperties first = new ConsoleProperties();
			assertTrue(first.initSnapin(new InitSnapinInfo(null, Shell.SNAPIN_PERSISTENCE)));
			first.setProperty("window.width", "812");
			first.shutdownSnapin();
			ConsoleProperties second = new ConsoleProperties();
			assertTrue(second.initSnapin(new InitSnapinInfo(null, Shell.SNAPIN_PERSISTENCE)));
			assertEquals("812", second.getProperty("window.width"));
		}
		finally
		{
			System.setProperty("consoleone.preferences.dir", old);
		}
	}

	@Test
	void removingAPreferenceAloneIsWritten() throws Exception
	{
		String old = System.getProperty("consoleone.preferences.dir");
		File dir = Files.createTempDirectory("prefs").toFile();
		Files.writeString(new File(dir, "shell.properties").toPath(), "window.width=812\n");
		try
		{
			System.setProperty("consoleone.preferences.dir", dir.getPath());
			ConsoleProperties first = new ConsoleProperties();
			assertTrue(first.initSnapin(new InitSnapinInfo(null, Shell.SNAPIN_PERSISTENCE)));
			first.removeProperty("window.width");
			first.shutdownSnapin();
			ConsoleProperties second = new ConsoleProperties();
			assertTrue(second.initSnapin(new InitSnapinInfo(null, Shell.SNAPIN_PERSISTENCE)));
			assertNull(second.getProperty("window.width"));
		}
		finally
		{
			System.setProperty("consoleone.preferences.dir", old);
		}
	}

	@Test
	void aStarInANamePatternStandsForAnyRun()
	{
		ObjectEntry root = ns.getObjectEntry("Test Root");
		ResultModifier byExtension = new ResultModifier("extension", ResultModifier.SORTBY_KEY_NAME,
			ResultModifier.SORTORDER_KEY_ASCENDING, new ResultModifierFilterEntry("*.txt", null));
		ResultModifier inside = new ResultModifier("inside", ResultModifier.SORTBY_KEY_NAME,
			ResultModifier.SORTORDER_KEY_ASCENDING, new ResultModifierFilterEntry("c*t", null));
		assertEquals(List.of("c.txt", "d.txt"), modified(root, byExtension));
		assertEquals(List.of("c.txt"), modified(root, inside));
	}

	@Test
	void vlistShowsTheFilteredEntriesInSortOrder() throws Exception
	{
		ObjectEntry root = ns.getObjectEntry("Test Root");
		ResultModifier byName = new ResultModifier("names", ResultModifier.SORTBY_KEY_NAME,
			ResultModifier.SORTORDER_KEY_DECENDING, new ResultModifierFilterEntry("*", null));
		ResultModifier files = new ResultModifier("files", ResultModifier.SORTBY_KEY_TYPE_NAME,
			ResultModifier.SORTORDER_KEY_ASCENDING, new ResultModifierFilterEntry("*", new String[] { "File" }));
		ResultModifier prefix = new ResultModifier("prefix", ResultModifier.SORTBY_KEY_NAME,
			ResultModifier.SORTORDER_KEY_ASCENDING, new ResultModifierFilterEntry("D*", null));
		ResultModifier folders = new ResultModifier("folders", ResultModifier.SORTBY_KEY_UNSORTED,
			ResultModifier.SORTORDER_KEY_ASCENDING, new ResultModifierFilterEntry("", new String[] { "Folder" }));
		// containers come first whatever the order; a name pattern is a prefix with "*", any case
		assertEquals(List.of("b", "a", "d.txt", "c.txt"), modified(root, byName));
		assertEquals(List.of("c.txt", "d.txt"), modified(root, files));
		assertEquals(List.of("a", "b"), modified(root, folders));
		assertEquals(List.of("d.txt"), modified(root, prefix));
		for (ResultModifier rm : List.of(byName, files, folders, prefix))
		{
			List<String> expected = modified(root, rm);
			assertEquals(expected, onEdt(() -> {
				VList list = new VList();
				list.setModel(new SortModifiedEnumeration(new ResultModifiedEnumeration(ns.getChildren(root), rm), rm));
				return shown(list, expected);
			}));
		}
	}

	/** The children as the console view hands them to its list: filtered, then sorted. */
	private static List<String> modified(ObjectEntry parent, ResultModifier rm)
	{
		List<String> names = new ArrayList<>();
		ObjectEntryEnumeration e = new SortModifiedEnumeration(new ResultModifiedEnumeration(ns.getChildren(parent), rm), rm);
		while (e.hasMoreElements())
			names.add(e.next().getName());
		return names;
	}

	/** The entries a VList shows: its count, and each name found by type-down; null if one is missing. */
	static List<String> shown(VList list, List<String> names)
	{
		Vector<Object> count = new Vector<>();
		count.add("listGetCount");
		if ((Integer) list.c1AutomationInvoke(count).elementAt(0) != names.size())
			return null;
		for (String name : names)
		{
			Vector<Object> find = new Vector<>(List.of("listFind", name));
			if (!Boolean.TRUE.equals(list.c1AutomationInvoke(find).elementAt(0)))
				return null;
		}
		list.clearSelection();
		return names;
	}
}
