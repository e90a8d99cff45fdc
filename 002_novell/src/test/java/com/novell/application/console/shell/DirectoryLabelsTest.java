/*
 * Drives the console's directory dialogs against the in-memory directory server and checks two
 * layout details. The test first authenticates through the tree's popup menu with a wrong password
 * and checks that the refusal box shows the end of its message inside its text area. It then
 * authenticates directly, opens File|New|User... on the acme container, and checks the Surname
 * label and field width in the user creator. The shared fixture and shell are set once in start,
 * before the test runs. Most UI work goes through onEdt, and clicks that open a window go through
 * later.
 */
package com.novell.application.console.shell;

import static com.novell.application.console.shell.ConsoleTestSupport.later;
import static com.novell.application.console.shell.ConsoleTestSupport.onEdt;
import static com.novell.application.console.shell.ConsoleTestSupport.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.admin.common.editors.StringValueEditor;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.jndi.NDSNamespaceImpl;
import com.novell.admin.ns.nw.NetWareNamespace;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.service.DirectoryServerFixture;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Labels and messages of the console's directory dialogs (Console.main, the in-memory directory of
 * the README's tree): the wrong-password message is shown whole, the user creator's Surname field
 * has its label and its width.
 */
class DirectoryLabelsTest
{
	/**
	 * The directory server the console talks to; it is created before ConsoleTestSupport.start and
	 * stopped after all tests.
	 */
	static DirectoryServerFixture fixture;
	static Shell shell;

	@BeforeAll
	static void start() throws Exception
	{
		// When this check ends start early, fixture stays null, which is why stop guards against
		// null.
		ConsoleTestSupport.assumeDisplay();
		fixture = new DirectoryServerFixture();
		ConsoleTestSupport.start();
		shell = MainShell.getInstance();
	}

	@AfterAll
	static void stop()
	{
		if (fixture != null)
			fixture.stop();
	}

	/**
	 * Collects visible text fields depth-first in component order, so an index into the list means
	 * the nth visible field as laid out. Only the field itself is checked for visibility, so a
	 * visible field inside a hidden panel is still collected.
	 */
	static List<JTextField> fields(Component c, List<JTextField> f)
	{
		if (c instanceof JTextField && c.isVisible())
			f.add((JTextField) c);
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents())
				fields(k, f);
		return f;
	}

	@Test
	void wrongPasswordMessageShownWholeThenUserCreatorSurname() throws Exception
	{
		// The tree's entry comes from the NetWare namespace under its "Trees/" path, not from the
		// directory namespace used later.
		ObjectEntry tree = ((NetWareNamespace) shell.getNamespaceSnapin(NetWareNamespace.name)).getObjectEntry("Trees/" + DirectoryServerFixture.TREE);
		// Posted with later rather than onEdt, because clicking opens the login window, which this
		// thread then waits for.
		later(() -> {
			// Clicks every button in the popup whose text is exactly Authenticate; if none
			// matches, nothing happens and the wait below has nothing to find.
			JPopupMenu m = shell.getPopupMenu(new DefaultObjectEntryCollection(tree));
			for (Component c : m.getComponents())
				if (c instanceof AbstractButton && "Authenticate".equals(((AbstractButton) c).getText()))
					((AbstractButton) c).doClick();
		});
		Window login = waitForWindow(x -> x.getClass().getSimpleName().equals("LoginUserInterface"));
		onEdt(() -> {
			// The test relies on component order: the second, third and fourth visible fields get
			// acme, admin and the wrong password, and the first field keeps its value.
			List<JTextField> f = fields(login, new ArrayList<>());
			f.get(1).setText("acme");
			f.get(2).setText("admin");
			f.get(3).setText("wrong");
			return null;
		});
		later(() -> ConsoleShellTest.button((Container) login, "OK").doClick());
		// The refusal is recognised by its class, NSPIExceptionMsgBox, not by its title.
		Window refused = waitForWindow(w -> w instanceof NSPIExceptionMsgBox);
		JTextArea text = ConsoleShellTest.find((Container) refused, JTextArea.class);
		// Only the end of the message is compared, so any text before it may vary.
		assertTrue(onEdt(() -> text.getText()).endsWith("then type password again."));
		// the last character's line lies inside the text area as the box shows it
		assertTrue(onEdt(() -> text.modelToView2D(text.getDocument().getLength()).getMaxY() <= text.getHeight()));
		onEdt(() -> { refused.dispose(); return null; });

		// The correct password is given straight to the namespace, so the user creator is reached
		// without a second login dialog.
		NDSNamespaceImpl ns = (NDSNamespaceImpl) shell.getNamespaceSnapin(NDSNamespace.name);
		ns.authenticate("admin.acme", DirectoryServerFixture.TREE, "secret");
		onEdt(() -> ShellHooks.treeSelect("My World|The Network|" + DirectoryServerFixture.TREE + "|acme"));
		later(() -> ShellHooks.menuSelect("File|New|User..."));
		// Both the class name and isShowing are required, so a creator window that exists but is
		// not yet shown is not returned.
		Window creator = waitForWindow(w -> w.getClass().getSimpleName().equals("CreatorDlg") && w.isShowing());
		StringValueEditor surname = onEdt(() -> ConsoleShellTest.find((Container) creator, StringValueEditor.class));
		Container row = surname.getParent();
		// The label is taken as the component just before the Surname editor in its parent; if the
		// editor were the first child, the index would be -1 and getComponent would throw.
		JLabel label = (JLabel) row.getComponent(List.of(row.getComponents()).indexOf(surname) - 1);
		assertEquals("Surname: ", onEdt(label::getText));
		// A width above zero shows that the editor's text component has been laid out with room.
		assertTrue(onEdt(() -> ConsoleShellTest.find(surname, JTextComponent.class).getWidth()) > 0);
		onEdt(() -> { creator.dispose(); return null; });
	}
}
