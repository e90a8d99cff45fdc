package com.novell.application.console.shell;

import static com.novell.application.console.shell.ConsoleTestSupport.later;
import static com.novell.application.console.shell.ConsoleTestSupport.onEdt;
import static com.novell.application.console.shell.ConsoleTestSupport.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.admin.common.editors.ValueEditor;
import com.novell.admin.ndssnapins.rights.MenuActionListener;
import com.novell.admin.ndssnapins.rights.RightsAssignedDlg;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NetAddressFacade;
import com.novell.admin.ns.nds.jndi.NDSNamespaceImpl;
import com.novell.admin.snapins.editors.EditorSnapin;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.GlobalScope;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.application.console.widgets.NList;
import com.novell.application.console.widgets.NMved;
import com.novell.application.console.widgets.NTabbedPane;
import com.novell.application.console.widgets.TabBar;
import com.novell.application.console.widgets.TabGroup;
import com.novell.service.DirectoryServerFixture;
import com.novell.utility.mpec.MPEC;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.MenuSelectionManager;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The property books of directory objects as the console opens them (File > Properties) against
 * the in-memory directory: each object class gets its pages, they show the stored values, OK
 * writes a change back and a reopened book shows it; a page refuses a value it checks with its
 * own message.
 */
class DirectoryPropertyBookTest
{
	static DirectoryServerFixture fixture;
	static NDSNamespaceImpl ns;
	static Shell shell;

	@BeforeAll
	static void start() throws Exception
	{
		fixture = new DirectoryServerFixture();
		fixture.server().add("dn: cn=mjones,ou=staff,o=acme,dc=tree", "objectClass: ndsUser", "objectClass: ndsObject",
			"cn: mjones", "sn: Jones");
		fixture.server().add("dn: cn=manager,o=acme,dc=tree", "objectClass: organizationalRole", "objectClass: ndsObject",
			"cn: manager", "roleOccupant: cn=jsmith,ou=staff,o=acme,dc=tree");
		fixture.server().add("dn: cn=docs,o=acme,dc=tree", "objectClass: ndsDirectoryMap", "objectClass: ndsObject", "cn: docs");
		for (String[] o : new String[][] { { "cn=tmpl", "ndsTemplate" }, { "cn=prof", "ndsProfile" }, { "cn=pc1", "ndsComputer" },
			{ "cn=fs1", "ndsNCPServer" }, { "cn=fs1_SYS", "ndsVolumeObject" }, { "cn=list1", "ndsList" }, { "cn=ext1", "ndsExternalEntity" },
			{ "l=north", "locality" } })
			fixture.server().add("dn: " + o[0] + ",o=acme,dc=tree", "objectClass: " + o[1], "objectClass: ndsObject", o[0].replace('=', ':') );
		fixture.server().add("dn: c=US,dc=tree", "objectClass: country", "objectClass: ndsObject", "c: US");
		fixture.server().modify("dn: o=acme,dc=tree", "changetype: modify", "add: ndsACL", "ndsACL: [Entry Rights]#admin.acme#31");
		ConsoleTestSupport.start();
		shell = MainShell.getInstance();
		ns = (NDSNamespaceImpl) shell.getNamespaceSnapin(NDSNamespace.name);
		ns.authenticate("admin.acme", DirectoryServerFixture.TREE, "secret");
	}

	@AfterAll
	static void stop()
	{
		fixture.stop();
	}

	static MPEC open(String name) throws Exception
	{
		ObjectEntry e = ns.getObjectEntry(DirectoryServerFixture.TREE + "/" + name);
		later(() -> shell.showDetails(new DefaultObjectEntryCollection(e), false));
		return book(e.getName());
	}

	static MPEC book(String name) throws Exception
	{
		return (MPEC) waitForWindow(w -> w instanceof MPEC && ((MPEC) w).getTitle().endsWith(" " + name));
	}

	static List<String> tabs(MPEC book) throws Exception
	{
		return onEdt(() -> {
			List<String> l = new ArrayList<>();
			for (Object tab : ConsoleShellTest.find(book.getContentPane(), TabBar.class).getGroups())
				l.add(((TabGroup) tab).getName());
			return l;
		});
	}

