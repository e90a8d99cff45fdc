package com.novell.application.console.shell;

import static com.novell.application.console.shell.ConsoleTestSupport.later;
import static com.novell.application.console.shell.ConsoleTestSupport.onEdt;
import static com.novell.application.console.shell.ConsoleTestSupport.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ResultModifier;
import com.novell.application.console.snapin.ResultModifierSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.util.vlist.VList;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/**
 * View > Filter as the user runs it in the console that Console.main starts: a name pattern given
 * in the filter dialog and OK leave only the matching children in the view.
 */
class ConsoleFilterDialogTest
{
	static <T extends Component> T find(Component c, Class<T> type, String text)
	{
		if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText())))
			return type.cast(c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
			{
				T found = find(child, type, text);
				if (found != null)
					return found;
			}
		return null;
	}

	static int listed(ConsoleShell console)
	{
		VList list = find((Container) console.getCurrentView(), VList.class, null);
		return (Integer) list.c1AutomationInvoke(new Vector<Object>(java.util.List.of("listGetCount"))).elementAt(0);
	}

	@Test
	void filterDialogLeavesOnlyTheMatchingChildrenInTheView() throws Exception
	{
		ConsoleShell console = ConsoleTestSupport.start();
		Shell shell = MainShell.getInstance();
		assertNull(onEdt(() -> ShellHooks.treeSelect("My World|Test Root")));
		assertEquals(4, (int) onEdt(() -> listed(console)));

		later(() -> shell.launchFilter(null));
		Component dialog = waitForWindow(w -> w instanceof ConsoleFilterDlg);
		onEdt(() -> {
			find(dialog, JTextField.class, null).setText("c*");
			find(dialog, AbstractButton.class, "OK").doClick();
			return null;
		});
		for (int i = 0; i < 600 && onEdt(() -> listed(console)) != 1; i++)
			Thread.sleep(100);
		assertEquals(1, (int) onEdt(() -> listed(console)), "the view lists c.txt alone");
		assertEquals(Boolean.TRUE, onEdt(() -> find((Container) console.getCurrentView(), VList.class, null)
			.c1AutomationInvoke(new Vector<Object>(java.util.List.of("listFind", "c.txt"))).elementAt(0)));
	}

	@Test
	void spaceInTheFilterComponentLeavesTheDialogOpen() throws Exception
	{
		ConsoleTestSupport.start();
		assertNull(onEdt(() -> ShellHooks.treeSelect("My World|Test Root")));
		later(() -> MainShell.getInstance().launchFilter(null));
		ConsoleFilterDlg dialog = (ConsoleFilterDlg) waitForWindow(w -> w instanceof ConsoleFilterDlg);
		onEdt(() -> {
			Component c = find(dialog, JTextField.class, null);
			while (!Arrays.asList(c.getKeyListeners()).contains(dialog))
				c = c.getParent();
			dialog.keyReleased(new KeyEvent(c, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_SPACE, ' '));
			return null;
		});
		assertTrue(onEdt(dialog::isShowing), "a space is typing, not OK");
		onEdt(() -> { find(dialog, AbstractButton.class, "Cancel").doClick(); return null; });
	}

	static boolean shows(ConsoleShell console, String name)
	{
		return (Boolean) find((Container) console.getCurrentView(), VList.class, null)
			.c1AutomationInvoke(new Vector<Object>(java.util.List.of("listFind", name))).elementAt(0);
	}

	@Test
	void closingTheWindowAfterAPreviewPutsTheViewBack() throws Exception
	{
		ConsoleShell console = ConsoleTestSupport.start();
		assertNull(onEdt(() -> ShellHooks.treeSelect("My World|Test Root")));
		assertTrue(onEdt(() -> shows(console, "c.txt")));
		later(() -> MainShell.getInstance().launchFilter(null));
		ConsoleFilterDlg dialog = (ConsoleFilterDlg) waitForWindow(w -> w instanceof ConsoleFilterDlg);
		onEdt(() -> {
			find(dialog, JTextField.class, null).setText("d*");
			find(dialog, AbstractButton.class, "Preview").doClick();
			return null;
		});
		for (int i = 0; i < 600 && onEdt(() -> shows(console, "c.txt")); i++)
			Thread.sleep(100);
		onEdt(() -> { dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)); return null; });
		for (int i = 0; i < 600 && !onEdt(() -> shows(console, "c.txt")); i++)
			Thread.sleep(100);
		assertTrue(onEdt(() -> shows(console, "c.txt")), "closing the window cancels the preview");
		assertFalse(onEdt(dialog::isDisplayable), "the dialog is disposed");
	}

	/** A filter snapin whose UI is moved to another container, in another namespace, after the first preview. */
	static class MovingSnapin implements ResultModifierSnapin
	{
		private final ObjectEntry first, moved;
		private int asked = 0;

		MovingSnapin(ObjectEntry first, ObjectEntry moved)
		{
			this.first = first;
			this.moved = moved;
		}

		public Component getUIComponent(ObjectEntry context, ResultModifier rm)
		{
			return new JPanel();
		}

		public ResultModifier buildResultModifier()
		{
			return new ResultModifier("previewed");
		}

		public ObjectEntry getCurrentContext()
		{
			return asked++ == 0 ? first : moved;
		}

		public boolean hasHelp()
		{
			return false;
		}

		public void showHelp()
		{
		}

		public String getSnapinName()
		{
			return "moving filter";
		}

		public String getSnapinDescription()
		{
			return "moving filter";
		}

		public boolean initSnapin(InitSnapinInfo info)
		{
			return true;
		}

		public void shutdownSnapin()
		{
		}
	}

	@Test
	void cancelAfterPreviewsInTwoNamespacesPutsBackTheFiltersOfBoth() throws Exception
	{
		ConsoleTestSupport.start();
		Shell shell = MainShell.getInstance();
		ObjectEntry testRoot = shell.getNamespaceSnapin(TestSnapins.NS).getObjectEntry("Test Root");
		ObjectEntry myWorld = ShellNamespace.getRootObjectEntry();
		String other = myWorld.getNamespaceUniqueID();
		ResultModifier kept = new ResultModifier("kept");
		shell.setFilterResultModifier(TestSnapins.NS, "Current", kept);
		try
		{
			onEdt(() -> {
				ConsoleFilterDlg dialog = new ConsoleFilterDlg(testRoot, shell, shell.getShellFrame(),
					new MovingSnapin(testRoot, myWorld), null);
				find(dialog, AbstractButton.class, "Preview").doClick();
				find(dialog, AbstractButton.class, "Preview").doClick();
				find(dialog, AbstractButton.class, "Cancel").doClick();
				return null;
			});
			assertSame(kept, shell.getFilterResultModifier(TestSnapins.NS, "Current"), "the first namespace has its filter back");
			assertNull(shell.getFilterResultModifier(other, "Current"), "the second namespace is unfiltered again");
		}
		finally
		{
			shell.setFilterResultModifier(TestSnapins.NS, "Current", null);
			shell.setFilterResultModifier(other, "Current", null);
			onEdt(() -> { shell.refreshCurrentView(); return null; });
		}
	}
}
