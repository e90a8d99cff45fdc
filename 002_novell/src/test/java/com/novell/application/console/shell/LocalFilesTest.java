/*
 * Checks that the console's tree shows the machine's file system under Volumes and that a
 * temporary directory can be browsed there. select drives the tree by a |-separated path and
 * viewShows reads which of the given names the current view's list displays, both on the event
 * thread. treePath builds the part of the path below Volumes from a File. The test then checks
 * that the selected entry belongs to the java.io.File namespace and maps back to the directory's
 * absolute path.
 */
package com.novell.application.console.shell;

import static com.novell.application.console.shell.ConsoleTestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.util.vlist.VList;

import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The local file system in the console's tree (Console.main with -Dmach.show_volumes): the
 * Volumes place holder lists this machine's file system roots, and the local volumes map into
 * the java.io.File namespace, whose folders and files are browsed in the tree and the view.
 */
class LocalFilesTest
{
	static ConsoleShell console;
	static Shell shell;

	@BeforeAll
	static void start() throws Exception
	{
		console = ConsoleTestSupport.start();
		shell = MainShell.getInstance();
	}

	static String select(String path) throws Exception
	{
		return onEdt(() -> ShellHooks.treeSelect(path));
	}

	static List<String> viewShows(String... names) throws Exception
	{
		return onEdt(() -> ShellRulesTest.shown(ConsoleShellTest.find((Container) console.getCurrentView(), VList.class), List.of(names)));
	}

	/** The tree path below Volumes of a folder, e.g. "/|tmp|x". */
	static String treePath(File dir)
	{
		StringBuilder path = new StringBuilder();
		// Walks from the directory up to the root, prepending each name with a | separator; the
		// root is added as its own path with no separator. For /tmp/x this gives |x, then |tmp|x,
		// then /|tmp|x.
		for (File f = dir.getAbsoluteFile(); f != null; f = f.getParentFile())
			path.insert(0, (f.getParentFile() == null ? f.getPath() : "|" + f.getName()));
		return path.toString();
	}

	@Test
	void volumesListTheRootsAndFoldersAreBrowsedInTreeAndView(@TempDir File dir) throws Exception
	{
		new File(dir, "docs").mkdir();
		Files.writeString(new File(dir, "b.txt").toPath(), "b");
		Files.writeString(new File(dir, "docs/inner.txt").toPath(), "i");

		// Only the first file system root is checked in the Volumes view.
		String root = File.listRoots()[0].getPath();
		assertNull(select("My World|The Computer|Volumes"));
		assertEquals(List.of(root), viewShows(root));

		String path = "My World|The Computer|Volumes|" + treePath(dir);
		assertNull(select(path));
		// The expected order is docs first, then b.txt.
		assertEquals(List.of("docs", "b.txt"), viewShows("docs", "b.txt"));
		ObjectEntry folder = onEdt(() -> shell.getTreeSelection());
		// The namespace's unique ID identifies the java.io.File namespace the local volumes map
		// into.
		assertEquals("com.novell.javaFileSystem", folder.getNamespaceUniqueID());
		assertEquals(dir.getAbsolutePath(), folder.getNamespace().getFullName(folder));

		assertNull(select(path + "|docs"));
		assertEquals(List.of("inner.txt"), viewShows("inner.txt"));
		// Looked up by full path through the folder's namespace, without going through the tree.
		ObjectEntry file = folder.getNamespace().getObjectEntry(new File(dir, "b.txt").getPath());
		assertEquals("File", file.getObjectType().getName());
		assertNotNull(onEdt(() -> shell.getDisplayIcon(file)));
	}
}
