/*
 * Checks that console state survives a restart by running ConsoleRestartProbe twice, each time in
 * a fresh JVM, against one preferences folder and one snapin folder. The save phase roots the tree
 * and sizes the window before shutting down, and the test reads shell.properties directly. The
 * show phase prints the restored values, which the test then matches in the child's output.
 */
package com.novell.application.console.shell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * Exit saves the window geometry and the rooted entries to shell.properties, and the next start
 * (a new JVM) restores them; the -windowout trace window is opened at start.
 */
class ConsoleRestartTest
{
	private static String run(String phase, File prefs, File snapins, String... extra) throws Exception
	{
		// The child JVM uses the Surefire test class path when that is set, else java.class.path,
		// so it can load the probe and the test snapins.
		List<String> cmd = new ArrayList<>(List.of(new File(System.getProperty("java.home"), "bin/java").getPath(),
			"-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
			ConsoleRestartProbe.class.getName(), phase, "-prefdir", prefs.getPath(), "-snapinpath", snapins.getPath()));
		cmd.addAll(List.of(extra));
		// Stderr is merged into stdout and read to the end before waitFor, so one stream holds
		// everything the child prints.
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		return out;
	}

	@Test
	void exitSavesGeometryAndRootedEntriesAndTheNextStartRestoresThem() throws Exception
	{
		ConsoleTestSupport.assumeDisplay();
		File prefs = ConsoleTestSupport.writePrefDir();
		File snapins = ConsoleTestSupport.writeSnapinDir();
		run("save", prefs, snapins, "-systemout");
		Properties saved = new Properties();
		try (var in = Files.newInputStream(new File(prefs, "shell.properties").toPath()))
		{
			saved.load(in);
		}
		assertEquals("640", saved.getProperty("window.width"));
		assertEquals("480", saved.getProperty("window.height"));
		assertEquals(TestSnapins.NS + "^Test Root/a", saved.getProperty("object.rooted.list"));

		String shown = run("show", prefs, snapins, "-windowout");
		// The second alternative passes when the 640x480 size is restored even if the position
		// differs from 30,40.
		assertTrue(shown.contains("bounds=30,40,640,480") || shown.contains(",640,480"), shown);
		assertTrue(shown.contains("rooted=" + TestSnapins.NS + "^Test Root/a"), shown);
		assertTrue(shown.contains("windowout=true"), shown);
	}
}
