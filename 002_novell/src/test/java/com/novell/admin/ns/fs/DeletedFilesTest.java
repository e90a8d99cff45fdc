/*
 * Tests the deleted-file features of the file system namespace on a volume folder inside a JUnit
 * temporary directory. Each test writes files and deletes them through FileServer, lists them with
 * getDeletedFileList and reads their facts through the facade of the first attribute. It then
 * salvages one file under a new name and purges the other. The nds.volumes property maps volume
 * SYS to that folder before the namespace is built and is cleared after each test, and the helpers
 * all work on the docs directory entry built in volume().
 */
package com.novell.admin.ns.fs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.ValueList;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.service.file.nw.calls.FileServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Deleted files of a server volume through the file system namespace: listing, facts,
 * salvage under a new name and purge (the stand-in file server keeps them beside the volume).
 */
class DeletedFilesTest
{
	@TempDir
	Path dir;

	FileSystemNamespace ns;
	ObjectEntry docs;
	File root;

	@BeforeEach
	void volume() throws Exception
	{
		root = dir.resolve("sys").toFile();
		// docs has to exist on disk before deleted() writes files into it and before
		// missingFolderFails builds a sibling entry under it.
		new File(root, "docs").mkdirs();
		System.setProperty("nds.volumes", "SYS=" + root);
		ns = new FileSystemNamespace();
		docs = new ObjectEntry("docs", ns.directoryOT, new ObjectEntry("ACME_SERVER/SYS", ns.volumeOT));
	}

	@AfterEach
	void clear()
	{
		System.clearProperty("nds.volumes");
	}

	void deleted(String name, String text) throws Exception
	{
		// Writing the file first gives the server real content to delete, so the deleted store
		// keeps the text and size that the test checks after salvage.
		Files.writeString(new File(root, "docs/" + name).toPath(), text);
		FileServer.delete("SYS", "docs/" + name, "admin");
	}

	List<String> listed() throws Exception
	{
		List<String> names = new ArrayList<>();
		for (Enumeration e = ns.getDeletedFileList(docs, null); e.hasMoreElements();)
			names.add(((ObjectEntry)e.nextElement()).getName().replaceAll("\\*.*", ""));
		Collections.sort(names);
		return names;
	}

	DeletedFileInfoFacade facts(String name) throws Exception
	{
		for (Enumeration e = ns.getDeletedFileList(docs, null); e.hasMoreElements();)
		{
			ObjectEntry oE = (ObjectEntry)e.nextElement();
			// The '*' in the prefix keeps "a.txt" from also matching a deleted file named, for
			// example, "a.txt.bak".
			if (oE.getName().startsWith(name + "*"))
				return (DeletedFileInfoFacade)((ValueList)ns.getAttributes(oE)[0].getValueComponents().nextElement()).createFacade();
		}
		// Returns null when nothing matches, so a caller that dereferences the result fails with a
		// NullPointerException instead of an assertion message.
		return null;
	}

	@Test
	void salvageAndPurge() throws Exception
	{
		deleted("a.txt", "hello");
		deleted("b.txt", "second file");
		assertEquals(List.of("a.txt", "b.txt"), listed());

		DeletedFileInfoFacade a = facts("a.txt");
		assertEquals("a.txt", a.getName());
		// 5 is the byte length of "hello", the text written for a.txt.
		assertEquals(5, a.getFileSize());

		ns.salvage(new ObjectEntry("a.txt[0]", ns.deletedFileOT, docs), "restored.txt");
		assertEquals("hello", Files.readString(new File(root, "docs/restored.txt").toPath()));
		assertEquals(List.of("b.txt"), listed());

		ns.purge(docs, facts("b.txt"));
		assertEquals(List.of(), listed());
		assertFalse(new File(root, "docs/b.txt").exists());
		// Purging removes the file from the deleted store too, and that store is the
		// sys.nw/deleted folder beside the volume folder, so it ends up empty.
		assertTrue(new File(root.getParentFile(), "sys.nw/deleted").list().length == 0);
	}

	@Test
	void missingFolderFails()
	{
		ObjectEntry missing = new ObjectEntry("gone", ns.directoryOT, docs);
		// Asking for the deleted files of a directory that does not exist on the volume is refused
		// with SPIException.
		assertThrows(SPIException.class, () -> ns.getDeletedFileList(missing, null));
	}
}
