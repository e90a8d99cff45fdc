/*
 * Tests the object picker on the test namespace. It opens the picker over Test Root limited to the
 * File type, enters a folder with Enter, goes back with the up button, picks a file with OK, and
 * finally cancels a second picker. open shows the selector from a queued event-thread task that
 * stays in show until the dialog closes and then stores the selection in the shared reference. The
 * test thread finds the window by its name OES, drives it through components found with named, and
 * waits on that reference for the result.
 */
package com.novell.application.console.shell;

import static com.novell.application.console.shell.ConsoleTestSupport.later;
import static com.novell.application.console.shell.ConsoleTestSupport.onEdt;
import static com.novell.application.console.shell.ConsoleTestSupport.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The object picker as snapins open it: on the test namespace of the console that Console.main
 * starts, limited to files; folders open, Up goes back, OK returns the chosen file, Cancel null.
 */
class ObjectEntrySelectorTest
{
	static Shell shell;
	static NamespaceSnapin ns;

	@BeforeAll
	static void start() throws Exception
	{
		ConsoleTestSupport.start();
		shell = MainShell.getInstance();
		ns = shell.getNamespaceSnapin(TestSnapins.NS);
	}

	static Component named(Container c, String name)
	{
		for (Component child : c.getComponents())
		{
			if (name.equals(child.getName()))
				return child;
			if (child instanceof Container)
			{
				Component found = named((Container) child, name);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Opens a selector for files below "Test Root"; the result arrives when it closes. */
	static ObjectEntrySelector open(AtomicReference<ObjectEntry[]> result) throws Exception
	{
		ObjectEntry root = ns.getObjectEntry("Test Root");
		// Only File entries can be chosen; folders are still listed so they can be opened.
		ObjectType[] files = { new ObjectType("File", ns, false) };
		later(() -> {
			ObjectEntrySelector oes = new ObjectEntrySelector(shell.getShellFrame(), root, "", files);
			oes.show();
			// Reached only after show returns, so the reference gets the selection, or null after
			// Cancel, once the dialog has closed.
			result.set(oes.getSelectedObjectEntries());
		});
		return (ObjectEntrySelector) waitForWindow(w -> "OES".equals(w.getName()));
	}

	static JList<?> list(ObjectEntrySelector oes)
	{
		// The list sits in a scroll pane named DisplayList, and the JList is that pane's viewport
		// view.
		return (JList<?>) ((JScrollPane) named(oes, "DisplayList")).getViewport().getView();
	}

	static List<String> shown(ObjectEntrySelector oes) throws Exception
	{
		return onEdt(() -> {
			List<String> names = new ArrayList<>();
			JList<?> list = list(oes);
			for (int i = 0; i < list.getModel().getSize(); i++)
				names.add(((ObjectEntry) list.getModel().getElementAt(i)).getName());
			return names;
		});
	}

	static void select(ObjectEntrySelector oes, String name) throws Exception
	{
		onEdt(() -> {
			JList<?> list = list(oes);
			// Every entry with a matching name is selected in turn, so if names repeat, the last
			// one stays selected.
			for (int i = 0; i < list.getModel().getSize(); i++)
				if (((ObjectEntry) list.getModel().getElementAt(i)).getName().equals(name))
					list.setSelectedIndex(i);
			return null;
		});
	}

	/** Waits up to 60 s (a loaded machine) until the selector's caller has its result. */
	static void waitFor(java.util.function.BooleanSupplier done) throws Exception
	{
		// Polls up to 1200 times, 50 ms apart. It returns without failing, so the assertions that
		// follow report a timeout.
		for (int i = 0; i < 1200 && !done.getAsBoolean(); i++)
			Thread.sleep(50);
	}

	@Test
	void browseFoldersAndPickAFileOrCancel() throws Exception
	{
		AtomicReference<ObjectEntry[]> result = new AtomicReference<>();
		ObjectEntrySelector oes = open(result);
		assertEquals(List.of("a", "b", "c.txt", "d.txt"), shown(oes));
		// OK is disabled while no file is selected; selecting d.txt later enables it.
		assertFalse(onEdt(() -> named(oes, "OKBtn").isEnabled()), "a folder is not a file");

		select(oes, "a");
		onEdt(() -> {
			JList<?> list = list(oes);
			// Enter on the selected folder opens it, leaving only a1 in the list.
			list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
			return null;
		});
		assertEquals(List.of("a1"), shown(oes));
		// One level down, the Look In combo holds two items.
		assertEquals(2, (int) onEdt(() -> ((JComboBox<?>) named(oes, "LookInCombo")).getItemCount()));

		onEdt(() -> { ((AbstractButton) named(oes, "BackOneLevel")).doClick(); return null; });
		assertEquals(List.of("a", "b", "c.txt", "d.txt"), shown(oes));
		select(oes, "d.txt");
		assertTrue(onEdt(() -> named(oes, "OKBtn").isEnabled()));
		onEdt(() -> { ((AbstractButton) named(oes, "OKBtn")).doClick(); return null; });
		waitFor(() -> result.get() != null);
		assertEquals(1, result.get().length);
		// The full name joins the root and the file name with /.
		assertEquals("Test Root/d.txt", ns.getFullName(result.get()[0]));

		// Starts non-null so the wait below can tell when the cancelled selector has stored its
		// null result.
		AtomicReference<ObjectEntry[]> cancelled = new AtomicReference<>(new ObjectEntry[0]);
		ObjectEntrySelector second = open(cancelled);
		select(second, "c.txt");
		onEdt(() -> { ((AbstractButton) named(second, "CancelBtn")).doClick(); return null; });
		waitFor(() -> cancelled.get() == null);
		assertNull(cancelled.get());
	}
}
