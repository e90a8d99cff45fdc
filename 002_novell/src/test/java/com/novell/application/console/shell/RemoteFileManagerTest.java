/*
 * Maps a temporary folder as volume SYS through the nds.volumes system property, deletes two files
 * through FileServer before the console starts, then salvages one and purges the other from the
 * remote file system's popup menu. deleted lists the names of the deleted entries the namespace
 * reports for a folder. The popup and polling helpers come from LocalFileManagerTest, and this
 * test sets that class's shared shell field before using them.
 */
package com.novell.application.console.shell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.service.file.nw.calls.FileServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Deleted files of a server volume (stand-in file server) salvaged and purged from the popup menu
 * of the remote file system on the console Console.main starts.
 */
class RemoteFileManagerTest
{
	/**
	 * JUnit creates this static temporary directory once for the class.
	 */
	@TempDir
	static Path dir;

	static List<String> deleted(FileSystemNamespace ns, ObjectEntry folder) throws Exception
	{
		List<String> names = new ArrayList<>();
		for (Enumeration e = ns.getDeletedFileList(folder, null); e.hasMoreElements();)
			names.add(((ObjectEntry) e.nextElement()).getName());
		return names;
	}

	@Test
	void salvageAndPurgeFromPopup() throws Exception
	{
		File root = dir.resolve("sys").toFile();
		new File(root, "docs").mkdirs();
		Files.writeString(new File(root, "docs/a.txt").toPath(), "first");
		Files.writeString(new File(root, "docs/b.txt").toPath(), "second");
		// Set before the deletions and the console start that follow.
		System.setProperty("nds.volumes", "SYS=" + root);
		FileServer.delete("SYS", "docs/a.txt", "admin");
		FileServer.delete("SYS", "docs/b.txt", "admin");

		ConsoleTestSupport.start();
		LocalFileManagerTest.shell = MainShell.getInstance();
		FileSystemNamespace ns = (FileSystemNamespace) LocalFileManagerTest.shell.getNamespaceSnapin(FileSystemNamespace.name);
		// The folder entry is built by hand: docs under the volume ACME_SERVER/SYS, typed with the
		// namespace's directory and volume object types.
		ObjectEntry docs = new ObjectEntry("docs", ns.directoryOT, new ObjectEntry("ACME_SERVER/SYS", ns.volumeOT));
		List<String> names = deleted(ns, docs);
		// Both deleted files are expected in the listing.
		assertEquals(2, names.size());

		// The salvage check reads docs/a.txt, so the first listed deleted entry is taken to be
		// a.txt.
		LocalFileManagerTest.popup(new ObjectEntry(names.get(0), ns.deletedFileOT, docs), "Salvage");
		LocalFileManagerTest.waitFor(() -> new File(root, "docs/a.txt").exists());
		assertEquals("first", Files.readString(new File(root, "docs/a.txt").toPath()));

		LocalFileManagerTest.popup(new ObjectEntry(names.get(1), ns.deletedFileOT, docs), "Purge");
		// A listing error counts as not done, so polling goes on until the limit.
		LocalFileManagerTest.waitFor(() -> {
			try
			{
				return deleted(ns, docs).isEmpty();
			}
			catch (Exception e)
			{
				return false;
			}
		});
		assertEquals(List.of(), deleted(ns, docs));
		// After the purge, b.txt is neither listed as deleted nor back on disk.
		assertFalse(new File(root, "docs/b.txt").exists());
	}
}
