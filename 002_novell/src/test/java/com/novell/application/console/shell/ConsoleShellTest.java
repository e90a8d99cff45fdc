package com.novell.application.console.shell;

import static com.novell.application.console.shell.ConsoleTestSupport.later;
import static com.novell.application.console.shell.ConsoleTestSupport.onEdt;
import static com.novell.application.console.shell.ConsoleTestSupport.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.ResultModifier;
import com.novell.application.console.snapin.ResultModifierFilterEntry;
import com.novell.application.console.util.vlist.VList;
import com.novell.application.console.widgets.NTabbedPane;
import com.novell.utility.mpec.MPEC;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The console's jobs as a user reaches them, on the console Console.main starts (with the test
 * snapin package from -snapinpath): the main window, browsing and rooting the tree, property
 * books, filter and find, popup menus, help and about, configurator and preferences, and the
 * listener trace window.
 */
class ConsoleShellTest
{
	static ConsoleShell console;
	static Shell shell;

	@BeforeAll
	static void start() throws Exception
	{
		console = ConsoleTestSupport.start();
		shell = MainShell.getInstance();
	}

	static ObjectEntry entry(String fullName) throws Exception
	{
		return shell.getNamespaceSnapin(TestSnapins.NS).getObjectEntry(fullName);
	}

	static String select(String path) throws Exception
	{
		return onEdt(() -> ShellHooks.treeSelect(path));
	}

	/** The names the view lists when it lists exactly these, else null. */
	static List<String> viewShows(String... names) throws Exception
	{
		return onEdt(() -> ShellRulesTest.shown(find((Container) console.getCurrentView(), VList.class), List.of(names)));
	}