	/** Replaces the text as typing does. */
	static void type(JTextComponent field, String text) throws Exception
	{
		onEdt(() -> { field.selectAll(); field.replaceSelection(text); return null; });
	}

	/** Presses OK; a message the pages put up instead of closing is read and closed. */
	static String ok(MPEC book) throws Exception
	{
		later(() -> ConsoleShellTest.button(book.getContentPane(), "OK").doClick());
		java.awt.Window w = waitForWindow(x -> x instanceof NMsgBox || !book.isShowing());
		if (!(w instanceof NMsgBox))
			return null;
		String text = onEdt(() -> ConsoleShellTest.find(((NMsgBox) w).getContentPane(), JTextArea.class).getText());
		onEdt(() -> { w.dispose(); return null; });
		return text;
	}

	static String ldap(String dn, String attribute) throws Exception
	{
		return fixture.server().getEntry(dn + ",dc=tree").getAttributeValue(attribute);
	}

	@Test
	void userPages() throws Exception
	{
		MPEC book = open("jsmith.staff.acme");
		assertEquals(List.of("General", "Restrictions", "Memberships", "Security Equal To Me", "Login Script", "NDS Rights", "Other",
			"Rights to Files and Folders"), tabs(book));
		JTextComponent given = (JTextComponent) ObjectEntrySelectorTest.named(book, "GivenName"), last = (JTextComponent) ObjectEntrySelectorTest.named(book, "LastName");
		assertEquals("John", onEdt(given::getText));
		assertEquals("Smith", onEdt(last::getText));
		type(given, "Johnny");
		type(last, "");
		assertEquals("Last name is a mandatory attribute and must have a value.", ok(book));
		type(last, "Smith");
		assertEquals(null, ok(book));
		assertEquals("Johnny", ldap("cn=jsmith,ou=staff,o=acme", "givenName"));
		book = open("jsmith.staff.acme");
		assertEquals("Johnny", onEdt(((JTextComponent) ObjectEntrySelectorTest.named(book, "GivenName"))::getText));
		assertEquals(null, ok(book));
	}

