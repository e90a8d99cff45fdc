package com.novell.application.console.shell;

import static com.novell.application.console.shell.ConsoleTestSupport.later;
import static com.novell.application.console.shell.ConsoleTestSupport.onEdt;
import static com.novell.application.console.shell.ConsoleTestSupport.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.admin.fssnapins.FileSystemCopySnapin;
import com.novell.admin.fssnapins.FileSystemCreateSnapin;
import com.novell.admin.fssnapins.FileSystemCutSnapin;
import com.novell.admin.fssnapins.FileSystemPasteSnapin;
import com.novell.admin.fssnapins.TrusteesPanel;
import com.novell.admin.ndscommon.ui.GotoDlg;
import com.novell.admin.ndscommon.ui.NDSStatusBar;
import com.novell.admin.ndssnapins.schema.CreateClassPage3;
import com.novell.admin.ndssnapins.schema.CreateClassPage4;
import com.novell.admin.ndssnapins.schema.CreateClassPage5;
import com.novell.admin.ndssnapins.schema.CreateClassPage6;
import com.novell.admin.ndssnapins.schema.CreateClassPage7;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.admin.ns.nds.NDSClassDefinition;
import com.novell.admin.ns.nds.NDSClassFlags;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.jndi.NDSNamespaceImpl;
import com.novell.admin.ns.nw.NetWareNamespace;
import com.novell.admin.snapins.DebugDlg;
import com.novell.admin.snapins.DebugOutputSnapin;
import com.novell.admin.snapins.DeleteObjectSnapin;
import com.novell.admin.snapins.MoveObjectSnapin;
import com.novell.admin.snapins.RenameObjectSnapin;
import com.novell.admin.snapins.creator.CreatorEngine;
import com.novell.admin.snapins.find.FindFilterPanel;
import com.novell.application.console.util.vlist.VList;
import com.novell.application.console.widgets.NList;
import com.novell.application.console.widgets.NSizedTextField;
import com.novell.application.console.widgets.NWizard;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.java.security.Authenticator;
import com.novell.java.security.Identity;
import com.novell.service.DirectoryServerFixture;
import com.novell.service.file.nw.calls.FileServer;
import com.novell.service.security.XplatIdentityScope;
import com.novell.utility.mpec.MPEC;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JCheckBox;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInfo;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The directory jobs of the console as the shell loads the admin snapins, against an in-memory
 * LDAP server behind the native-client stand-in: the network's trees, the login (a wrong password
 * refused from the popup menu, then File > Authenticate), the status bar and Go To, then create,
 * rename, move (with an alias), delete (a container with objects refused), find by name and by
 * property, the schema manager creating and deleting an attribute, the debug output window,
 * File > New User / Group / Organizational Unit, the directory popup menu, the folders of a
 * directory Volume object (Create Folder on the tool bar, copy, cut and paste, a local file cut
 * into one, the Trustees page)
 * a container of several pages, a move by Enter in the destination field and a one-character
 * name pasted into the creator.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DirectoryConsoleTest
{
	static DirectoryServerFixture fixture;
	static Shell shell;
	static NDSNamespace ns;

	@BeforeAll
	static void start() throws Exception
	{
		ConsoleTestSupport.assumeDisplay();
		fixture = new DirectoryServerFixture();
		ConsoleTestSupport.start();
		shell = MainShell.getInstance();
		ns = (NDSNamespace) shell.getNamespaceSnapin(NDSNamespace.name);
	}

	@AfterAll
	static void stop()
	{
		System.clearProperty("nds.volumes");
		if (fixture != null)
			fixture.stop();
	}

	/**
	 * Every job but the login starts logged in to the tree, as the login test leaves it: else the
	 * namespace would ask for a login in a modal dialog on the test's thread.
	 */
	@BeforeEach
	void loggedIn(TestInfo test) throws Exception
	{
		if (test.getTestMethod().get().getName().equals("networkTreesAndLogin"))
			return;
		for (Identity id : Authenticator.getIdentities(new XplatIdentityScope("[NDS]")))
			if (DirectoryServerFixture.TREE.equalsIgnoreCase(id.getScope().getName()))
				return;
		((NDSNamespaceImpl) ns).authenticate("admin.acme", DirectoryServerFixture.TREE, "secret");
	}

	/** Clicks the item of the entry's popup menu. */
	static void popup(ObjectEntry oe, String item) throws Exception
	{
		later(() -> {
			JPopupMenu m = shell.getPopupMenu(new DefaultObjectEntryCollection(oe));
			for (Component c : m.getComponents())
				if (c instanceof AbstractButton && item.equals(((AbstractButton) c).getText()))
					((AbstractButton) c).doClick();
		});
	}

	static List<JTextField> fields(Component c, List<JTextField> f)
	{
		if (c instanceof JTextField && c.isVisible())
			f.add((JTextField) c);
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents())
				fields(k, f);
		return f;
	}

	static void login(String password) throws Exception
	{
		Window w = waitForWindow(x -> x.getClass().getSimpleName().equals("LoginUserInterface"));
		onEdt(() -> {
			List<JTextField> f = fields(w, new ArrayList<>());
			assertEquals(DirectoryServerFixture.TREE, f.get(0).getText());
			f.get(1).setText("acme");
			f.get(2).setText("admin");
			f.get(3).setText(password);
			return null;
		});
		later(() -> ConsoleShellTest.button((Container) w, "OK").doClick());
	}

	@Test
	@Order(1)
	void networkTreesAndLogin() throws Exception
	{
		assertNull(onEdt(() -> ShellHooks.treeSelect("My World|The Network|Novell Directory Services")));
		ObjectEntry tree = ((NetWareNamespace) shell.getNamespaceSnapin(NetWareNamespace.name)).getObjectEntry("Trees/" + DirectoryServerFixture.TREE);
		popup(tree, "Authenticate");
		login("wrong");
		Dialog refused = (Dialog) waitForWindow(w -> w instanceof com.novell.admin.common.ui.NSPIExceptionMsgBox);
		assertTrue(onEdt(() -> ConsoleShellTest.find(refused, JTextArea.class).getText()).contains("could not authenticate"));
		onEdt(() -> { refused.dispose(); return null; });
		// File > Authenticate on the tree selected in the view, in one event: the tree's focus,
		// back once the refusal is gone, would make its own selection the current one
		later(() -> {
			shell.setViewSelections(new DefaultObjectEntryCollection(tree));
			shell.viewGainedFocus();
			ShellHooks.menuSelect("File|Authenticate");
		});
		login("secret");
		// once logged in, the tree shows under the network with the user's context
		waitFor(() -> {
			try
			{
				return onEdt(() -> { shell.refreshEntireTree(); return ShellHooks.treeSelect("My World|The Network|" + DirectoryServerFixture.TREE + "|acme|staff"); }) == null;
			}
			catch (Exception e)
			{
				return false;
			}
		});
		NDSStatusBar status = ConsoleShellTest.find((Container) ConsoleShell.hooksGetConsole(), NDSStatusBar.class);
		assertEquals(List.of("User: admin", "Tree: " + DirectoryServerFixture.TREE), onEdt(() -> {
			List<String> texts = new ArrayList<>();
			for (Component c : status.getComponents())
				texts.add(ConsoleShellTest.find((Container) c, JLabel.class).getText());
			return texts;
		}));

		// Go to object: a container by its dotted name from the root becomes the tree selection
		later(() -> ShellHooks.menuSelect("Edit|Goto..."));
		Window go = waitForWindow(w -> w instanceof GotoDlg);
		onEdt(() -> { ConsoleShellTest.find((Container) go, JTextField.class).setText("acme"); return null; });
		click(go, "OK");
		waitFor(() -> !go.isShowing());
		assertEquals("acme", onEdt(() -> shell.getTreeSelection().getName()));
	}

	static ObjectEntry entry(String dotted) throws Exception
	{
		return ns.getObjectEntry(DirectoryServerFixture.TREE + "/" + dotted);
	}

	@Test
	@Order(2)
	void createRenameMoveDelete() throws Exception
	{
		ObjectEntry acme = entry("acme");
		// File > New: the generic creator for an organizational unit
		later(() -> new CreatorEngine(shell).create(acme, "Organizational Unit"));
		Window creator = waitForWindow(w -> w.getClass().getSimpleName().equals("CreatorDlg"));
		type(ConsoleShellTest.find((Container) creator, JTextField.class), "sales");
		click(creator, "OK");
		waitFor(() -> exists("ou=sales,o=acme,dc=tree"));

		// Rename
		ObjectEntry sales = entry("sales.acme");
		later(() -> RenameObjectSnapin.checkObjects(shell, shell.getShellFrame(), new DefaultObjectEntryCollection(sales)));
		Window rename = dialog("Rename");
		onEdt(() -> { ConsoleShellTest.find((Container) rename, JTextField.class).setText("market"); return null; });
		click(rename, "OK");
		waitFor(() -> exists("ou=market,o=acme,dc=tree"));

		// Move jsmith into market, leaving an alias behind
		ObjectEntry jsmith = entry("jsmith.staff.acme");
		later(() -> MoveObjectSnapin.checkObjects(shell, shell.getShellFrame(), new DefaultObjectEntryCollection(jsmith)));
		Window move = dialog("Move");
		later(() -> ((AbstractButton) ObjectEntrySelectorTest.named((Container) move, "Browse")).doClick());
		ObjectEntrySelector oes = (ObjectEntrySelector) waitForWindow(w -> "OES".equals(w.getName()));
		onEdt(() -> { ((AbstractButton) ObjectEntrySelectorTest.named(oes, "BackOneLevel")).doClick(); return null; });
		ObjectEntrySelectorTest.select(oes, "market");
		onEdt(() -> { ((AbstractButton) ObjectEntrySelectorTest.named(oes, "OKBtn")).doClick(); return null; });
		onEdt(() -> { ConsoleShellTest.find((Container) move, JCheckBox.class).setSelected(true); return null; });
		click(move, "OK");
		waitFor(() -> exists("cn=jsmith,ou=market,o=acme,dc=tree"));
		waitFor(() -> exists("cn=jsmith,ou=staff,o=acme,dc=tree"));
		assertEquals("cn=jsmith,ou=market,o=acme,dc=tree", fixture.server().getEntry("cn=jsmith,ou=staff,o=acme,dc=tree").getAttributeValue("aliasedObjectName"));

		// Delete: a container with an object in it is refused, an empty one goes
		ObjectEntry market = entry("market.acme");
		later(() -> DeleteObjectSnapin.checkObjects(shell, shell.getShellFrame(), new DefaultObjectEntryCollection(market)));
		click(dialog("Delete"), "Yes");
		Dialog refused = (Dialog) dialog("Delete");
		assertTrue(onEdt(() -> ConsoleShellTest.find(refused, JTextArea.class).getText()).contains("still has subordinates"));
		click(refused, "OK");
		assertTrue(exists("ou=market,o=acme,dc=tree"));
		ObjectEntry moved = entry("jsmith.market.acme");
		later(() -> DeleteObjectSnapin.checkObjects(shell, shell.getShellFrame(), new DefaultObjectEntryCollection(moved)));
		click(dialog("Delete"), "Yes");
		waitFor(() -> !exists("cn=jsmith,ou=market,o=acme,dc=tree"));
		later(() -> DeleteObjectSnapin.checkObjects(shell, shell.getShellFrame(), new DefaultObjectEntryCollection(market)));
		click(dialog("Delete"), "Yes");
		waitFor(() -> !exists("ou=market,o=acme,dc=tree"));
	}

	@Test
	@Order(6)
	void fileNewCreatesUserGroupAndUnit() throws Exception
	{
		// File > New > User / Group / Organizational Unit on the container selected in the tree
		assertNull(onEdt(() -> ShellHooks.treeSelect("My World|The Network|" + DirectoryServerFixture.TREE + "|acme")));
		String[][] items = { { "User...", "cn=kim,o=acme,dc=tree", "kim", "Kim" }, { "Group...", "cn=crew,o=acme,dc=tree", "crew" },
			{ "Organizational Unit...", "ou=north,o=acme,dc=tree", "north" } };
		for (String[] item : items)
		{
			if (item[0].equals("Group..."))                            // from the tool bar
				later(() -> toolBarButton((Container) ConsoleShell.hooksGetConsole(), "New Group").doClick());
			else
				later(() -> ShellHooks.menuSelect("File|New|" + item[0]));
			Window creator = waitForWindow(w -> w.getClass().getSimpleName().equals("CreatorDlg") && w.isShowing());
			List<JTextField> f = onEdt(() -> fields(creator, new ArrayList<>()));
			for (int i = 2; i < item.length; i++)
				type(f.get(i - 2), item[i]);
			click(creator, "OK");
			if (item.length > 3)
			{
				// a new user is given a password
				Window password = dialog("Set Password");
				onEdt(() -> {
					List<JTextField> p = fields(password, new ArrayList<>());
					for (JTextField t : p.subList(3, p.size()))
						t.setText("pw");
					return null;
				});
				click(password, "OK");
			}
			waitFor(() -> exists(item[1]));
			waitFor(() -> !creator.isShowing());
		}
		assertEquals("Kim", fixture.server().getEntry("cn=kim,o=acme,dc=tree").getAttributeValue("sn"));
		assertEquals("pw", fixture.server().getEntry("cn=kim,o=acme,dc=tree").getAttributeValue("userPassword"));
		// a new group's members may be read by every object
		assertEquals("Member#[Root]#2", fixture.server().getEntry("cn=crew,o=acme,dc=tree").getAttributeValue("ndsACL"));

		// the generic creator's Alias panel
		ObjectEntry acme = entry("acme");
		later(() -> new CreatorEngine(shell).create(acme, "Alias"));
		Window alias = waitForWindow(w -> w.getClass().getSimpleName().equals("CreatorDlg") && w.isShowing());
		type((JTextField) ObjectEntrySelectorTest.named((Container) alias, "Alias"), "crew.acme");
		type(ConsoleShellTest.find((Container) alias, JTextField.class), "crewlink");
		click(alias, "OK");
		waitFor(() -> exists("cn=crewlink,o=acme,dc=tree"));
		assertEquals("cn=crew,o=acme,dc=tree", fixture.server().getEntry("cn=crewlink,o=acme,dc=tree").getAttributeValue("aliasedObjectName"));

		// the directory popup menu: Rename, Delete, Trustees (Move is off for a container)
		popup(entry("north.acme"), "Rename...");
		Window rename = dialog("Rename");
		onEdt(() -> { ConsoleShellTest.find((Container) rename, JTextField.class).setText("south"); return null; });
		click(rename, "OK");
		waitFor(() -> exists("ou=south,o=acme,dc=tree"));
		popup(entry("kim.acme"), "Delete NDS Object");
		click(dialog("Delete"), "Yes");
		waitFor(() -> !exists("cn=kim,o=acme,dc=tree"));
		popup(entry("crew.acme"), "Trustees of this Object...");
		Window rights = waitForWindow(w -> w instanceof MPEC && ((MPEC) w).getTitle().endsWith(" crew"));
		assertEquals(3, onEdt(() -> ConsoleShellTest.pages((MPEC) rights).size()));
		onEdt(() -> { rights.dispose(); return null; });
	}

	@Test
	@Order(7)
	void volumeObjectFolders(@TempDir Path dir, @TempDir Path local) throws Exception
	{
		// a directory Volume object on the stand-in file server's SYS volume
		Files.createDirectories(dir.resolve("docs"));
		Files.createDirectories(dir.resolve("dest"));
		Files.writeString(dir.resolve("docs/a.txt"), "text");
		System.setProperty("nds.volumes", "SYS=" + dir);
		fixture.server().add("dn: cn=ACME_SERVER,o=acme,dc=tree", "objectClass: ndsNCPServer", "objectClass: ndsObject", "cn: ACME_SERVER");
		fixture.server().add("dn: cn=SYS_VOL,o=acme,dc=tree", "objectClass: ndsVolumeObject", "objectClass: ndsObject", "cn: SYS_VOL",
			"ndsHostServer: cn=ACME_SERVER,o=acme,dc=tree", "ndsHostResourceName: SYS");
		String vol = "My World|The Network|" + DirectoryServerFixture.TREE + "|acme|SYS_VOL";
		waitFor(() -> {
			try
			{
				return onEdt(() -> { shell.refreshEntireTree(); return ShellHooks.treeSelect(vol); }) == null;
			}
			catch (Exception e)
			{
				return false;
			}
		});

		// Create Folder on the tool bar
		later(() -> toolBarButton((Container) ConsoleShell.hooksGetConsole(), FileSystemCreateSnapin.class).doClick());
		Window creator = waitForWindow(w -> w.getClass().getSimpleName().equals("CreatorDlg") && w.isShowing());
		type(ConsoleShellTest.find((Container) creator, JTextField.class), "made");
		click(creator, "OK");
		waitFor(() -> Files.isDirectory(dir.resolve("made")));

		// copy docs/a.txt to dest, then cut it from docs into made
		FileSystemNamespace fs = (FileSystemNamespace) shell.getNamespaceSnapin(FileSystemNamespace.name);
		ObjectEntry a = fs.getObjectEntry(onEdt(() -> shell.mapObjectEntryToNamespace(entry("SYS_VOL.acme"), FileSystemNamespace.name)).getFullName() + "/docs/a.txt", false);
		paste(vol + "|docs", a, vol + "|dest", false);
		waitFor(() -> Files.exists(dir.resolve("dest/a.txt")));
		paste(vol + "|docs", a, vol + "|made", true);
		waitFor(() -> Files.exists(dir.resolve("made/a.txt")) && !Files.exists(dir.resolve("docs/a.txt")));
		assertEquals("text", Files.readString(dir.resolve("made/a.txt")));
		// a local file (The Computer > Volumes) cut and pasted into made goes from its folder too
		Files.writeString(local.resolve("b.txt"), "local");
		String localPath = "My World|The Computer|Volumes|" + LocalFilesTest.treePath(local.toFile());
		onEdt(() -> ShellHooks.treeSelect(localPath));
		ObjectEntry cut = LocalFileManagerTest.child(onEdt(() -> shell.getTreeSelection()), "b.txt", false);
		paste(localPath, cut, vol + "|made", true);
		waitFor(() -> Files.exists(dir.resolve("made/b.txt")) && !Files.exists(local.resolve("b.txt")));

		// the Trustees page of a folder shows its trustee's rights (read, file scan) and adds write
		FileServer.setTrustee("SYS", "made", "admin.acme", 0x41, 1);
		ObjectEntry made = fs.getObjectEntry(a.getParent().getParent().getFullName() + "/made", false);
		later(() -> shell.showDetails(new DefaultObjectEntryCollection(made), false));
		MPEC book = (MPEC) waitForWindow(w -> w instanceof MPEC && ((MPEC) w).getTitle().endsWith(" made"));
		TrusteesPanel page = onEdt(() -> ConsoleShellTest.find(book.getContentPane(), TrusteesPanel.class));
		List<JCheckBox> rights = onEdt(() -> {
			for (PageSnapin p : ConsoleShellTest.pages(book))
				if (javax.swing.SwingUtilities.isDescendingFrom(page, p.getPage()))
					book.showThisPage(p);
			ConsoleShellTest.find(page, JList.class).setSelectedIndex(0);
			List<JCheckBox> boxes = new ArrayList<>();
			checkBoxes(page, boxes);
			return boxes;
		});
		assertEquals(List.of(false, true, false, false, false, false, true, false), onEdt(() -> {
			List<Boolean> on = new ArrayList<>();
			for (JCheckBox b : rights)
				on.add(b.isSelected());
			return on;
		}));
		onEdt(() -> { rights.get(2).doClick(); return null; });
		click(book.getContentPane(), "OK");
		waitFor(() -> "67".equals(FileServer.getTrustees("SYS", "made").getProperty("admin.acme")));
	}

	/** Copies (or cuts) the entry shown in the view of one folder and pastes it into another. */
	static void paste(String from, ObjectEntry oe, String to, boolean cut) throws Exception
	{
		// the previous paste has ended: its process refreshes the tree and the view last
		waitFor(() -> Thread.getAllStackTraces().keySet().stream()
			.noneMatch(t -> t.getClass().getSuperclass().getName().equals("com.novell.admin.jfssnapins.JFSProcess")));
		onEdt(() -> null);
		// a folder just made shows in the tree only once the creator has added it there
		waitFor(() -> {
			try
			{
				return onEdt(() -> ShellHooks.treeSelect(to)) == null;
			}
			catch (Exception e)
			{
				return false;
			}
		});
		assertNull(onEdt(() -> {
			ShellHooks.treeSelect(from);
			shell.setViewSelections(new DefaultObjectEntryCollection(oe));
			shell.viewGainedFocus();
			if (cut)
				FileSystemCutSnapin.process(shell);
			else
				FileSystemCopySnapin.process(shell);
			// the target is clicked in the tree, which takes the focus
			ConsoleShell.hooksGetConsole().getNavigationController().treeGainedFocus();
			return ShellHooks.treeSelect(to);
		}));
		later(() -> FileSystemPasteSnapin.process(shell));
		if (!cut)
			click(dialog("Copy Trustees"), "Yes");
	}

	static void checkBoxes(Component c, List<JCheckBox> boxes)
	{
		if (c instanceof JCheckBox)
			boxes.add((JCheckBox) c);
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents())
				checkBoxes(k, boxes);
	}

	/** The tool bar button the snapin listens to, or with that tool tip. */
	static AbstractButton toolBarButton(Component c, Object snapin)
	{
		if (c instanceof AbstractButton && snapin.equals(((AbstractButton) c).getToolTipText()))
			return (AbstractButton) c;
		if (c instanceof AbstractButton)
			for (java.awt.event.ActionListener l : ((AbstractButton) c).getActionListeners())
				if (snapin instanceof Class && ((Class<?>) snapin).isInstance(l))
					return (AbstractButton) c;
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents())
				if (toolBarButton(k, snapin) != null)
					return toolBarButton(k, snapin);
		return null;
	}

	/** The combo box whose first item reads first. */
	static JComboBox<?> combo(Component c, String first)
	{
		if (c instanceof JComboBox && ((JComboBox<?>) c).getItemCount() > 0
			&& ((JLabel) ((JComboBox<?>) c).getItemAt(0)).getText().equals(first))
			return (JComboBox<?>) c;
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents())
				if (combo(k, first) != null)
					return combo(k, first);
		return null;
	}

	@Test
	@Order(3)
	void findByNameAndByProperty() throws Exception
	{
		// Find in the container selected in the tree
		assertNull(onEdt(() -> ShellHooks.treeSelect("My World|The Network|" + DirectoryServerFixture.TREE + "|acme")));
		ObjectEntry acme = entry("acme");
		later(() -> shell.launchFind(acme));
		Dialog find = (Dialog) waitForWindow(w -> w instanceof ConsoleSearchDlg);
		VList results = (VList) ObjectEntrySelectorTest.named(find, "Results");
		onEdt(() -> {
			((JCheckBox) ObjectEntrySelectorTest.named(find, "SubTree")).setSelected(true);
			ConsoleShellTest.find(ConsoleShellTest.find(find, FindFilterPanel.class), NSizedTextField.class).setText("staff*");
			ConsoleShellTest.button(find, "Find").doClick();
			return null;
		});
		waitFor(() -> shows(results, "staff", "staffers"));

		// Advanced: Surname equal to Admin
		onEdt(() -> { combo(find, "Standard").setSelectedIndex(1); return null; });
		onEdt(() -> {
			JComboBox<?> property = (JComboBox<?>) ObjectEntrySelectorTest.named(find, "Property");
			for (int i = 0; i < property.getItemCount(); i++)
				if (((JLabel) property.getItemAt(i)).getText().equals("Surname"))
					property.setSelectedIndex(i);
			((JTextField) ObjectEntrySelectorTest.named(find, "Value")).setText("Admin");
			ConsoleShellTest.button(find, "Find").doClick();
			return null;
		});
		waitFor(() -> shows(results, "admin"));
		onEdt(() -> { find.dispose(); return null; });
	}

	@Test
	@Order(4)
	void schemaManagerListsAndExtendsTheSchema() throws Exception
	{
		assertNull(onEdt(() -> ShellHooks.treeSelect("My World|The Network|" + DirectoryServerFixture.TREE + "|acme")));
		later(() -> ShellHooks.menuSelect("Tools|Schema Manager..."));
		Window dlg = waitForWindow(w -> w.getClass().getSimpleName().equals("SchemaDlg"));
		JTabbedPane tabs = ConsoleShellTest.find((Container) dlg, JTabbedPane.class);
		assertTrue(listed(tabs.getComponentAt(0), "Organizational Unit"));
		Container attributes = (Container) tabs.getComponentAt(1);
		onEdt(() -> { tabs.setSelectedIndex(1); return null; });

		// Create an attribute with the wizard: name, then the default syntax and flags
		click(attributes, "Create...");
		Window wizard = waitForWindow(w -> w instanceof NWizard);
		click(wizard, "Next >");
		type((JTextField) ObjectEntrySelectorTest.named(wizard, "Name"), "Badge Number");
		for (int i = 0; i < 3; i++)
			click(wizard, "Next >");
		click(wizard, "Finish");
		waitFor(() -> attributeType("ndsBadgeNumber"));
		waitFor(() -> listed(attributes, "Badge Number"));

		// and delete it again
		int badge = node(attributes, "Badge Number");
		onEdt(() -> { ConsoleShellTest.find(attributes, JList.class).setSelectedIndex(badge); return null; });
		click(attributes, "Delete...");
		click(dialog("Delete Attribute"), "Yes");
		waitFor(() -> !attributeType("ndsBadgeNumber"));
		click(dlg, "Close");
	}

	static boolean attributeType(String name)
	{
		try
		{
			return fixture.server().getSchema().getAttributeType(name) != null;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	@Test
	@Order(5)
	void debugOutputShowsEachWritersPage() throws Exception
	{
		java.io.PrintWriter out = DebugOutputSnapin.newWriter("Creator");
		later(() -> ShellHooks.menuSelect("View|Debug Output"));
		Dialog debug = (Dialog) waitForWindow(w -> w instanceof DebugDlg);
		out.println("created sales");
		JTabbedPane pages = ConsoleShellTest.find(debug, JTabbedPane.class);
		assertEquals("Creator", onEdt(() -> pages.getTitleAt(pages.indexOfTab("Creator"))));
		waitFor(() -> ConsoleShellTest.find((Container) pages.getComponentAt(pages.indexOfTab("Creator")), JTextArea.class).getText().contains("created sales"));
		click(debug, "Close");
	}

	@Test
	@Order(8)
	void importSchemaFileAndMultipleProperties() throws Exception
	{
		// File > Import .SCH file opens its dialog; Modify waits for a file
		assertNull(onEdt(() -> ShellHooks.treeSelect("My World|The Network|" + DirectoryServerFixture.TREE + "|acme")));
		later(() -> ShellHooks.menuSelect("File|Import .SCH file"));
		Window sch = dialog(".sch Schema Extensions");
		assertTrue(!onEdt(() -> ObjectEntrySelectorTest.named((Container) sch, "Modify").isEnabled()));
		click(sch, "Close");
		waitFor(() -> !sch.isShowing());

		// Properties of Multiple Objects on two units selected in the view: one book for both
		ObjectEntry[] units = { entry("staff.acme"), entry("south.acme") };
		later(() -> {
			shell.setViewSelections(new DefaultObjectEntryCollection(units));
			shell.viewGainedFocus();
			ShellHooks.menuSelect("File|Properties of Multiple Objects...");
		});
		MPEC book = (MPEC) waitForWindow(w -> w instanceof MPEC && "Properties of Multiple Objects".equals(((MPEC) w).getTitle()));
		assertEquals(2, onEdt(() -> ((NList) ObjectEntrySelectorTest.named(book, "Changes")).getNumNodes()));
		onEdt(() -> { book.dispose(); return null; });
	}

	@Test
	@Order(9)
	void containerOfSeveralPagesListsEveryChild() throws Exception
	{
		// more children than the list reads in one block (200): the view counts and finds them all
		fixture.server().add("dn: ou=many,o=acme,dc=tree", "objectClass: organizationalUnit", "objectClass: ndsObject", "ou: many");
		for (int i = 0; i < 450; i++)
			fixture.server().add("dn: cn=g" + (1000 + i) + ",ou=many,o=acme,dc=tree", "objectClass: ndsGroup", "objectClass: ndsObject", "cn: g" + (1000 + i));
		waitFor(() -> {
			try
			{
				return onEdt(() -> { shell.refreshEntireTree(); return ShellHooks.treeSelect("My World|The Network|" + DirectoryServerFixture.TREE + "|acme|many"); }) == null;
			}
			catch (Exception e)
			{
				return false;
			}
		});
		VList view = onEdt(() -> ConsoleShellTest.find((Container) ConsoleShell.hooksGetConsole().getCurrentView(), VList.class));
		waitFor(() -> invoke(view, "listGetCount").equals(450));
		for (String name : List.of("g1449", "g1000", "g1201"))
			assertEquals(true, invoke(view, "listFind", name));
	}

	@Test
	@Order(10)
	void moveByEnterInTheDestinationField() throws Exception
	{
		// Move, a destination browsed to, then Enter in the destination field moves as OK does
		fixture.server().add("dn: ou=dest,o=acme,dc=tree", "objectClass: organizationalUnit", "objectClass: ndsObject", "ou: dest");
		fixture.server().add("dn: cn=mover,ou=staff,o=acme,dc=tree", "objectClass: ndsGroup", "objectClass: ndsObject", "cn: mover");
		ObjectEntry mover = entry("mover.staff.acme");
		later(() -> MoveObjectSnapin.checkObjects(shell, shell.getShellFrame(), new DefaultObjectEntryCollection(mover)));
		Window move = dialog("Move");
		later(() -> ((AbstractButton) ObjectEntrySelectorTest.named((Container) move, "Browse")).doClick());
		ObjectEntrySelector oes = (ObjectEntrySelector) waitForWindow(w -> "OES".equals(w.getName()));
		onEdt(() -> { ((AbstractButton) ObjectEntrySelectorTest.named(oes, "BackOneLevel")).doClick(); return null; });
		ObjectEntrySelectorTest.select(oes, "dest");
		onEdt(() -> { ((AbstractButton) ObjectEntrySelectorTest.named(oes, "OKBtn")).doClick(); return null; });
		JTextField destination = ConsoleShellTest.find((Container) move, JTextField.class);
		waitFor(() -> !destination.getText().isEmpty());
		onEdt(() -> {
			destination.dispatchEvent(new java.awt.event.KeyEvent(destination, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, java.awt.event.KeyEvent.VK_ENTER, '\n'));
			return null;
		});
		waitFor(() -> exists("cn=mover,ou=dest,o=acme,dc=tree"));
	}

	@Test
	@Order(11)
	void pastedNameOfOneCharacterCreates() throws Exception
	{
		// a name put in the creator's name field at once (as a paste does), one character long
		ObjectEntry acme = entry("acme");
		later(() -> new CreatorEngine(shell).create(acme, "Organizational Unit"));
		Window creator = waitForWindow(w -> w.getClass().getSimpleName().equals("CreatorDlg") && w.isShowing());
		JTextField name = ConsoleShellTest.find((Container) creator, JTextField.class);
		onEdt(() -> { name.setText("x"); return null; });
		click(creator, "OK");
		waitFor(() -> exists("ou=x,o=acme,dc=tree"));
	}

	@Test
	@Order(12)
	void classWizardFlagsPageKeepsTheAttributesChosenAfterIt() throws Exception
	{
		// back on the create-class wizard's flags page with attributes already chosen, Next again
		assertNull(onEdt(() -> ShellHooks.treeSelect("My World|The Network|" + DirectoryServerFixture.TREE + "|acme")));
		ObjectEntry acme = entry("acme");
		AttributeDefinition[] surname = { ns.getAttributeDefinition(acme, "Surname") }, title = { ns.getAttributeDefinition(acme, "Title") };
		NDSClassDefinition[] def = { new NDSClassDefinition("Badge", new NDSClassFlags(NDSClassFlags.EFFECTIVE_CLASS), null,
			new String[] { "Top" }, surname, null, title, null) };
		onEdt(() -> new CreateClassPage4(new NWizard(shell.getShellFrame(), "", null, true), def, shell).nextPage());
		assertEquals("Surname", def[0].getMandatoryAttributes()[0].getName());
		assertEquals("Title", def[0].getOptionalAttributes()[0].getName());
	}

	@Test
	@Order(13)
	void classWizardPagesKeepTheListsChosenOnTheOtherPages() throws Exception
	{
		// back on the inheritance, mandatory, optional and naming pages in turn, Next again on each
		ObjectEntry acme = entry("acme");
		AttributeDefinition[] cn = { ns.getAttributeDefinition(acme, "CN") }, surname = { ns.getAttributeDefinition(acme, "Surname") },
			title = { ns.getAttributeDefinition(acme, "Title") };
		NDSClassDefinition[] def = { new NDSClassDefinition("Badge", new NDSClassFlags(0), new String[] { "Organization" },
			new String[] { "Top" }, surname, cn, title, null) };
		NWizard wizard = onEdt(() -> new NWizard(shell.getShellFrame(), "", null, true));
		onEdt(() -> new CreateClassPage3(wizard, def, null, shell).nextPage());
		assertEquals("Surname", def[0].getMandatoryAttributes()[0].getName());
		onEdt(() -> new CreateClassPage5(wizard, def, null, shell).nextPage());
		assertEquals("Title", def[0].getOptionalAttributes()[0].getName());
		onEdt(() -> new CreateClassPage6(wizard, def, null, shell).nextPage());
		assertEquals("CN", def[0].getNamingAttributes()[0].getName());
		onEdt(() -> new CreateClassPage7(wizard, def, null, shell).nextPage());
		assertEquals("Organization", def[0].getContainmentClasses()[0]);
	}

	static Object invoke(VList list, String... command)
	{
		try
		{
			return onEdt(() -> list.c1AutomationInvoke(new java.util.Vector<Object>(List.of(command))).elementAt(0));
		}
		catch (Exception e)
		{
			return e;
		}
	}

	/** The index of the name in the page's list, or -1. */
	static int node(Container page, String name) throws Exception
	{
		return onEdt(() -> {
			JList<?> list = ConsoleShellTest.find(page, JList.class);
			for (int i = 0; i < list.getModel().getSize(); i++)
				if (String.valueOf(list.getModel().getElementAt(i)).equals(name))
					return i;
			return -1;
		});
	}

	static boolean listed(Component page, String name)
	{
		try
		{
			return node((Container) page, name) >= 0;
		}
		catch (Exception e)
		{
			return false;
		}
	}


	static boolean shows(VList list, String... names)
	{
		try
		{
			return onEdt(() -> ShellRulesTest.shown(list, List.of(names))) != null;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	static boolean exists(String dn)
	{
		try
		{
			return fixture.server().getEntry(dn) != null;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/** Types the text into the field as keys are released, as the name fields check it. */
	static void type(JTextField f, String text) throws Exception
	{
		onEdt(() -> {
			f.setText(text);
			f.dispatchEvent(new java.awt.event.KeyEvent(f, java.awt.event.KeyEvent.KEY_RELEASED, 0, 0, java.awt.event.KeyEvent.VK_S, 's'));
			return null;
		});
	}

	static Window dialog(String title) throws Exception
	{
		return waitForWindow(w -> w instanceof Dialog && title.equals(((Dialog) w).getTitle()));
	}

	static void click(Container c, String text)
	{
		later(() -> ConsoleShellTest.button(c, text).doClick());
	}

	/** Waits up to 60 s (a loaded machine) until done. */
	static void waitFor(java.util.function.BooleanSupplier done) throws Exception
	{
		for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end && !done.getAsBoolean(); )
			Thread.sleep(100);
		assertTrue(done.getAsBoolean(), () -> "timed out; showing: " + ConsoleTestSupport.showing());
	}
}