	static <T> T find(Container c, Class<T> type)
	{
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child))
				return type.cast(child);
			if (child instanceof Container)
			{
				T found = find((Container) child, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	static AbstractButton button(Container c, String text)
	{
		for (Component child : c.getComponents())
		{
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
				return (AbstractButton) child;
			if (child instanceof Container)
			{
				AbstractButton found = button((Container) child, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** The pages of the property book, in the order the shell handed them in. */
	@SuppressWarnings("unchecked")
	static List<PageSnapin> pages(MPEC book)
	{
		return Collections.list(book.getPages());
	}

	/** Brings the page to the front of its book as a user's choice does; answers what the book shows. */
	static Container show(MPEC book, PageSnapin page)
	{
		book.showThisPage(page);
		NTabbedPane tabs = find(book.getContentPane(), NTabbedPane.class);
		return (Container) tabs.getContent(tabs.getCurrentPage());
	}

	static List<String> buttonTexts(Container c)
	{
		List<String> texts = new ArrayList<>();
		for (Component child : c.getComponents())
		{
			if (child instanceof AbstractButton)
				texts.add(((AbstractButton) child).getText());
			if (child instanceof Container)
				texts.addAll(buttonTexts((Container) child));
		}
		return texts;
	}

	@Test
	void startShowsTreeMenusToolAndStatusBar() throws Exception
	{
		assertTrue(onEdt(() -> console.isShowing()));
		List<String> menus = onEdt(() -> {
			List<String> m = new ArrayList<>();
			JMenuBar bar = console.getJMenuBar();
			for (int i = 0; i < bar.getMenuCount(); i++)
				m.add(bar.getMenu(i).getText());
			return m;
		});
		assertEquals(List.of("File", "Edit", "View", "Tools", "Help"), menus);
		assertEquals(4, (int) onEdt(() -> console.getToolBar().getComponentCount()));
		assertTrue(onEdt(() -> console.getStatusBar().isShowing()));
		assertNull(select("My World|Test Root|a|a1"));
		assertNotNull(select("My World|Nothing"));
	}

	@Test
	void browseSetAsRootUpOneLevelAndMyWorld() throws Exception
	{
		assertNull(select("My World|Test Root"));
		assertEquals(List.of("a", "b", "c.txt", "d.txt"), viewShows("a", "b", "c.txt", "d.txt"));
		onEdt(() -> { shell.setCurrentSelectionAsRoot(); return null; });
		assertTrue(onEdt(() -> shell.isTreeReRooted()));
		assertNull(select("Test Root|a"));
		assertEquals(List.of("a1"), viewShows("a1"));
		onEdt(() -> { shell.setCurrentSelectionAsRoot(); return null; });
		assertNull(select("a|a1"));
		onEdt(() -> { shell.goUpOneLevel(); return null; });
		assertNull(select("Test Root|b"));
		onEdt(() -> { shell.refreshEntireTree(); return null; });
		assertEquals("b", onEdt(() -> shell.getTreeSelection().getName()));
		onEdt(() -> { shell.setMyWorldAsRoot(); return null; });
		assertFalse(onEdt(() -> shell.isTreeReRooted()));
		assertNull(select("My World|Test Root"));
	}

	/** The names of the tree root's entries. */
	static List<String> rootNames()
	{
		List<String> names = new ArrayList<>();
		for (ObjectEntry oe : shell.getRootTreeList())
			if (oe != null)
				names.add(oe.getName());
		return names;
	}

	@Test
	void anEntryAddedToTheTreeRootIsRemovedAgain() throws Exception
	{
		ObjectEntry b = entry("Test Root/b");
		onEdt(() -> { shell.addObjectEntryToTreeRoot(b, true); return null; });
		assertTrue(onEdt(() -> rootNames()).contains("b"));
		onEdt(() -> { shell.removeObjectEntryFromTreeRoot(b); return null; });
		assertFalse(onEdt(() -> rootNames()).contains("b"));
	}

	@Test
	void aPlaceHolderMadeUnderAnotherIsTheOneReturned() throws Exception
	{
		ShellNamespace shellNamespace = ShellNamespace.getShellNamespace();
		ObjectEntry computer = shellNamespace.getPlaceHolder("NovellTheComputer");
		ObjectEntry made = onEdt(() -> shellNamespace.createPlaceHolder(computer, "Test Holder", "TestHolder", null));
		assertEquals("Test Holder", made.getName());
	}

	@Test
	void propertiesOpenThePropertyBookAndOkSavesThePages() throws Exception
	{
		int saved = TestSnapins.pagesSaved;
		ObjectEntry file = entry("Test Root/c.txt");
		later(() -> shell.showDetails(new DefaultObjectEntryCollection(file), false));
		MPEC book = (MPEC) waitForWindow(w -> w instanceof MPEC);
		assertEquals(1, (int) onEdt(() -> MPECObserver.getInstance().getMPECCntr()));
		assertEquals("Test Page", DirectoryPropertyBookTest.tabs(book).get(0));
		onEdt(() -> { button(book.getContentPane(), "OK").doClick(); return null; });
		assertEquals(saved + 1, TestSnapins.pagesSaved);
		assertEquals(0, (int) onEdt(() -> MPECObserver.getInstance().getMPECCntr()));
	}

	@Test
	void filterNarrowsAndSortsTheViewAndFindOpensTheSearch() throws Exception
	{
		ResultModifier rm = new ResultModifier("test", ResultModifier.SORTBY_KEY_NAME,
			ResultModifier.SORTORDER_KEY_DECENDING, new ResultModifierFilterEntry("c*", null));
		shell.setFilterResultModifier(TestSnapins.NS, "Current", rm);
		try
		{
			assertNull(select("My World|Test Root"));
			onEdt(() -> { shell.refreshCurrentView(); return null; });
			assertEquals(List.of("c.txt"), viewShows("c.txt"));
		}
		finally
		{
			shell.setFilterResultModifier(TestSnapins.NS, "Current", null);
			onEdt(() -> { shell.refreshCurrentView(); return null; });
		}
		later(() -> shell.launchFind(null));
		Dialog find = (Dialog) waitForWindow(w -> w instanceof ConsoleSearchDlg);
		assertTrue(find.getTitle().startsWith("Find in"));
		onEdt(() -> { find.dispose(); return null; });
	}

	@Test
	void spaceInTheSearchComponentDoesNotRunTheSearch() throws Exception
	{
		assertNull(select("My World|Test Root"));
		later(() -> shell.launchFind(null));
		ConsoleSearchDlg find = (ConsoleSearchDlg) waitForWindow(w -> w instanceof ConsoleSearchDlg);
		VList results = onEdt(() -> {
			Component c = find(find, JTextField.class);
			while (!Arrays.asList(c.getKeyListeners()).contains(find))
				c = c.getParent();
			find.keyReleased(new KeyEvent(c, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_SPACE, ' '));
			return find(find, VList.class);
		});
		assertEquals(0, onEdt(() -> results.c1AutomationInvoke(new Vector<Object>(List.of("listGetCount"))).elementAt(0)),
			"a space is typing, not Find");
		onEdt(() -> { find.dispose(); return null; });
	}

	@Test
	void closingTheSearchWindowClosesTheSearch() throws Exception
	{
		assertNull(select("My World|Test Root"));
		later(() -> shell.launchFind(null));
		ConsoleSearchDlg find = (ConsoleSearchDlg) waitForWindow(w -> w instanceof ConsoleSearchDlg);
		onEdt(() -> { find.dispatchEvent(new WindowEvent(find, WindowEvent.WINDOW_CLOSING)); return null; });
		assertFalse(onEdt(find::isDisplayable), "the dialog is disposed");
		assertNull(ShellStubs.searchDlg, "refreshes no longer search for a closed dialog");
	}

	@Test
	void popupMenusAndTheDefaultAction() throws Exception
	{
		JPopupMenu popup = onEdt(() -> shell.getPopupMenu(new DefaultObjectEntryCollection(entry("Test Root/a"))));
		List<String> items = new ArrayList<>();
		for (Component c : popup.getComponents())
		{
			if (c instanceof AbstractButton)
				items.add(((AbstractButton) c).getText());
		}
		assertEquals(List.of("Open", "Test Action", "Set As Root", "Properties..."), items);
		int run = TestSnapins.actionsRun;
		assertTrue(onEdt(() -> shell.executeDefaultPopupMenuItemAction(entry("Test Root/c.txt"))));
		assertEquals(run + 1, TestSnapins.actionsRun);
		assertNull(select("My World|Test Root"));
		assertTrue(onEdt(() -> shell.executeDefaultPopupMenuItemAction(entry("Test Root/b"))));
		assertEquals("b", onEdt(() -> shell.getTreeSelection().getName()));
	}

	@Test
	void helpContentsAndAboutDialogs() throws Exception
	{
		later(() -> shell.launchHelpContents("novellconsoleone"));
		Frame help = (Frame) waitForWindow(w -> w instanceof Frame && "Console Help".equals(((Frame) w).getTitle()));
		onEdt(() -> { help.dispose(); return null; });

		later(() -> ShellHooks.menuSelect("Help|About Snapins..."));
		JDialog snapins = (JDialog) waitForWindow(w -> w instanceof JDialog && w.getClass().getSimpleName().equals("AboutSnapinsDlg"));
		assertTrue(onEdt(() -> buttonTexts(snapins.getContentPane())).stream().anyMatch(t -> t.equals(TestSnapins.class.getPackageName())));
		onEdt(() -> { snapins.dispose(); return null; });

		later(() -> ShellHooks.menuSelect("Help|About ConsoleOne..."));
		JDialog about = (JDialog) waitForWindow(w -> w instanceof JDialog && w.getClass().getSimpleName().equals("AboutDlg"));
		onEdt(() -> { about.dispose(); return null; });
	}

	@Test
	void configuratorReordersSnapinsAndPreferencesKeepValues() throws Exception
	{
		later(() -> shell.launchConfigurator());
		MPEC book = (MPEC) waitForWindow(w -> w instanceof MPEC);
		List<PageSnapin> pages = onEdt(() -> pages(book));
		assertTrue(pages.size() > 5, "one page per registry container");
		// each row shows the snapin's name, a page snapin's (named once initialized) its class
		List<String> rows = onEdt(() -> {
			List<String> texts = new ArrayList<>();
			for (PageSnapin page : pages)
			{
				List<JList> lists = new ArrayList<>();
				RemoteFileSystemPagesTest.collect(page.getPage(), JList.class, lists);
				for (JList list : lists)
					for (int j = 0; j < list.getModel().getSize(); j++)
						texts.add(((JLabel) list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(j), j, false, false)).getText());
			}
			return texts;
		});
		assertTrue(rows.contains("Console View") && rows.contains("com.novell.admin.ndssnapins.classes.locality.LocalityIdentificationSnapin"), rows.toString());
		assertFalse(rows.stream().anyMatch(r -> r.endsWith("null") || r.contains("&")), rows.toString());
		onEdt(() -> { button(book.getContentPane(), "Cancel").doClick(); return null; });

		shell.setProperty("test.key", "value");
		assertEquals("value", shell.getProperty("test.key"));
		shell.setObject("test.object", new java.util.Date(5));
		assertEquals(new java.util.Date(5), shell.getObject("test.object"));
	}

	@Test
	void debugListenersWindowListsTheShellListeners() throws Exception
	{
		Frame listeners = (Frame) waitForWindow(w -> w instanceof Frame && "Listeners".equals(((Frame) w).getTitle()));
		String text = onEdt(() -> find(listeners, JTextArea.class).getText());
		assertTrue(text.contains("+ Shell: com.novell.application.console.consolesnapins.ConsoleMenu"), text);
	}
}
