package com.novell.application.console.shell;

import static com.novell.application.console.shell.ConsoleTestSupport.later;
import static com.novell.application.console.shell.ConsoleTestSupport.onEdt;
import static com.novell.application.console.shell.ConsoleTestSupport.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The local file manager on the console Console.main starts, through the popup menu of the local
 * file system: New Folder, Rename, Copy and Paste, Cut and Paste of a folder, Edit (opens the
 * editor on the file) and Delete. Skipped while the file manager snapins are not in the build.
 */
class LocalFileManagerTest
{
	static Shell shell;

	@BeforeAll
	static void start() throws Exception
	{
		ConsoleTestSupport.start();
		shell = MainShell.getInstance();
	}

	static void waitFor(BooleanSupplier done)
	{
		for (int i = 0; i < 1200 && !done.getAsBoolean(); i++)
		{
			try
			{
				Thread.sleep(50);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}

	/** Waits until the operation's progress dialog has closed and the shell has refreshed. */
	static void settle() throws Exception
	{
		waitFor(() -> {
			try
			{
				return onEdt(() -> {
					for (java.awt.Window w : java.awt.Window.getWindows())
						if (w.isShowing() && w.getClass().getSimpleName().equals("JFSProcessDlg"))
							return false;
					return true;
				});
			}
			catch (Exception e)
			{
				return true;
			}
		});
		Thread.sleep(200);
		onEdt(() -> null);
	}

	static List<String> list(File dir)
	{
		String[] names = dir.list();
		Arrays.sort(names);
		return Arrays.asList(names);
	}

	static ObjectEntry child(ObjectEntry parent, String name, boolean folder) throws Exception
	{
		return new ObjectEntry(name, parent.getNamespace().getObjectTypes(parent)[folder ? 0 : 1], parent);
	}

	/**
	 * Once the view has settled, selects the entry in the view and clicks the item of its popup
	 * menu, in one step on the event thread.
	 */
	static void popup(ObjectEntry oe, String item) throws Exception
	{
		Thread.sleep(300);
		onEdt(() -> null);
		AtomicReference<String> state = new AtomicReference<>();
		later(() -> {
			shell.setViewSelections(new DefaultObjectEntryCollection(oe));
			shell.viewGainedFocus();
			JPopupMenu menu = shell.getPopupMenu(new DefaultObjectEntryCollection(oe));
			for (Component c : menu.getComponents())
			{
				if (c instanceof AbstractButton && item.equals(((AbstractButton) c).getText()))
				{
					state.set(c.isEnabled() ? "clicked" : "disabled");
					if (c.isEnabled())
						((AbstractButton) c).doClick();
					return;
				}
			}
			state.set("missing");
		});
		waitFor(() -> state.get() != null);
		assertEquals("clicked", state.get(), item);
	}

	/** Types the name into the open name dialog and presses OK. */
	static void enterName(String title, String name) throws Exception
	{
		Dialog dlg = (Dialog) waitForWindow(w -> w instanceof Dialog && title.equals(((Dialog) w).getTitle()));
		onEdt(() -> {
			((JTextField) find(dlg, JTextField.class, null)).setText(name);
			((AbstractButton) find(dlg, AbstractButton.class, "Ok")).doClick();
			return null;
		});
	}

	static Component find(Container c, Class<?> type, String name)
	{
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child) && (name == null || name.equals(child.getName())))
				return child;
			if (child instanceof Container)
			{
				Component found = find((Container) child, type, name);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	@Test
	void newFolderRenameCopyCutPasteEditAndDelete(@TempDir File dir) throws Exception
	{
		assumeTrue(getClass().getClassLoader().getResource("com/novell/admin/jfssnapins/JFSPopupMenuSnapin.class") != null,
			"the local file manager snapins are not in the build");
		Files.writeString(new File(dir, "a.txt").toPath(), "text");
		new File(dir, "sub/deep").mkdirs();
		Files.writeString(new File(dir, "sub/deep/d.txt").toPath(), "d");
		assertNull(onEdt(() -> ShellHooks.treeSelect("My World|The Computer|Volumes|" + LocalFilesTest.treePath(dir))));
		ObjectEntry folder = onEdt(() -> shell.getTreeSelection());

		popup(folder, "New Folder...");
		enterName("New Folder", "new");
		waitFor(() -> new File(dir, "new").isDirectory());
		assertEquals(List.of("a.txt", "new", "sub"), list(dir));

		popup(child(folder, "a.txt", false), "Rename...");
		enterName("Rename", "b.txt");
		waitFor(() -> new File(dir, "b.txt").exists());
		assertEquals(List.of("b.txt", "new", "sub"), list(dir));

		ObjectEntry file = child(folder, "b.txt", false);
		popup(file, "Copy");
		popup(child(folder, "new", true), "Paste");
		waitFor(() -> new File(dir, "new/b.txt").exists());
		settle();
		assertEquals("text", Files.readString(new File(dir, "new/b.txt").toPath()));
		assertTrue(new File(dir, "b.txt").exists(), "a copy keeps the source");

		popup(child(folder, "sub", true), "Cut");
		popup(child(folder, "new", true), "Paste");
		waitFor(() -> !new File(dir, "sub").exists());
		settle();
		assertEquals("d", Files.readString(new File(dir, "new/sub/deep/d.txt").toPath()));
		assertEquals(List.of("b.txt", "new"), list(dir));

		popup(file, "Edit...");
		Frame editor = (Frame) waitForWindow(w -> w instanceof Frame && w.getClass().getName().equals("com.novell.application.editor.EditorFrame"));
		assertEquals(new File(dir, "b.txt").getPath(), editor.getTitle());
		onEdt(() -> { editor.dispose(); return null; });

		popup(child(folder, "new", true), "Delete");
		Dialog confirm = (Dialog) waitForWindow(w -> w.getClass().getSimpleName().equals("NMsgBox"));
		// Its first button is Yes.
		onEdt(() -> { ((AbstractButton) find(confirm, AbstractButton.class, null)).doClick(); return null; });
		waitFor(() -> !new File(dir, "new").exists());
		assertFalse(new File(dir, "new").exists());
		assertEquals(List.of("b.txt"), list(dir));
	}

	/** A folder copied into a sibling folder whose name begins with the copied folder's name. */
	@Test
	void pasteIntoASiblingWhoseNameStartsWithTheSource(@TempDir File dir) throws Exception
	{
		assumeTrue(getClass().getClassLoader().getResource("com/novell/admin/jfssnapins/JFSPopupMenuSnapin.class") != null,
			"the local file manager snapins are not in the build");
		new File(dir, "doc").mkdir();
		new File(dir, "docs").mkdir();
		Files.writeString(new File(dir, "doc/a.txt").toPath(), "a");
		String path = "My World|The Computer|Volumes|" + LocalFilesTest.treePath(dir);
		// the tree shows a folder made after it was read once it is refreshed
		waitFor(() -> {
			try
			{
				return onEdt(() -> { MainShell.getInstance().refreshEntireTree(); return ShellHooks.treeSelect(path); }) == null;
			}
			catch (Exception e)
			{
				return false;
			}
		});
		assertNull(onEdt(() -> ShellHooks.treeSelect(path)));
		ObjectEntry folder = onEdt(() -> shell.getTreeSelection());
		popup(child(folder, "doc", true), "Copy");
		popup(child(folder, "docs", true), "Paste");
		waitFor(() -> new File(dir, "docs/doc/a.txt").exists());
		settle();
		assertEquals("a", Files.readString(new File(dir, "docs/doc/a.txt").toPath()));
	}
}
