package com.novell.application.console.shell;

import static com.novell.application.console.shell.ConsoleTestSupport.later;
import static com.novell.application.console.shell.ConsoleTestSupport.onEdt;
import static com.novell.application.console.shell.ConsoleTestSupport.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.admin.fssnapins.DirectoryFactsPanel;
import com.novell.admin.fssnapins.FileEffectiveRightsDlg;
import com.novell.admin.fssnapins.TrusteeFileSystemPanel;
import com.novell.admin.fssnapins.UserRestrictionPanel;
import com.novell.admin.ndssnapins.classes.ncpserver.NCPServerErrorLogPanel;
import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.jndi.NDSNamespaceImpl;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.application.console.widgets.NTabbedPane;
import com.novell.application.console.widgets.TabBar;
import com.novell.application.console.widgets.TabGroup;
import com.novell.application.console.widgets.TabPage;
import com.novell.service.DirectoryServerFixture;
import com.novell.service.file.nw.calls.FileServer;
import com.novell.utility.mpec.MPEC;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The remote file system's pages on the console Console.main starts, against the directory's NCP
 * server ACME_SERVER and its Volume objects (stand-in file server): deleted files shown from the
 * View menu, user space restrictions, the server's error log and the status
 * bar's sizes on a Volume object.
 */
class RemoteFileSystemPagesTest
{
	@TempDir
	static Path dir;

	static DirectoryServerFixture fixture;
	static NDSNamespaceImpl ns;
	static FileSystemNamespace fs;
	static Shell shell;
	static Robot robot;
	static final List<Throwable> failures = Collections.synchronizedList(new ArrayList<>());

