/*
 * The test writes a one-entry zip and points the webadmin.module property at it. It captures
 * System.out and then starts the host, which runs the plug-in's install hook. The log must show
 * the Linux branch and the archive's absolute path passed to setData. The entry must not be
 * extracted under either checked install directory. Output and the property are restored in
 * finally.
 */
package org.apache.jsp;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;

/**
 * The plug-in's install hook (005) as the host deploys the module archive: on this machine
 * (Linux) it takes the archive and extracts none of its non-Linux files.
 */
class ModuleInstallTest
{
	@Test
	void installHookRunsTheLinuxBranch() throws Exception
	{
		File archive = Files.createTempFile("iPrintX", ".zip").toFile();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive)))
		{
			zip.putNextEntry(new ZipEntry("nonLinux/iprint.ini"));
			zip.write("[iPrint]".getBytes());
		}
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Must be in place before WebAdmin is constructed, because the hook logs during startup.
		System.setOut(new PrintStream(log, true));
		System.setProperty("webadmin.module", archive.getPath());
		try (WebAdmin admin = new WebAdmin())
		{
			assertTrue(log.toString().contains("post-install OS: Linux"), log.toString());
			assertTrue(log.toString().contains("setData: " + archive.getAbsolutePath()), log.toString());
			assertFalse(new File("../tomcat/webapps/nps/portal/modules/iPrintX/install/iprint.ini").exists());
			assertFalse(new File("webapps/nps/portal/modules/iPrintX/install/iprint.ini").exists());
		}
		finally
		{
			// Restored even on failure, so later tests in the same JVM print normally and do not
			// load this archive.
			System.setOut(out);
			System.clearProperty("webadmin.module");
			archive.delete();
		}
	}
}
