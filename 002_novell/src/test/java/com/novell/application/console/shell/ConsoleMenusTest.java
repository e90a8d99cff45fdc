package com.novell.application.console.shell;

import static com.novell.application.console.shell.ConsoleTestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;

import java.awt.Component;
import java.io.File;
import java.util.Enumeration;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The menus of the console that Console.main starts: File > Properties only for an object with
 * pages, the View menu's views with their mnemonic, and the Configurator's rows named.
 */
class ConsoleMenusTest
{
	static JMenu menu(ConsoleShell console, String text)
	{
		JMenuBar bar = console.getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++)
			if (text.equals(bar.getMenu(i).getText()))
				return bar.getMenu(i);
		return null;
	}

	static JMenuItem item(JMenu menu, String text)
	{
		for (Component c : menu.getMenuComponents())
			if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText()))
				return (JMenuItem) c;
		return null;
	}

	/** Whether File > Properties is enabled when the File menu opens on the tree selection. */
	static boolean propertiesEnabled(ConsoleShell console, String path) throws Exception
	{
		assertNull(onEdt(() -> ShellHooks.treeSelect(path)));
		return onEdt(() -> {
			JMenu file = menu(console, "File");
			file.setSelected(true);
			boolean enabled = item(file, "Properties...").isEnabled();
			file.setSelected(false);
			return enabled;
		});
	}

	@Test
	void propertiesOnlyForObjectsWithPagesAndTheViewMenuTakesItsMnemonic(@TempDir File dir) throws Exception
	{
		ConsoleShell console = ConsoleTestSupport.start();
		assertTrue(propertiesEnabled(console, "My World|Test Root|a"));
		// a local folder: no page snapins are registered for the local file system
		assertFalse(propertiesEnabled(console, "My World|The Computer|Volumes|" + LocalFilesTest.treePath(dir)));

		assertNull(onEdt(() -> ShellHooks.treeSelect("My World|Test Root")));
		JMenuItem view = onEdt(() -> item(menu(console, "View"), "Console View"));
		assertEquals('C', view.getMnemonic());
	}

	@Test
	void everyRegisteredItemOfTheRouterSnapinsHasAName() throws Exception
	{
		ConsoleTestSupport.start();
		int named = 0;
		for (Enumeration e = Registry.getRegistryContainers(Shell.SNAPIN_PAGE); e.hasMoreElements();)
			for (Enumeration i = ((RegistryContainer) e.nextElement()).getPrioritizedItems(); i.hasMoreElements();)
			{
				RegistrationItem item = (RegistrationItem) i.nextElement();
				if (item.getClassName().startsWith("com.novell.densnap."))
				{
					assertFalse(item.getSnapinName().isEmpty(), item.getClassName());
					named++;
				}
			}
		assertTrue(named > 0);
	}
}
