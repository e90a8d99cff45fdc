package com.novell.application.console.shell;

import static com.novell.application.console.shell.ConsoleTestSupport.later;
import static com.novell.application.console.shell.ConsoleTestSupport.onEdt;
import static com.novell.application.console.shell.ConsoleTestSupport.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.admin.common.editors.ExtendedEditorDlg;
import com.novell.admin.common.editors.IPAddressEditor;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.jndi.NDSNamespaceImpl;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.widgets.NTextField;
import com.novell.service.DirectoryServerFixture;
import com.novell.utility.mpec.MPEC;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The network-address value editor in place on the Other page of a property book, as the console
 * opens it: a change made in its extended editor enables Ok and is written on OK.
 */
class NetAddressInPlaceTest
{
	static DirectoryServerFixture fixture;

	@BeforeAll
	static void start() throws Exception
	{
		fixture = new DirectoryServerFixture();
		fixture.server().add("dn: cn=tmpl,o=acme,dc=tree", "objectClass: ndsTemplate", "objectClass: ndsObject", "cn: tmpl",
			"ndsNetworkAddressRestriction: 1#0A000001");
		ConsoleTestSupport.start();
	}

	@AfterAll
	static void stop()
	{
		fixture.stop();
	}

	static Object child(TreeModel m, Object parent, String text)
	{
		for (int i = 0; i < m.getChildCount(parent); i++)
			if (m.getChild(parent, i).toString().startsWith(text))
				return m.getChild(parent, i);
		throw new AssertionError("no " + text + " under " + parent);
	}

	@Test
	void aChangeInTheExtendedEditorIsStored() throws Exception
	{
		Shell shell = MainShell.getInstance();
		NDSNamespaceImpl ns = (NDSNamespaceImpl) shell.getNamespaceSnapin(NDSNamespace.name);
		ns.authenticate("admin.acme", DirectoryServerFixture.TREE, "secret");
		ObjectEntry e = ns.getObjectEntry(DirectoryServerFixture.TREE + "/tmpl.acme");
		later(() -> shell.showDetails(new DefaultObjectEntryCollection(e), false));
		MPEC book = (MPEC) waitForWindow(w -> w instanceof MPEC && ((MPEC) w).getTitle().endsWith(" tmpl"));
		Container other = DirectoryPropertyBookTest.page(book, "Other");
		JTree tree = ConsoleShellTest.find(other, JTree.class);
		onEdt(() -> {
			TreeModel m = tree.getModel();
			Object attribute = child(m, child(m, m.getRoot(), "tmpl"), "Network Address Restriction");
			tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) m.getChild(attribute, 0)).getPath()));
			return null;
		});
		later(() -> ConsoleShellTest.button(other, "Modify").doClick());
		// The value editor in place opens its extended editor
		AbstractButton more = null;
		for (int i = 0; i < 200 && more == null; i++, Thread.sleep(50))
			more = onEdt(() -> (AbstractButton) ObjectEntrySelectorTest.named(tree, "Browse"));
		assertTrue(more != null, "the network address editor is not in place");
		later(more::doClick);
		ExtendedEditorDlg dlg = (ExtendedEditorDlg) waitForWindow(w -> w instanceof ExtendedEditorDlg);
		assertEquals(false, onEdt(() -> dlg.getOKButton().isEnabled()));
		onEdt(() -> {
			List<NTextField> octets = new java.util.ArrayList<>();
			collect(ConsoleShellTest.find(dlg.getContentPane(), IPAddressEditor.class), octets);
			NTextField last = octets.get(3);
			last.selectAll();
			last.replaceSelection("2");
			last.dispatchEvent(new KeyEvent(last, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_2, '2'));
			return null;
		});
		assertEquals(true, onEdt(() -> dlg.getOKButton().isEnabled()), "a change enables Ok");
		onEdt(() -> { dlg.getOKButton().doClick(); return null; });
		later(() -> ConsoleShellTest.button(book.getContentPane(), "OK").doClick());
		for (int i = 0; i < 200 && book.isShowing(); i++)
			Thread.sleep(50);
		Window open = onEdt(() -> book.isShowing() ? book : null);
		assertEquals(null, open, "the book closes on OK");
		assertEquals("1#0A000002", fixture.server().getEntry("cn=tmpl,o=acme,dc=tree").getAttributeValue("ndsNetworkAddressRestriction"));
	}

	@Test
	void aSelectedFullOctetTakesATypedDigit() throws Exception
	{
		KeyEvent typed = onEdt(() -> {
			IPAddressEditor editor = new IPAddressEditor(false);
			List<NTextField> octets = new java.util.ArrayList<>();
			collect(editor, octets);
			octets.get(3).setText("255");
			octets.get(3).selectAll();
			KeyEvent seven = new KeyEvent(octets.get(3), KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, '7');
			editor.keyTyped(seven);
			return seven;
		});
		assertEquals(false, typed.isConsumed(), "the digit replaces the selected octet");
	}

	static void collect(Container c, List<NTextField> found)
	{
		for (java.awt.Component child : c.getComponents())
			if (child instanceof NTextField)
				found.add((NTextField) child);
			else if (child instanceof Container)
				collect((Container) child, found);
	}
}
