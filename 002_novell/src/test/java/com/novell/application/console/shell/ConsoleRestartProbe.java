package com.novell.application.console.shell;

import com.novell.application.console.snapin.MainShell;

import java.awt.EventQueue;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * Runs the console in a JVM of its own for the restart test: "save" roots the tree at Test Root/a,
 * sizes the window to 640x480 at 30,40 and shuts the console down (which saves); "show" prints
 * the restored window bounds and rooted entries. Either way the JVM then halts.
 */
public class ConsoleRestartProbe
{
	public static void main(String[] args) throws Exception
	{
		String phase = args[0];
		String[] consoleArgs = new String[args.length - 1];
		System.arraycopy(args, 1, consoleArgs, 0, consoleArgs.length);
		Console.main(consoleArgs);
		// -windowout takes System.out; the results go to the process's own output
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true);
		ConsoleShell console = ConsoleShell.hooksGetConsole();
		EventQueue.invokeAndWait(() -> {
			if (phase.equals("save"))
			{
				ShellHooks.treeSelect("My World|Test Root|a");
				MainShell.getInstance().setCurrentSelectionAsRoot();
				console.setBounds(30, 40, 640, 480);
				console.shutdown();
			}
			else
			{
				out.println("bounds=" + console.getX() + "," + console.getY() + "," + console.getWidth() + ","
					+ console.getHeight());
				out.println("rooted=" + ShellNamespace.getShellNamespace().serializeRootedEntries());
				out.println("windowout=" + (WindowOut.window != null));
			}
		});
		Runtime.getRuntime().halt(0);
	}
}
