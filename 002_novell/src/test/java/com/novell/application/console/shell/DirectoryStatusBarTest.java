/*
 * Drives the console's tree and view selections and reads the directory status bar back as label
 * texts, to check that it shows the logged-in user and the tree. statusBar finds the NDSStatusBar
 * in the console window and, on the event thread, collects the JLabel text inside each of its
 * child components. selectInView sets the view selection and then reports focus in the view. The
 * single test depends on the admin login made in start and switches to another login partway
 * through, so its steps must run in the order written.
 */
package com.novell.application.console.shell;

import static com.novell.application.console.shell.ConsoleTestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.novell.admin.ndscommon.ui.NDSStatusBar;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.jndi.NDSNamespaceImpl;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.service.DirectoryServerFixture;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The status bar of the console (Console.main, the in-memory directory of the README's tree).
 */
class DirectoryStatusBarTest
{
	static DirectoryServerFixture fixture;
	static NDSNamespaceImpl ns;

	@BeforeAll
	static void start() throws Exception
	{
		ConsoleTestSupport.assumeDisplay();
		fixture = new DirectoryServerFixture();
		ConsoleTestSupport.start();
		ns = (NDSNamespaceImpl) MainShell.getInstance().getNamespaceSnapin(NDSNamespace.name);
		ns.authenticate("admin.acme", DirectoryServerFixture.TREE, "secret");
	}

	@AfterAll
	static void stop()
	{
		if (fixture != null)
			fixture.stop();
	}

	static List<String> statusBar() throws Exception
	{
		// A missing bar yields an empty list rather than an error, so it shows up as a mismatch
		// against the expected two entries.
		NDSStatusBar status = ConsoleShellTest.find((Container) ConsoleShell.hooksGetConsole(), NDSStatusBar.class);
		if (status == null)
			return List.of();
		// The labels are read on the event thread, where Swing components are meant to be
		// accessed.
		return onEdt(() -> {
			List<String> texts = new ArrayList<>();
			// Gives one text per child component, in the bar's order, e.g. User: admin followed by
			// Tree: and the tree name.
			for (Component c : status.getComponents())
				texts.add(ConsoleShellTest.find((Container) c, JLabel.class).getText());
			return texts;
		});
	}

	static void selectInView(ObjectEntry... entries) throws Exception
	{
		onEdt(() -> {
			// viewGainedFocus is called after the selection is set, so the shell sees focus arrive
			// in the view with the new selection already in place.
			MainShell.getInstance().setViewSelections(new DefaultObjectEntryCollection(entries));
			MainShell.getInstance().viewGainedFocus();
			return null;
		});
	}

	/**
	 * An object selected in the view, two objects, then one again keep the user and tree; a
	 * selection outside the directory leaves the status bar listening: after logging in as another
	 * user, the next directory selection shows that user.
	 */
	@Test
	void statusBarAfterOtherSelection() throws Exception
	{
		// Tree paths are levels joined by |, running from My World down to the directory tree.
		String tree = "My World|The Network|" + DirectoryServerFixture.TREE;
		// treeSelect returns null on success; a non-null value is what the assertion reports on
		// failure.
		assertNull(onEdt(() -> ShellHooks.treeSelect(tree + "|acme")));
		assertEquals(List.of("User: admin", "Tree: " + DirectoryServerFixture.TREE), statusBar());
		ObjectEntry staff = ns.getObjectEntry(DirectoryServerFixture.TREE + "/staff.acme");
		ObjectEntry admin = ns.getObjectEntry(DirectoryServerFixture.TREE + "/admin.acme");
		selectInView(staff);
		// The user and tree shown after the container selection must stay the same when single
		// objects and multiple objects are chosen in the view.
		assertEquals(List.of("User: admin", "Tree: " + DirectoryServerFixture.TREE), statusBar(), "object selected in the view");
		selectInView(staff, admin);
		assertEquals(List.of("User: admin", "Tree: " + DirectoryServerFixture.TREE), statusBar(), "two objects selected in the view");
		selectInView(admin);
		assertEquals(List.of("User: admin", "Tree: " + DirectoryServerFixture.TREE), statusBar(), "one object selected again");
		// Selecting the services container moves the selection outside the logged-in tree; the bar
		// must keep listening after it.
		assertNull(onEdt(() -> ShellHooks.treeSelect("My World|The Network|Novell Directory Services")));
		// Logging in as another user while no directory object is selected; the next directory
		// selection must then show jsmith rather than admin.
		ns.authenticate("jsmith.staff.acme", DirectoryServerFixture.TREE, "pw1");
		assertNull(onEdt(() -> ShellHooks.treeSelect(tree + "|acme|staff")));
		assertEquals(List.of("User: jsmith", "Tree: " + DirectoryServerFixture.TREE), statusBar());
	}
}
