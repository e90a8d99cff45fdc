/*
 * Drives the NCP server error log page through a page context that holds one server entry from the
 * in-memory namespace and a property book whose every call returns null. The log file is written
 * under a temporary folder named by nds.volumes, and the page is activated on the event thread.
 * The test polls until the text area shows the log, then presses Reset and checks both the file
 * and the text area.
 */
package com.novell.admin.ndssnapins.classes.ncpserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.admin.ndssnapins.Orion.DirectoryFixture;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.PageSnapinContext;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The error log page of an NCP server reads the server's SYS:SYSTEM/SYS$LOG.ERR through the remote
 * file system (stand-in file server) and its Reset button clears the log.
 */
class ErrorLogPageTest
{
	@TempDir
	Path dir;

	@AfterEach
	void clear()
	{
		// The system property is global, so it is removed after each test.
		System.clearProperty("nds.volumes");
	}

	/**
	 * Returns the first component, depth first, whose name matches, or null if none does.
	 */
	static Component find(Component c, String name)
	{
		if (name.equals(c.getName()))
			return c;
		if (c instanceof Container)
			for (Component child : ((Container)c).getComponents())
				if (find(child, name) != null)
					return find(child, name);
		return null;
	}

	@Test
	void readsAndClearsTheServerLog() throws Exception
	{
		File log = dir.resolve("sys/SYSTEM/SYS$LOG.ERR").toFile();
		log.getParentFile().mkdirs();
		Files.writeString(log.toPath(), "12-17-2026 4:00:00 am: SERVER-5.70-1 Volume SYS mounted.\n\nsecond line\n");
		System.setProperty("nds.volumes", "SYS=" + dir.resolve("sys"));
		DirectoryFixture directory = new DirectoryFixture();
		ObjectEntry server = directory.add(directory.tree, "ACME_SERVER", "NCP Server");
		PropertyBook book = (PropertyBook)Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class[] { PropertyBook.class }, (p, m, a) -> null);

		NCPServerErrorLogSnapin page = new NCPServerErrorLogSnapin();
		assertTrue(page.initSnapin(new InitSnapinInfo(DirectoryFixture.shell(), Shell.SNAPIN_PAGE,
			new PageSnapinContext(book, new DefaultObjectEntryCollection(server)))));
		SwingUtilities.invokeAndWait(() -> page.setActive(true));
		JTextArea text = (JTextArea)find(page.getPage(), "ErrorLog");
		// The log fills in after activation, so the text is polled every 50 ms for up to about 60
		// seconds.
		for (int i = 0; i < 1200 && !text.getText().endsWith("second line\n"); i++)
			Thread.sleep(50);
		// The blank line in the file does not appear in the text shown.
		assertEquals("12-17-2026 4:00:00 am: SERVER-5.70-1 Volume SYS mounted.\nsecond line\n", text.getText());

		SwingUtilities.invokeAndWait(() -> ((AbstractButton)find(page.getPage(), "Reset")).doClick());
		// Reset removes the file and empties the text area.
		assertFalse(log.exists());
		assertEquals("", text.getText());
	}
}
