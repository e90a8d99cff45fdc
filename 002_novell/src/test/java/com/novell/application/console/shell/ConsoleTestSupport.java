package com.novell.application.console.shell;

import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

/**
 * Starts the console once per test JVM as Console.main does, with the test snapin package on
 * -snapinpath and the preferences in a fresh folder, and runs code on the event thread.
 */
final class ConsoleTestSupport
{
	static File prefDir;
	static File snapinDir;

	static void assumeDisplay()
	{
		assumeTrue(System.getenv("DISPLAY") != null && !GraphicsEnvironment.isHeadless(),
			"the console needs an X display (DISPLAY), e.g. Xvfb");
	}

	/** The test snapin package: a folder whose services file names TestSnapins$Registration. */
	static File writeSnapinDir() throws Exception
	{
		File dir = Files.createTempDirectory("snapins").toFile();
		File services = new File(dir, SnapinLoader.SERVICES_FILE);
		services.getParentFile().mkdirs();
		Files.writeString(services.toPath(), TestSnapins.Registration.class.getName() + "\n");
		return dir;
	}

	static File writePrefDir() throws Exception
	{
		File dir = Files.createTempDirectory("prefs").toFile();
		new File(dir, "shell.properties").createNewFile();
		return dir;
	}

	/** Under Surefire the class path is a manifest-only jar; the shell reads java.class.path. */
	static void useTestClassPath()
	{
		String testPath = System.getProperty("surefire.test.class.path");
		if (testPath != null)
			System.setProperty("java.class.path", testPath);
	}

	static synchronized ConsoleShell start() throws Exception
	{
		assumeDisplay();
		if (ConsoleShell.hooksGetConsole() == null)
		{
			useTestClassPath();
			prefDir = writePrefDir();
			snapinDir = writeSnapinDir();
			// As bin/console does: the Volumes place holder that the local file system hangs under.
			System.setProperty("mach.show_volumes", "1");
			Console.main(new String[] { "-systemout", "-debuglisteners", "-prefdir", prefDir.getPath(),
				"-snapinpath", snapinDir.getPath() });
			onEdt(() -> null);
		}
		return ConsoleShell.hooksGetConsole();
	}

	static <T> T onEdt(Callable<T> task) throws Exception
	{
		Object[] result = new Object[1];
		Exception[] failure = new Exception[1];
		EventQueue.invokeAndWait(() -> {
			try
			{
				result[0] = task.call();
			}
			catch (Exception e)
			{
				failure[0] = e;
			}
		});
		if (failure[0] != null)
			throw failure[0];
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	static void later(Runnable task)
	{
		EventQueue.invokeLater(task);
	}

	/** Waits up to 60 s (a loaded machine) for a showing window that matches. */
	static Window waitForWindow(Predicate<Window> match) throws Exception
	{
		for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; )
		{
			Window found = onEdt(() -> {
				for (Window w : Window.getWindows())
				{
					if (w.isShowing() && match.test(w))
						return w;
				}
				return null;
			});
			if (found != null)
				return found;
			Thread.sleep(50);
		}
		throw new AssertionError("window did not open; showing: " + showing());
	}

	/** The windows showing (class and dialog title), for the message of a wait that failed. */
	static String showing()
	{
		StringBuilder b = new StringBuilder();
		for (Window w : Window.getWindows())
			if (w.isShowing())
				b.append(' ').append(w.getClass().getSimpleName()).append(w instanceof java.awt.Dialog ? " \"" + ((java.awt.Dialog) w).getTitle() + "\"" : "");
		return b.toString();
	}
}
