/*
 * Tests the Help > About Snapins dialog of the console started by ConsoleTestSupport. The test
 * opens the dialog from the menu, gathers the text of its buttons (one per snapin package), clicks
 * the console's own package and reads the labels of the single-package dialog. Swing components
 * are read and disposed only inside onEdt, and each dialog is found by the simple name of its
 * class because the menu action or button creates it.
 */
package com.novell.application.console.shell;

import static com.novell.application.console.shell.ConsoleTestSupport.later;
import static com.novell.application.console.shell.ConsoleTestSupport.onEdt;
import static com.novell.application.console.shell.ConsoleTestSupport.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

/**
 * Help > About Snapins in the console that Console.main starts: one entry per snapin package, and
 * a package's own dialog tells its version and the console version it was built for.
 */
class AboutSnapinsTest
{
	/**
	 * Adds c and every component below it that is an instance of type, in depth-first order, to
	 * found and returns that same list.
	 */
	static <T extends Component> List<T> all(Component c, Class<T> type, List<T> found)
	{
		if (type.isInstance(c))
			found.add(type.cast(c));
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				all(child, type, found);
		return found;
	}

	@Test
	void aboutSnapinsListsEachSnapinPackageWithItsVersion() throws Exception
	{
		ConsoleTestSupport.start();
		// The menu path is given as labels separated by '|'.
		later(() -> ShellHooks.menuSelect("Help|About Snapins..."));
		JDialog snapins = (JDialog) waitForWindow(w -> w.getClass().getSimpleName().equals("AboutSnapinsDlg"));
		List<String> names = new ArrayList<>();
		AbstractButton[] console = new AbstractButton[1];
		// The buttons are read on the event dispatch thread, and the console package's button is
		// kept in a one-element array because the lambda cannot assign a local variable.
		onEdt(() -> {
			for (AbstractButton b : all(snapins, AbstractButton.class, new ArrayList<>()))
			{
				names.add(b.getText());
				if ("com.novell.application.console.consolesnapins".equals(b.getText()))
					console[0] = b;
			}
			return null;
		});
		assertTrue(names.containsAll(List.of("com.novell.application.console.consolesnapins",
			"com.novell.admin.registration", "com.novell.densnap")), names.toString());
		// Only package names may appear, so an entry named "classes" must not show up.
		assertFalse(names.contains("classes"), names.toString());

		later(() -> console[0].doClick());
		JDialog one = (JDialog) waitForWindow(w -> w.getClass().getSimpleName().equals("AboutSnapinDlg"));
		List<String> texts = new ArrayList<>();
		onEdt(() -> {
			for (JLabel l : all(one, JLabel.class, new ArrayList<>()))
				texts.add(l.getText());
			return null;
		});
		// The single-package dialog gives the package version and the console version it targets,
		// and both are expected to equal the console's display version.
		String version = "Version " + Version.getDisplayVersion() + " for ConsoleOne " + Version.getDisplayVersion();
		assertTrue(texts.contains(version), texts.toString());
		onEdt(() -> { one.dispose(); snapins.dispose(); return null; });
	}
}
