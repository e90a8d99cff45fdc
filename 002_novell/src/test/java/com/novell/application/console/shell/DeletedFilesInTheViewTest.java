package com.novell.application.console.shell;

import static com.novell.application.console.shell.ConsoleTestSupport.later;
import static com.novell.application.console.shell.ConsoleTestSupport.onEdt;
import static com.novell.application.console.shell.RemoteFileSystemPagesTest.select;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.jndi.NDSNamespaceImpl;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.util.vlist.VList;
import com.novell.service.DirectoryServerFixture;
import com.novell.service.file.nw.calls.FileServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JPopupMenu;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Deleted files of a volume as a user reaches them on the console Console.main starts: View > Show
 * Deleted Files with the directory's Volume object selected in the tree, and Salvage from the popup
 * menu of a right click in the view, after which the view lists the salvaged file; going between a
 * container and a folder reports no snap-in error (the tool and status bar items of the former
 * selection no longer listen).
 */
class DeletedFilesInTheViewTest
{
	@TempDir
	static Path dir;

	static DirectoryServerFixture fixture;
	static Shell shell;
	static final List<Throwable> failures = Collections.synchronizedList(new ArrayList<>());

	@BeforeAll
	static void start() throws Exception
	{
		ConsoleTestSupport.assumeDisplay();
		Files.createDirectories(dir.resolve("data/docs"));
		System.setProperty("nds.volumes", "DATA=" + dir.resolve("data"));
		fixture = new DirectoryServerFixture();
		fixture.server().add("dn: cn=ACME_SERVER,o=acme,dc=tree", "objectClass: ndsNCPServer", "objectClass: ndsObject", "cn: ACME_SERVER");
		fixture.server().add("dn: cn=ACME_SERVER_DATA,o=acme,dc=tree", "objectClass: ndsVolumeObject", "objectClass: ndsObject",
			"cn: ACME_SERVER_DATA", "ndsHostServer: cn=ACME_SERVER,o=acme,dc=tree", "ndsHostResourceName: DATA");
		ConsoleTestSupport.start();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> failures.add(e));
		shell = MainShell.getInstance();
		((NDSNamespaceImpl) shell.getNamespaceSnapin(NDSNamespace.name)).authenticate("admin.acme", DirectoryServerFixture.TREE, "secret");
	}

	@AfterAll
	static void stop()
	{
		FileSystemNamespace.showDeletedFiles(false, shell);
		if (fixture != null)
			fixture.stop();
		System.clearProperty("nds.volumes");
	}

	static final String VOLUME = RemoteFileSystemPagesTest.volumePath("DATA");

	static void waitFor(BooleanSupplier done, String what) throws Exception
	{
		RemoteFileSystemPagesTest.waitFor(done, what);
	}

	static <T> T find(Component c, Class<T> type)
	{
		if (type.isInstance(c) && c.isShowing())
			return type.cast(c);
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents())
			{
				T found = find(k, type);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Where the view shows an entry whose name starts so, null if it shows none. */
	static Point where(String prefix) throws Exception
	{
		return onEdt(() -> {
			VList list = find((Component) ConsoleShell.hooksGetConsole(), VList.class);
			Component content = list.getContentComponent();
			for (int y = 2; y < content.getHeight(); y += 4)
				for (int x = 2; x < content.getWidth(); x += 16)
				{
					ObjectEntry e = list.locationToObject(new Point(x, y));
					if (e != null && e.getName().startsWith(prefix))
						return new Point(x, y);
				}
			return null;
		});
	}

	static void waitForEntry(String prefix, String what) throws Exception
	{
		waitFor(() -> {
			try
			{
				return where(prefix) != null;
			}
			catch (Exception e)
			{
				return false;
			}
		}, what + "; failures: " + failures);
	}

	/** Selects the folder in the tree and sets whether deleted files show. */
	static void showDeleted(boolean show) throws Exception
	{
		select(VOLUME + "|docs");
		onEdt(() -> { FileSystemNamespace.showDeletedFiles(show, shell); return null; });
	}

	@Test
	void showDeletedFilesWithTheVolumeObjectSelected() throws Exception
	{
		showDeleted(false);
		Files.writeString(dir.resolve("data/old.txt"), "old");
		FileServer.delete("DATA", "old.txt", "admin");
		select(VOLUME);
		ObjectEntry docs = onEdt(() -> shell.getChildren(shell.getTreeSelection(), null).next());
		later(() -> {
			shell.setViewSelections(new DefaultObjectEntryCollection(docs));
			shell.viewGainedFocus();
			ShellHooks.menuSelect("View|Show Deleted Files");
		});
		waitForEntry("old.txt*", "the volume's root lists its deleted file");
		assertEquals(List.of(), failures);
	}

	@Test
	void salvageFromTheViewsPopupMenu() throws Exception
	{
		Files.writeString(dir.resolve("data/docs/gone.txt"), "deleted");
		FileServer.delete("DATA", "docs/gone.txt", "admin");
		showDeleted(true);
		waitForEntry("gone.txt*", "the folder lists its deleted file");
		// a right click on the deleted file while the tree has the focus
		Point p = where("gone.txt*");
		later(() -> {
			Component content = find((Component) ConsoleShell.hooksGetConsole(), VList.class).getContentComponent();
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
				content.dispatchEvent(new MouseEvent(content, id, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK,
					p.x, p.y, 1, id == MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3));
		});
		AbstractButton[] salvage = new AbstractButton[1];
		waitFor(() -> {
			try
			{
				return onEdt(() -> {
					for (Window w : Window.getWindows())
					{
						JPopupMenu popup = find(w, JPopupMenu.class);
						for (Component c : popup == null ? new Component[0] : popup.getComponents())
							if (c instanceof AbstractButton && "Salvage".equals(((AbstractButton) c).getText()) && c.isEnabled())
								salvage[0] = (AbstractButton) c;
					}
					return salvage[0] != null;
				});
			}
			catch (Exception e)
			{
				return false;
			}
		}, "the popup menu offers Salvage; failures: " + failures);
		later(() -> salvage[0].doClick());
		waitFor(() -> Files.exists(dir.resolve("data/docs/gone.txt")), "salvaged");
		waitForEntry("gone.txt", "the view lists the salvaged file");
		waitFor(() -> {
			try
			{
				return where("gone.txt*") == null;
			}
			catch (Exception e)
			{
				return false;
			}
		}, "the view no longer lists it as deleted");
		assertEquals(List.of(), failures);
	}

	@Test
	void aContainerThenAFolderReportNoSnapinError() throws Exception
	{
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream old = System.err;
		System.setErr(new PrintStream(err, true));
		try
		{
			select(VOLUME + "|docs");
			select("My World|The Network|" + DirectoryServerFixture.TREE + "|acme");
			select(VOLUME + "|docs");
			onEdt(() -> null);
		}
		finally
		{
			System.setErr(old);
		}
		assertFalse(err.toString().contains("Snapin error"), err.toString());
	}
}
