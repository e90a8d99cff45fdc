package com.novell.application.console.shell;

import static com.novell.application.console.shell.ConsoleTestSupport.later;
import static com.novell.application.console.shell.ConsoleTestSupport.onEdt;
import static com.novell.application.console.shell.ConsoleTestSupport.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.admin.ndscommon.ui.GotoDlg;
import com.novell.admin.ndscommon.ui.NDSStatusBar;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nw.NetWareNamespace;
import com.novell.admin.snapins.DebugDlg;
import com.novell.admin.snapins.DebugOutputSnapin;
import com.novell.admin.snapins.DeleteObjectSnapin;
import com.novell.admin.snapins.MoveObjectSnapin;
import com.novell.admin.snapins.RenameObjectSnapin;
import com.novell.admin.snapins.creator.CreatorEngine;
import com.novell.admin.snapins.find.FindFilterPanel;
import com.novell.application.console.util.vlist.VList;
import com.novell.application.console.widgets.NSizedTextField;
import com.novell.application.console.widgets.NWizard;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.service.DirectoryServerFixture;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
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
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The directory jobs of the console as the shell loads the admin snapins, against an in-memory
 * LDAP server behind the native-client stand-in: the network's trees, the login (a wrong password
 * refused), the status bar and Go To, then create, rename, move (with an alias), delete (a
 * container with objects refused), find by name and by property, the schema manager creating and
 * deleting an attribute, and the debug output window.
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
		if (fixture != null)
			fixture.stop();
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
		popup(tree, "Authenticate");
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

	static void waitFor(java.util.function.BooleanSupplier done) throws Exception
	{
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(done.getAsBoolean());
	}
}
