package com.novell.application.console.shell;

import static com.novell.application.console.shell.ConsoleTestSupport.later;
import static com.novell.application.console.shell.ConsoleTestSupport.onEdt;
import static com.novell.application.console.shell.ConsoleTestSupport.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.jndi.NDSNamespaceImpl;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.widgets.NList;
import com.novell.service.DirectoryServerFixture;
import com.novell.utility.mpec.MPEC;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The Other page of a property book in the console (Console.main, the in-memory directory of the
 * README's tree): Add on the object's line offers the attributes without a value, adds the one chosen
 * with a new value edited in place, and OK writes it or tells the directory's refusal; the hot key
 * of "Show read only" works from the page's tree.
 */
class DirectoryOtherPageTest
{
	static DirectoryServerFixture fixture;
	static NDSNamespaceImpl ns;
	static Shell shell;

	@BeforeAll
	static void start() throws Exception
	{
		ConsoleTestSupport.assumeDisplay();
		fixture = new DirectoryServerFixture();
		ConsoleTestSupport.start();
		shell = MainShell.getInstance();
		ns = (NDSNamespaceImpl) shell.getNamespaceSnapin(NDSNamespace.name);
		ns.authenticate("admin.acme", DirectoryServerFixture.TREE, "secret");
	}

	@AfterAll
	static void stop()
	{
		if (fixture != null)
			fixture.stop();
	}

	static MPEC open(String name) throws Exception
	{
		ObjectEntry e = ns.getObjectEntry(DirectoryServerFixture.TREE + "/" + name);
		later(() -> shell.showDetails(new DefaultObjectEntryCollection(e), false));
		return (MPEC) waitForWindow(w -> w instanceof MPEC && ((MPEC) w).getTitle().endsWith(" " + e.getName()));
	}

	/**
	 * Other page, the object's line selected, Add...: the attribute chosen gets a value edited in
	 * place (a field of the editor's width); answers the names Add offered.
	 */
	static List<String> add(MPEC book, String attribute, String value) throws Exception
	{
		Container other = DirectoryPropertyBookTest.page(book, "Other");
		JTree tree = ConsoleShellTest.find(other, JTree.class);
		DefaultMutableTreeNode title = onEdt(() -> (DefaultMutableTreeNode) tree.getModel().getChild(tree.getModel().getRoot(), 0));
		onEdt(() -> { tree.setSelectionPath(new TreePath(title.getPath())); return null; });
		later(() -> ConsoleShellTest.button(other, "Add...").doClick());
		Window dlg = waitForWindow(w -> w.getClass().getSimpleName().equals("AddAttrDlg"));
		NList list = onEdt(() -> ConsoleShellTest.find((Container) dlg, NList.class));
		List<String> offered = onEdt(() -> {
			List<String> names = new ArrayList<>();
			for (int i = 0; i < list.getNumNodes(); i++)
				names.add(list.getNodeAt(i).toString());
			list.setSelectedIndex(names.indexOf(attribute));
			return names;
		});
		later(() -> ConsoleShellTest.button((Container) dlg, "OK").doClick());
		javax.swing.text.JTextComponent field = waitFor(() -> onEdt(() -> ConsoleShellTest.find(tree, javax.swing.text.JTextComponent.class)));
		assertTrue(onEdt(() -> field.getWidth()) > 0);
		onEdt(() -> { field.selectAll(); field.replaceSelection(value); return null; });
		later(() -> ConsoleShellTest.button(book.getContentPane(), "OK").doClick());
		return offered;
	}

	/** Add on the Other page writes the attribute chosen on OK. */
	@Test
	void otherPageAddsAttribute() throws Exception
	{
		MPEC book = open("jsmith.staff.acme");
		add(book, "Title", "Engineer");
		waitFor(() -> book.isShowing() ? null : book);
		assertEquals("Engineer", fixture.server().getEntry("cn=jsmith,ou=staff,o=acme,dc=tree").getAttributeValue("title"));
	}

	/**
	 * Add offers a class what the directory stores for it, not the attributes of every auxiliary
	 * class; a value the directory refuses (an object without the class every object is given)
	 * is told in a box with its message.
	 */
	@Test
	void otherPageRefusalIsTold() throws Exception
	{
		fixture.server().add("dn: cn=pc02,o=acme,dc=tree", "objectClass: ndsComputer", "cn: pc02");
		MPEC book = open("pc02.acme");
		List<String> offered = add(book, "Reference", "admin.acme");
		assertTrue(offered.contains("Serial Number") && !offered.contains("labeledURI"), offered.toString());
		NMsgBox refused = (NMsgBox) waitForWindow(w -> w instanceof NMsgBox);
		assertTrue(onEdt(() -> ConsoleShellTest.find(refused, JTextArea.class).getText()).contains("naming exception"));
		onEdt(() -> { refused.dispose(); return null; });
		later(() -> ConsoleShellTest.button(book.getContentPane(), "Cancel").doClick());
		waitFor(() -> book.isShowing() ? null : book);
	}

	/** Alt and the hot key of "Show read only" in the page's tree ticks the box. */
	@Test
	void otherPageHotKeyShowsReadOnly() throws Exception
	{
		MPEC book = open("jsmith.staff.acme");
		Container other = DirectoryPropertyBookTest.page(book, "Other");
		JTree tree = ConsoleShellTest.find(other, JTree.class);
		javax.swing.JCheckBox box = (javax.swing.JCheckBox) ObjectEntrySelectorTest.named(other, "ReadOnly");
		boolean shown = onEdt(box::isSelected);
		onEdt(() -> {
			tree.dispatchEvent(new java.awt.event.KeyEvent(tree, java.awt.event.KeyEvent.KEY_PRESSED, 0,
				java.awt.event.InputEvent.ALT_DOWN_MASK, box.getMnemonic(), java.awt.event.KeyEvent.CHAR_UNDEFINED));
			return null;
		});
		assertEquals(!shown, onEdt(box::isSelected));
		later(() -> ConsoleShellTest.button(book.getContentPane(), "Cancel").doClick());
		waitFor(() -> book.isShowing() ? null : book);
	}

	/** Waits up to 60 s for a non-null answer. */
	static <T> T waitFor(java.util.concurrent.Callable<T> answer) throws Exception
	{
		for (int i = 0; i < 600; i++)
		{
			T t = answer.call();
			if (t != null)
				return t;
			Thread.sleep(100);
		}
		throw new AssertionError("no answer within 60 s");
	}
}