	@BeforeAll
	static void start() throws Exception
	{
		ConsoleTestSupport.assumeDisplay();
		Files.createDirectories(dir.resolve("sys/SYSTEM"));
		Files.createDirectories(dir.resolve("data/docs"));
		Files.writeString(dir.resolve("sys/SYSTEM/SYS$LOG.ERR"), "Volume SYS mounted\nvolume DATA mounted\nSERVER-5.70-1 abend: page fault\nvolume SYS dismount\n");
		Files.writeString(dir.resolve("data/docs/a.txt"), "x".repeat(3000));
		System.setProperty("nds.volumes", "SYS=" + dir.resolve("sys") + ";DATA=" + dir.resolve("data"));
		fixture = new DirectoryServerFixture();
		fixture.server().add("dn: cn=ACME_SERVER,o=acme,dc=tree", "objectClass: ndsNCPServer", "objectClass: ndsObject", "cn: ACME_SERVER");
		for (String vol : new String[] { "SYS", "DATA" })
			fixture.server().add("dn: cn=ACME_SERVER_" + vol + ",o=acme,dc=tree", "objectClass: ndsVolumeObject", "objectClass: ndsObject",
				"cn: ACME_SERVER_" + vol, "ndsHostServer: cn=ACME_SERVER,o=acme,dc=tree", "ndsHostResourceName: " + vol);
		ConsoleTestSupport.start();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
			if (!(e instanceof ThreadDeath))
				failures.add(e);
			e.printStackTrace();
		});
		shell = MainShell.getInstance();
		ns = (NDSNamespaceImpl) shell.getNamespaceSnapin(NDSNamespace.name);
		fs = (FileSystemNamespace) shell.getNamespaceSnapin(FileSystemNamespace.name);
		ns.authenticate("admin.acme", DirectoryServerFixture.TREE, "secret");
		robot = new Robot();
	}

	@AfterAll
	static void stop()
	{
		if (fixture != null)
			fixture.stop();
		System.clearProperty("nds.volumes");
	}

	@BeforeEach
	void clear()
	{
		failures.clear();
	}

	static ObjectEntry entry(String dotted) throws Exception
	{
		return ns.getObjectEntry(DirectoryServerFixture.TREE + "/" + dotted);
	}

	static String volumePath(String vol)
	{
		return "My World|The Network|" + DirectoryServerFixture.TREE + "|acme|ACME_SERVER_" + vol;
	}

	/** Opens the property book of the entries and shows the page of that class. */
	static <T extends Component> T page(ObjectEntry e, Class<T> type) throws Exception
	{
		later(() -> shell.showDetails(new DefaultObjectEntryCollection(e), false));
		MPEC book = (MPEC) waitForWindow(w -> w instanceof MPEC && ((MPEC) w).getTitle().endsWith(" " + e.getName()));
		for (PageSnapin p : onEdt(() -> ConsoleShellTest.pages(book)))
		{
			T page = onEdt(() -> {
				Component c = ConsoleShellTest.show(book, p);
				return type.isInstance(c) ? type.cast(c) : c instanceof Container ? ConsoleShellTest.find((Container) c, type) : null;
			});
			if (page != null)
				return page;
		}
		throw new AssertionError("no page " + type.getSimpleName());
	}

	/** Selects the entry in the view, opens File > Properties and shows the page of that class as
	 * a user does: a click on its tab, on another page's tab and on its tab again (and on the page
	 * in the menu of a tab that holds several). */
	static <T extends Component> T userPage(ObjectEntry e, Class<T> type) throws Exception
	{
		later(() -> { shell.setViewSelections(new DefaultObjectEntryCollection(e)); shell.viewGainedFocus(); ShellHooks.menuSelect("File|Properties..."); });
		MPEC book = (MPEC) waitForWindow(w -> w instanceof MPEC && ((MPEC) w).getTitle().endsWith(" " + e.getName()));
		NTabbedPane tabs = onEdt(() -> ConsoleShellTest.find(book.getContentPane(), NTabbedPane.class));
		TabBar bar = onEdt(() -> ConsoleShellTest.find(tabs, TabBar.class));
		// each page's tab and name, in the tab bar's order
		List<Object[]> pages = onEdt(() -> {
			List<Object[]> l = new ArrayList<>();
			for (Object g : bar.getGroups())
				for (Object p : ((TabGroup) g).getPages())
					l.add(new Object[] { g, ((TabPage) p).getId() });
			return l;
		});
		int tab = onEdt(() -> { int i = 0; while (!type.isInstance(tabs.getContent((String) pages.get(i)[1]))) i++; return i; });
		for (int i : new int[] { tab, tab == 0 ? 1 : 0, tab })
			// a click before the window system shows the book is lost: the user clicks again until the page is shown
			waitFor(() -> {
				try
				{
					TabGroup group = (TabGroup) pages.get(i)[0];
					String name = (String) pages.get(i)[1];
					if (!name.equals(onEdt(tabs::getCurrentPage)))
					{
						// under load the window system may tell the book's place late, and Java then has the book
						// at another place than the screen (0,0): centred again, as the console shows it, the click hits
						onEdt(() -> { Utilities.centerWindow(book); return null; });
						press(bar, onEdt(() -> new Rectangle(group.getBounds())));
						// a tab that holds several pages opens a menu of them below it
						MenuElement[] menu = onEdt(() -> MenuSelectionManager.defaultManager().getSelectedPath());
						if (onEdt(() -> group.getPages().size()) > 1 && menu.length > 0 && menu[0] instanceof JPopupMenu)
							press(ConsoleShellTest.button((JPopupMenu) menu[0], name));
					}
					return name.equals(onEdt(tabs::getCurrentPage));
				}
				catch (Exception ex)
				{
					return false;
				}
			}, "page " + i + " shown");
		T page = type.cast(onEdt(() -> tabs.getContent((String) pages.get(tab)[1])));
		// the page lays its controls out once it is shown
		waitFor(() -> {
			try
			{
				return onEdt(() -> pages.get(tab)[1].equals(tabs.getCurrentPage()) && ((Container) page).getComponentCount() > 0);
			}
			catch (Exception ex)
			{
				return false;
			}
		}, "page shown");
		return page;
	}

	/** Clicks the middle of that area of a showing component with the mouse. */
	static void press(Component c, Rectangle area) throws Exception
	{
		Point p = onEdt(c::getLocationOnScreen);
		robot.mouseMove(p.x + area.x + area.width / 2, p.y + area.y + area.height / 2);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
	}

	static void press(Component c) throws Exception
	{
		press(c, new Rectangle(onEdt(() -> c.getSize())));
	}

	static MPEC book(Component page)
	{
		return (MPEC) SwingUtilities.getWindowAncestor(page);
	}

	static void click(Container c, String text)
	{
		later(() -> ConsoleShellTest.button(c, text).doClick());
	}

	static void waitFor(java.util.function.BooleanSupplier done, String what) throws Exception
	{
		for (int i = 0; i < 600 && !done.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(done.getAsBoolean(), what);
	}

	/** Waits up to 60 s for a showing window that matches. */
	static Window window(java.util.function.Predicate<Window> match) throws Exception
	{
		Window[] found = new Window[1];
		waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && match.test(w))
					found[0] = w;
			return found[0] != null;
		}, "window opens; showing: " + showing());
		return found[0];
	}

	static List<String> showing()
	{
		List<String> l = new ArrayList<>();
		for (Window w : Window.getWindows())
			if (w.isShowing())
				l.add(w.getClass().getSimpleName() + (w instanceof java.awt.Dialog ? ":" + ((java.awt.Dialog) w).getTitle() : ""));
		return l;
	}

	/** Waits until the tree shows the path (the tree is refreshed between tries). */
	static void select(String path) throws Exception
	{
		waitFor(() -> {
			try
			{
				return onEdt(() -> { MainShell.getInstance().refreshEntireTree(); return ShellHooks.treeSelect(path); }) == null;
			}
			catch (Exception e)
			{
				return false;
			}
		}, path);
	}

	@Test
	void showDeletedFilesFromTheViewMenu() throws Exception
	{
		Files.writeString(dir.resolve("data/docs/gone.txt"), "deleted");
		FileServer.delete("DATA", "docs/gone.txt", "admin");
		select(volumePath("DATA") + "|docs");
		later(() -> ShellHooks.menuSelect("View|Show Deleted Files"));
		waitFor(() -> {
			try
			{
				ObjectEntry docs = onEdt(() -> shell.getTreeSelection());
				for (java.util.Enumeration<?> c = fs.getChildren(docs); c.hasMoreElements();)
					if (((ObjectEntry) c.nextElement()).getObjectType() == fs.deletedFileOT)
						return true;
			}
			catch (Exception e)
			{
			}
			return false;
		}, "the folder lists its deleted file");
		later(() -> ShellHooks.menuSelect("View|Show Deleted Files"));
		waitFor(() -> !FileSystemNamespace.showDeletedFiles(), "deleted files hidden again");
		assertEquals(List.of(), failures);
	}

	@Test
	void userSpaceRestrictionAdded() throws Exception
	{
		UserRestrictionPanel restrictions = page(entry("ACME_SERVER_SYS.acme"), UserRestrictionPanel.class);
		click(restrictions, "Add...");
		// the selector opens on the volume; the user is in the container above it
		choose("admin");
		limit("1000");
		click(book(restrictions).getContentPane(), "OK");
		waitFor(() -> FileServer.getRestriction("SYS", "admin.acme") == 250, "restriction stored in blocks: " + FileServer.load("SYS", "restrictions"));
		assertEquals(List.of(), failures);
	}

	/** A restriction added for a user whose name sorts first, then deleted on its row, is the one
	 * removed: the other user's restriction stays. */
	@Test
	void userSpaceRestrictionAddedThenDeleted() throws Exception
	{
		FileServer.setRestriction("SYS", "admin.acme", -1);
		FileServer.setRestriction("SYS", "jsmith.staff.acme", 200);
		UserRestrictionPanel restrictions = page(entry("ACME_SERVER_SYS.acme"), UserRestrictionPanel.class);
		click(restrictions, "Add...");
		choose("admin");
		limit("1000");
		JTable table = onEdt(() -> ConsoleShellTest.find(restrictions, JTable.class));
		waitFor(() -> table.getRowCount() == 2, "both users listed");
		onEdt(() -> { table.setRowSelectionInterval(0, 0); return null; });
		click(restrictions, "Delete");
		Window confirm = window(w -> w instanceof NMsgBox);
		click((Container) confirm, "Yes");
		click(book(restrictions).getContentPane(), "OK");
		waitFor(() -> !book(restrictions).isShowing(), "book closed");
		String stored = FileServer.load("SYS", "restrictions").toString();
		FileServer.setRestriction("SYS", "admin.acme", -1);
		FileServer.setRestriction("SYS", "jsmith.staff.acme", -1);
		assertEquals("{jsmith.staff.acme=200}", stored);
		assertEquals(List.of(), failures);
	}

	/** Restricted cleared in the limit dialog, after text that is no number was typed, closes it on
	 * OK and removes the user's restriction. */
	@Test
	void userSpaceRestrictionClearedAfterTextTyped() throws Exception
	{
		FileServer.setRestriction("SYS", "admin.acme", 200);
		UserRestrictionPanel restrictions = page(entry("ACME_SERVER_SYS.acme"), UserRestrictionPanel.class);
		JTable table = onEdt(() -> ConsoleShellTest.find(restrictions, JTable.class));
		waitFor(() -> table.getRowCount() == 1, "the user listed");
		onEdt(() -> { table.setRowSelectionInterval(0, 0); return null; });
		click(restrictions, "Modify...");
		Window limit = window(w -> w.getClass().getSimpleName().equals("UserRestrictionDlg"));
		onEdt(() -> {
			((JTextField) ObjectEntrySelectorTest.named((Container) limit, "Limit")).setText("many");
			((AbstractButton) ObjectEntrySelectorTest.named((Container) limit, "Restricted")).doClick();
			((AbstractButton) ObjectEntrySelectorTest.named((Container) limit, "Ok")).doClick();
			return null;
		});
		waitFor(() -> !limit.isShowing() || !failures.isEmpty(), "limit dialog closed");
		assertEquals(List.of(), failures);
		click(book(restrictions).getContentPane(), "OK");
		waitFor(() -> !book(restrictions).isShowing(), "book closed");
		assertEquals("{}", FileServer.load("SYS", "restrictions").toString());
	}

	/** Chooses the entry of that path in the container above the one the selector opens on: each
	 * name but the last is opened (Enter on the list). */
	static void choose(String... path) throws Exception
	{
		ObjectEntrySelector oes = (ObjectEntrySelector) window(w -> w instanceof ObjectEntrySelector);
		JList<?> list = onEdt(() -> (JList<?>) ((JScrollPane) ObjectEntrySelectorTest.named(oes, "DisplayList")).getViewport().getView());
		onEdt(() -> { ((AbstractButton) ObjectEntrySelectorTest.named(oes, "BackOneLevel")).doClick(); return null; });
		for (int n = 0; n < path.length; n++)
		{
			String name = path[n];
			waitFor(() -> {
				try
				{
					return onEdt(() -> {
						for (int i = 0; i < list.getModel().getSize(); i++)
							if (((ObjectEntry) list.getModel().getElementAt(i)).getName().equals(name))
								list.setSelectedIndex(i);
						return list.getSelectedIndex() >= 0;
					});
				}
				catch (Exception e)
				{
					return false;
				}
			}, name + " listed");
			if (n < path.length - 1)
				onEdt(() -> { list.dispatchEvent(new java.awt.event.KeyEvent(list, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, java.awt.event.KeyEvent.VK_ENTER, '\n')); return null; });
		}
		onEdt(() -> { ((AbstractButton) ObjectEntrySelectorTest.named(oes, "OKBtn")).doClick(); return null; });
	}

	/** Enters the limit (KB) in the space restriction dialog and presses its OK. */
	static void limit(String kb) throws Exception
	{
		Window limit = window(w -> w.getClass().getSimpleName().equals("UserRestrictionDlg"));
		onEdt(() -> {
			JTextField f = (JTextField) ObjectEntrySelectorTest.named((Container) limit, "Limit");
			f.setText(kb);
			f.dispatchEvent(new java.awt.event.KeyEvent(f, java.awt.event.KeyEvent.KEY_RELEASED, 0, 0, java.awt.event.KeyEvent.VK_0, '0'));
			((AbstractButton) ObjectEntrySelectorTest.named((Container) limit, "Ok")).doClick();
			return null;
		});
	}

	/** Modify... on the page shown again (its first row selected) changes the user's restriction. */
	@Test
	void userSpaceRestrictionModified() throws Exception
	{
		FileServer.setRestriction("SYS", "admin.acme", 200);
		UserRestrictionPanel restrictions = userPage(entry("ACME_SERVER_SYS.acme"), UserRestrictionPanel.class);
		press(ConsoleShellTest.button(restrictions, "Modify..."));
		limit("400");
		press(ConsoleShellTest.button(book(restrictions).getContentPane(), "OK"));
		waitFor(() -> !book(restrictions).isShowing(), "book closed");
		assertEquals("{admin.acme=100}", FileServer.load("SYS", "restrictions").toString());
		assertEquals(List.of(), failures);
	}

	/** Show... on a user's Rights to Files and Folders page shown again lists the folder the user is
	 * trustee of; Write ticked on it changes the user's entry. */
	@Test
	void trusteeVolumesShownAgain() throws Exception
	{
		Files.createDirectories(dir.resolve("sys/PUBLIC"));
		FileServer.setTrustee("SYS", "PUBLIC", "jsmith.staff.acme", 0xD1, 1);
		TrusteeFileSystemPanel rights = userPage(entry("jsmith.staff.acme"), TrusteeFileSystemPanel.class);
		press(ConsoleShellTest.button(rights, "Show..."));
		choose("ACME_SERVER_SYS");
		writeTickedAndStored(rights);
		assertEquals("jsmith.staff.acme=211", FileServer.load("SYS", "trustees").getProperty("PUBLIC"));
		assertEquals(List.of(), failures);
	}

	/** Add... on a user's Rights to Files and Folders page chooses a folder of a volume; Write
	 * ticked on it stores the user's entry on that folder. */
	@Test
	void trusteeFolderAdded() throws Exception
	{
		Files.createDirectories(dir.resolve("sys/HOME"));
		TrusteeFileSystemPanel rights = userPage(entry("jsmith.staff.acme"), TrusteeFileSystemPanel.class);
		press(ConsoleShellTest.button(rights, "Add..."));
		choose("ACME_SERVER_SYS", "HOME");
		writeTickedAndStored(rights);
		assertEquals("jsmith.staff.acme=67", FileServer.load("SYS", "trustees").getProperty("HOME"));
		FileServer.setTrustee("SYS", "HOME", "jsmith.staff.acme", 0, 3); // trusteeVolumesShownAgain lists the user's paths on SYS
		assertEquals(List.of(), failures);
	}

	/** Effective Rights... on a user's Rights to Files and Folders page, with the Volume object
	 * chosen in its browse, shows the user's rights on the volume's root. */
	@Test
	void effectiveRightsOfAVolumeObject() throws Exception
	{
		FileServer.setTrustee("SYS", "", "jsmith.staff.acme", 0x41, 1);
		TrusteeFileSystemPanel rights = userPage(entry("jsmith.staff.acme"), TrusteeFileSystemPanel.class);
		click(rights, "Effective Rights...");
		Window dlg = window(w -> w instanceof FileEffectiveRightsDlg);
		later(() -> ((AbstractButton) ObjectEntrySelectorTest.named(dlg, "Owner")).doClick());
		choose("ACME_SERVER_SYS");
		JTextField path = (JTextField) ObjectEntrySelectorTest.named(dlg, "Path");
		waitFor(() -> !path.getText().isEmpty() || !failures.isEmpty(), "path shown");
		String shown = onEdt(() -> {
			List<JLabel> labels = new ArrayList<>();
			collect(dlg, JLabel.class, labels);
			labels.removeIf(l -> !l.isEnabled());
			return path.getText() + " " + labels.stream().map(JLabel::getText).toList();
		});
		click(dlg, "Close");
		press(ConsoleShellTest.button(book(rights).getContentPane(), "OK"));
		waitFor(() -> !book(rights).isShowing(), "book closed");
		FileServer.setTrustee("SYS", "", "jsmith.staff.acme", 0, 3); // the other tests see no right on the root
		assertEquals("ACME_SERVER/SYS [File/Folder:, Read, File Scan]", shown);
		assertEquals(List.of(), failures);
	}

	/** Ticks Write on the path the page shows and presses the book's OK. */
	static void writeTickedAndStored(TrusteeFileSystemPanel rights) throws Exception
	{
		Component write = ObjectEntrySelectorTest.named(rights, "Write");
		waitFor(write::isEnabled, "rights of the path shown");
		press(write);
		press(ConsoleShellTest.button(book(rights).getContentPane(), "OK"));
		waitFor(() -> !book(rights).isShowing(), "book closed");
	}

	@Test
	void folderSpaceLimitStored() throws Exception
	{
		ObjectEntry data = onEdt(() -> shell.mapObjectEntryToNamespace(entry("ACME_SERVER_DATA.acme"), FileSystemNamespace.name));
		DirectoryFactsPanel facts = userPage(fs.getObjectEntry(data.getFullName() + "/docs", false), DirectoryFactsPanel.class);
		onEdt(() -> { book(facts).pack(); return null; }); // the user enlarges the book to reach Limit
		press(ObjectEntrySelectorTest.named(facts, "RestrictSize"));
		press(ObjectEntrySelectorTest.named(facts, "Limit"));
		for (char digit : "1000".toCharArray())
		{
			robot.keyPress(digit);
			robot.keyRelease(digit);
		}
		press(ConsoleShellTest.button(book(facts).getContentPane(), "OK"));
		waitFor(() -> "250".equals(FileServer.getEntry("DATA", "docs")[6]), "space limit stored in blocks");
		assertEquals(List.of(), failures);
	}

	@Test
	void errorLogCleared() throws Exception
	{
		NCPServerErrorLogPanel log = userPage(entry("ACME_SERVER.acme"), NCPServerErrorLogPanel.class);
		JTextComponent text = (JTextComponent) ObjectEntrySelectorTest.named(log, "ErrorLog");
		waitFor(() -> text.getText().contains("Volume SYS mounted"), "log shown");
		press(ObjectEntrySelectorTest.named(log, "Reset"));
		waitFor(() -> !Files.exists(dir.resolve("sys/SYSTEM/SYS$LOG.ERR")), "log cleared");
		press(ConsoleShellTest.button(book(log).getContentPane(), "OK"));
		waitFor(() -> !book(log).isShowing(), "book closed");
		assertEquals(1, onEdt(() -> { List<JTextComponent> l = new ArrayList<>(); collect(log, JTextComponent.class, l); return l.size(); }));
		assertEquals(List.of(), failures);
	}

	@Test
	void statusBarSizesOfAVolumeObject() throws Exception
	{
		select(volumePath("DATA"));
		ObjectEntry docs = fs.getObjectEntry(onEdt(() -> shell.mapObjectEntryToNamespace(shell.getTreeSelection(), FileSystemNamespace.name)).getFullName() + "/docs", false);
		onEdt(() -> {
			shell.setViewSelections(new DefaultObjectEntryCollection(docs));
			shell.viewGainedFocus();
			return null;
		});
		waitFor(() -> {
			try
			{
				return onEdt(() -> {
					List<JLabel> labels = new ArrayList<>();
					collect((Container) ConsoleShell.hooksGetConsole(), JLabel.class, labels);
					for (JLabel l : labels)
						if ("0KB, Total: 2KB".equals(l.getText()))
							return true;
					return false;
				});
			}
			catch (Exception e)
			{
				return false;
			}
		}, "status bar shows the volume's sizes: " + onEdt(() -> {
			List<JLabel> labels = new ArrayList<>();
			collect((Container) ConsoleShell.hooksGetConsole(), JLabel.class, labels);
			List<String> t = new ArrayList<>();
			for (JLabel l : labels)
				t.add(l.getText());
			return t;
		}));
		assertFalse(failures.stream().anyMatch(e -> e instanceof ClassCastException), failures.toString());
	}

	static <T> void collect(Component c, Class<T> type, List<T> found)
	{
		if (type.isInstance(c))
			found.add(type.cast(c));
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents())
				collect(k, type, found);
	}
}