	/** A press on the General tab opens its menu of pages; Environment chosen there is shown and named, and OK saves its change. */
	@Test
	void generalTabMenu() throws Exception
	{
		MPEC book = open("jsmith.staff.acme");
		NTabbedPane tabs = onEdt(() -> ConsoleShellTest.find(book.getContentPane(), NTabbedPane.class));
		TabBar bar = onEdt(() -> ConsoleShellTest.find(tabs, TabBar.class));
		TabGroup general = onEdt(() -> (TabGroup) bar.getGroups().firstElement());
		// the tab is where the bar painted it
		for (int i = 0; i < 100 && onEdt(() -> general.getBounds().isEmpty()); i++)
			Thread.sleep(50);
		Rectangle r = onEdt(general::getBounds);
		onEdt(() -> { bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
			r.x + r.width / 2, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1)); return null; });
		JPopupMenu menu = onEdt(() -> (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0]);
		assertEquals(List.of("Identification", "Environment", "Postal Address", "See Also"), onEdt(() -> ConsoleShellTest.buttonTexts(menu)));
		// as a click on the item does: the menu closes, the item acts
		later(() -> { MenuSelectionManager.defaultManager().clearSelectedPath(); ConsoleShellTest.button(menu, "Environment").doClick(); });
		assertEquals("Environment", onEdt(tabs::getCurrentPage));
		assertEquals("Environment", onEdt(() -> ConsoleShellTest.find(book.getContentPane(), JLabel.class).getText()));
		type((JTextComponent) ObjectEntrySelectorTest.named((Container) onEdt(() -> tabs.getContent("Environment")), "DefaultServer"), "fs1.acme");
		assertEquals(null, ok(book));
		assertEquals("cn=fs1,o=acme,dc=tree", ldap("cn=jsmith,ou=staff,o=acme", "ndsMessageServer"));
	}

	/** Restrictions' Password Restrictions shown, left and shown again: OK saves the boxes it shows. */
	@Test
	void passwordRestrictionsShownAgain() throws Exception
	{
		MPEC book = open("mjones.staff.acme");
		Container password = page(book, "Restrictions");
		page(book, "Login Script");
		page(book, "Restrictions");
		onEdt(() -> { ((AbstractButton) ObjectEntrySelectorTest.named(password, "PasswordRequired")).doClick(); return null; });
		type((JTextComponent) ObjectEntrySelectorTest.named(password, "PasswordMinimumLength"), "8");
		assertEquals(null, ok(book));
		assertEquals("TRUE", ldap("cn=mjones,ou=staff,o=acme", "ndsPasswordRequired"));
		assertEquals("8", ldap("cn=mjones,ou=staff,o=acme", "ndsPasswordMinimumLength"));
		// Allow change stays ticked as shown: nothing is written for it
		assertEquals(null, ldap("cn=mjones,ou=staff,o=acme", "ndsPasswordAllowChange"));
	}

	/** Shows that page of the book (activating it) and returns it. */
	static Container page(MPEC book, int page) throws Exception
	{
		return onEdt(() -> ConsoleShellTest.show(book, ConsoleShellTest.pages(book).get(page)));
	}

	/** Shows the first page of that tab (activating it) and returns it. */
	static Container page(MPEC book, String tab) throws Exception
	{
		return onEdt(() -> {
			for (PageSnapin page : ConsoleShellTest.pages(book))
				if (page.getTabName().equals(tab))
					return ConsoleShellTest.show(book, page);
			throw new AssertionError("no tab " + tab);
		});
	}

	static List<String> listed(Container page) throws Exception
	{
		return onEdt(() -> {
			NList list = ConsoleShellTest.find(page, NList.class);
			List<String> l = new ArrayList<>();
			for (int i = 0; i < list.getNumNodes(); i++)
				l.add(list.getNodeAt(i).toString());
			return l;
		});
	}

	static void click(Container c, String text) throws Exception
	{
		later(() -> ConsoleShellTest.button(c, text).doClick());
	}

	/** Picks that entry in the object selector the page opened. */
	static void choose(String name) throws Exception
	{
		ObjectEntrySelector oes = (ObjectEntrySelector) waitForWindow(w -> "OES".equals(w.getName()));
		ObjectEntrySelectorTest.select(oes, name);
		onEdt(() -> { ((AbstractButton) ObjectEntrySelectorTest.named(oes, "OKBtn")).doClick(); return null; });
	}

	@Test
	void groupPages() throws Exception
	{
		MPEC book = open("staffers.staff.acme");
		assertEquals(List.of("General", "Members", "Security Equal To Me", "NDS Rights", "Other", "Rights to Files and Folders"), tabs(book));
		Container members = page(book, 2);
		assertEquals(List.of("jsmith.staff.acme"), listed(members));
		click(members, "Add...");
		choose("mjones");
		click(members, "Add...");
		choose("jsmith");
		assertEquals(List.of("jsmith.staff.acme", "mjones.staff.acme"), listed(members));
		assertEquals(null, ok(book));
		assertTrue(fixture.server().getEntry("cn=staffers,ou=staff,o=acme,dc=tree")
			.hasAttributeValue("member", "cn=mjones,ou=staff,o=acme,dc=tree"));
		book = open("staffers.staff.acme");
		Container again = page(book, 2);
		assertEquals(List.of("jsmith.staff.acme", "mjones.staff.acme"), listed(again));
		// a member deleted and added back stays a member, with the group in his memberships
		onEdt(() -> { ConsoleShellTest.find(again, NList.class).setSelectedIndex(0); return null; });
		onEdt(() -> { ((AbstractButton) ObjectEntrySelectorTest.named(again, "Delete")).doClick(); return null; });
		click(again, "Add...");
		choose("jsmith");
		assertEquals(List.of("jsmith.staff.acme", "mjones.staff.acme"), listed(again));
		assertEquals(null, ok(book));
		assertTrue(fixture.server().getEntry("cn=jsmith,ou=staff,o=acme,dc=tree")
			.hasAttributeValue("ndsGroupMembership", "cn=staffers,ou=staff,o=acme,dc=tree"));
	}

	@Test
	void containerPages() throws Exception
	{
		for (String name : new String[] { "acme", "staff.acme" })
		{
			MPEC book = open(name);
			assertEquals(List.of("General", "Security Equal To Me", "Login Script", "NDS Rights", "Other", "Rights to Files and Folders"),
				tabs(book));
			JTextComponent description = (JTextComponent) ObjectEntrySelectorTest.named(page(book, 0), "Description");
			type(description, "Head office of " + name);
			Container postal = page(book, 2);
			type((JTextComponent) ObjectEntrySelectorTest.named(postal, "Street"), "1 Main St");
			type((JTextComponent) ObjectEntrySelectorTest.named(postal, "City"), "Springfield");
			click(postal, "Copy to Label");
			assertEquals(null, ok(book));
		}
		assertEquals("Head office of staff.acme", ldap("ou=staff,o=acme", "description"));
		assertEquals("1 Main St$\u00a0$Springfield$\u00a0$\u00a0$\u00a0", ldap("o=acme", "postalAddress"));
		MPEC book = open("acme");
		Container postal = page(book, 2);
		assertEquals("Springfield", onEdt(((JTextComponent) ObjectEntrySelectorTest.named(postal, "Line3"))::getText));
		assertEquals(null, ok(book));
	}

	@Test
	void roleAndDirectoryMapPages() throws Exception
	{
		MPEC book = open("manager.acme");
		NMved occupant = (NMved) ObjectEntrySelectorTest.named(page(book, 0), "Occupant");
		assertEquals(List.of("jsmith.staff.acme"), onEdt(() -> List.of(occupant.getStrings())));
		assertEquals(null, ok(book));
		MPEC map = open("docs.acme");
		Container id = page(map, 0);
		type((JTextComponent) ObjectEntrySelectorTest.named(id, "Path"), "PUBLIC");
		assertEquals("The Volume field must be filled in.", ok(map));
		type((JTextComponent) ObjectEntrySelectorTest.named(id, "Volume"), "staff.acme");
		assertEquals("The volume entered is not valid.\nPlease re-enter or select a valid volume object.", ok(map));
		onEdt(() -> { map.dispose(); return null; });
	}

	@Test
	void rightsPages() throws Exception
	{
		ObjectEntry acme = ns.getObjectEntry(DirectoryServerFixture.TREE + "/acme");
		assertNull(onEdt(() -> ShellHooks.treeSelect("My World|The Network|" + DirectoryServerFixture.TREE + "|acme")));
		later(() -> new MenuActionListener(shell, new DefaultObjectEntryCollection(acme)).actionPerformed(null));
		MPEC book = book("acme");
		Container trustees = page(book, 0);
		assertEquals(List.of("admin.acme"), listed(trustees));
		// a trustee picked in the list may have its rights shown, also after the page was left and shown again
		page(book, 1);
		page(book, 0);
		onEdt(() -> { ConsoleShellTest.find(trustees, NList.class).setSelectedIndex(0); return null; });
		assertTrue(onEdt(() -> ConsoleShellTest.button(trustees, "Assigned Rights...").isEnabled()));
		click(trustees, "Add Trustee...");
		choose("admin");
		java.awt.Window w = waitForWindow(x -> x instanceof NMsgBox);
		assertEquals("This object is already a trustee: admin.acme",
			onEdt(() -> ConsoleShellTest.find(((NMsgBox) w).getContentPane(), JTextArea.class).getText()));
		onEdt(() -> { w.dispose(); return null; });
		click(trustees, "Add Trustee...");
		choose("manager");
		java.awt.Window dlg = waitForWindow(x -> x instanceof RightsAssignedDlg);
		onEdt(() -> { ConsoleShellTest.button(((RightsAssignedDlg) dlg).getContentPane(), "OK").doClick(); return null; });
		assertEquals(List.of("admin.acme", "manager.acme"), listed(trustees));
		assertEquals(null, ok(book));
		assertEquals(List.of("[Entry Rights]#admin.acme#31", "[All Attributes Rights]#manager.acme#3", "[Entry Rights]#manager.acme#1"),
			List.of(fixture.server().getEntry("o=acme,dc=tree").getAttributeValues("ndsACL")));
	}

	/** The editors the registered value editor snapins give for a value of that attribute. */
	static List<ValueEditor> editors(com.objectspace.jgl.Array snapins, ObjectEntry e, String attribute, Object value) throws Exception
	{
		AttributeDefinition def = ns.getAttributeDefinition(e, attribute);
		ValueComponent v = value instanceof ValueComponent ? (ValueComponent) value
			: ((NDSAttributeDefinition) def).getSyntax().createValueComponent(value);
		List<ValueEditor> l = new ArrayList<>();
		for (int i = 0; i < snapins.size(); i++)
		{
			ValueEditor editor = ((EditorSnapin) snapins.at(i)).getEditor(v, def, e);
			if (editor != null)
			{
				editor.addEditorListener(x -> { });
				l.add(editor);
			}
		}
		return l;
	}

	@Test
	void valueEditors() throws Exception
	{
		ObjectEntry e = ns.getObjectEntry(DirectoryServerFixture.TREE + "/jsmith.staff.acme");
		com.objectspace.jgl.Array snapins = onEdt(() -> Registry.getSnapins(new GlobalScope("EDITOR_SNAPIN"),
			new InitSnapinInfo(shell, "EDITOR_SNAPIN")));
		java.util.Vector acl = new java.util.Vector(List.of("[Entry Rights]", "admin.acme", 31L));
		Object[][] values = { { "Title", "Engineer" }, { "Login Grace Limit", 6 }, { "Login Disabled", true },
			{ "Login Expiration Time", new java.util.Date(0) }, { "Login Allowed Time Map", new byte[] { 1, 2 } },
			{ "Login Script", new com.novell.admin.ndssnapins.classes.shared.LoginScriptStreamFactory("MAP F:=SYS:") },
			{ "Security Equals", "admin.acme" }, { "ACL", acl },
			{ "Network Address Restriction", NetAddressFacade.createValueList(NetAddressFacade.IP_ADDRESS_TYPE, new byte[] { 10, 0, 0, 1 }) } };
		java.util.TreeSet<String> names = new java.util.TreeSet<>();
		for (Object[] v : values)
			for (ValueEditor editor : onEdt(() -> editors(snapins, e, (String) v[0], v[1])))
				names.add(editor.getClass().getSimpleName());
		assertEquals("[BooleanValueEditor, DateTimeValueEditor, DistinguishedNameEditor, HexValueEditor, IntegerValueEditor, "
			+ "NetAddressEditor, ObjectACLEditor, StreamValueEditor, StringValueEditor]", names.toString());
		ValueEditor title = onEdt(() -> editors(snapins, e, "Title", "Engineer").get(0));
		type(ConsoleShellTest.find(title, JTextComponent.class), "Manager");
		assertEquals("Manager", onEdt(() -> title.getEditorValue().toString()));
		ValueEditor grace = onEdt(() -> editors(snapins, e, "Login Grace Limit", 6).get(0));
		type(ConsoleShellTest.find(grace, JTextComponent.class), "12");
		assertEquals(12L, (long) onEdt(() -> ((com.novell.admin.ns.LongValue) grace.getEditorValue()).getLongValue()));
	}

	/** The Integer editor of a Login Grace Limit of 6, as the value editor snapins give it. */
	static ValueEditor graceLimitEditor() throws Exception
	{
		ObjectEntry e = ns.getObjectEntry(DirectoryServerFixture.TREE + "/jsmith.staff.acme");
		com.objectspace.jgl.Array snapins = onEdt(() -> Registry.getSnapins(new GlobalScope("EDITOR_SNAPIN"),
			new InitSnapinInfo(shell, "EDITOR_SNAPIN")));
		return onEdt(() -> editors(snapins, e, "Login Grace Limit", 6).get(0));
	}

	@Test
	void readOnlyIntegerEditorKeepsItsValueOnAnArrow() throws Exception
	{
		ValueEditor grace = graceLimitEditor();
		onEdt(() -> {
			grace.setReadOnlyMode(true);
			ConsoleShellTest.find(grace, javax.swing.plaf.basic.BasicArrowButton.class).doClick();    // up
			return null;
		});
		assertEquals(6L, (long) onEdt(() -> ((com.novell.admin.ns.LongValue) grace.getEditorValue()).getLongValue()));
	}

	@Test
	void integerEditorTellsItsRangeInWords() throws Exception
	{
		ValueEditor grace = graceLimitEditor();
		JTextComponent field = ConsoleShellTest.find(grace, JTextComponent.class);
		type(field, Long.toString(Long.MAX_VALUE));
		later(() -> {
			java.awt.event.KeyEvent nine = new java.awt.event.KeyEvent(field, java.awt.event.KeyEvent.KEY_TYPED,
				System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_UNDEFINED, '9');   // past the largest value
			for (java.awt.event.KeyListener l : field.getKeyListeners())
				l.keyTyped(nine);
		});
		NMsgBox box = (NMsgBox) waitForWindow(w -> w instanceof NMsgBox);
		String text = onEdt(() -> ConsoleShellTest.find(box.getContentPane(), JTextArea.class).getText());
		onEdt(() -> { box.dispose(); return null; });
		assertEquals("Invalid Entry", box.getTitle());
		assertTrue(text.startsWith("The range entered must be between "), text);
	}

	/** The node of the attribute tree under the title node (the object) with that text. */
	static Object node(javax.swing.JTree tree, Object parent, String text) throws Exception
	{
		return onEdt(() -> {
			javax.swing.tree.TreeModel m = tree.getModel();
			for (int i = 0; i < m.getChildCount(parent); i++)
				if (m.getChild(parent, i).toString().equals(text))
					return m.getChild(parent, i);
			return null;
		});
	}

	/** The Other page: every attribute with its values; a value edited in place is written on OK. */
	@Test
	void otherPage() throws Exception
	{
		MPEC book = open("mjones.staff.acme");
		Container other = page(book, "Other");
		javax.swing.JTree tree = ConsoleShellTest.find(other, javax.swing.JTree.class);
		Object title = onEdt(() -> tree.getModel().getChild(tree.getModel().getRoot(), 0));
		assertEquals("mjones", title.toString());
		javax.swing.tree.DefaultMutableTreeNode surname = (javax.swing.tree.DefaultMutableTreeNode) node(tree, title, "Surname");
		assertEquals("Jones", node(tree, surname, "Jones").toString());
		assertTrue(node(tree, title, "Object Class") != null);
		onEdt(() -> { tree.setSelectionPath(new javax.swing.tree.TreePath(((javax.swing.tree.DefaultMutableTreeNode) surname.getFirstChild()).getPath())); return null; });
		click(other, "Modify");
		type(onEdt(() -> ConsoleShellTest.find(tree, JTextComponent.class)), "Jonas");
		assertEquals(null, ok(book));
		assertEquals("Jonas", ldap("cn=mjones,ou=staff,o=acme", "sn"));
		book = open("mjones.staff.acme");
		javax.swing.JTree again = ConsoleShellTest.find(page(book, "Other"), javax.swing.JTree.class);
		Object surnameAgain = node(again, onEdt(() -> again.getModel().getChild(again.getModel().getRoot(), 0)), "Surname");
		assertEquals("Jonas", node(again, surnameAgain, "Jonas").toString());
		assertEquals(null, ok(book));
	}

	/** Every page of every other class opens, shows its values and saves on OK. */
	@Test
	void otherClassPages() throws Exception
	{
		String[] names = { "tmpl.acme", "prof.acme", "pc1.acme", "fs1.acme", "fs1_SYS.acme", "list1.acme", "ext1.acme", "north.acme", "US" };
		List<Integer> pages = new ArrayList<>();
		for (String n : names)
		{
			MPEC book = open(n);
			pages.add(onEdt(() -> ConsoleShellTest.pages(book)).size());
			for (int i = 0; i < pages.get(pages.size() - 1); i++)
				page(book, i);
			assertEquals(null, ok(book));
		}
		assertEquals(List.of(19, 8, 10, 13, 6, 7, 7, 8, 7), pages);
	}
}
