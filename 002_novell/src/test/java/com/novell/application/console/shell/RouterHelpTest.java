package com.novell.application.console.shell;

import static com.novell.application.console.shell.ConsoleTestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.Shell;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;

import org.junit.jupiter.api.Test;

/**
 * Help of the router snapins on the console Console.main starts: their help set novellzon.hs is in
 * the console's help folder, where the snapins look for it, and the help server opens it.
 */
class RouterHelpTest
{
	@Test
	void routerHelpSetOpens() throws Exception
	{
		ConsoleTestSupport.start();
		Shell shell = MainShell.getInstance();
		assertTrue(new File(shell.getHelpPath("help") + File.separator + "novellzon.hs").isFile(), shell.getHelpPath("help"));
		assertTrue(shell.helpExists("novellzon.hs", null));
		ConsoleTestSupport.later(() -> shell.launchHelp("novellzon.hs"));
		boolean shown = false;
		for (int i = 0; i < 600 && !shown; i++, Thread.sleep(100))
			shown = onEdt(() -> {
				for (Window w : Window.getWindows())
				{
					javax.help.JHelpContentViewer viewer = w.isShowing() && w instanceof Frame
						? ConsoleShellTest.find(w, javax.help.JHelpContentViewer.class) : null;
					if (viewer != null && viewer.getCurrentURL() != null && viewer.getCurrentURL().getPath().endsWith("/routers.html"))
						return true;
				}
				return false;
			});
		assertTrue(shown, "the help window shows the router help set's page");
	}
}
