package com.novell.admin.ndssnapins.schema;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * File ▸ Import .SCH file: the progress dialog that Modify schema opens on the chosen file.
 */
class ImportSchFileTest
{
	@BeforeEach
	void display()
	{
		assumeTrue(System.getenv("DISPLAY") != null && !GraphicsEnvironment.isHeadless(), "needs an X display");
	}

	/**
	 * Opens the dialog on the event thread, as SchFileDlg's Modify button does; it is modal, so
	 * this returns once the dialog is disposed.
	 */
	private static ModifySchemaProgressDlg modify(File file) throws Exception
	{
		ModifySchemaProgressDlg[] dlg = new ModifySchemaProgressDlg[1];
		SwingUtilities.invokeAndWait(() -> dlg[0] = new ModifySchemaProgressDlg(new JFrame(), file));
		return dlg[0];
	}

	@Test
	@Timeout(value = 30, unit = TimeUnit.SECONDS)
	void aFileThatCannotBeOpenedClosesTheProgressDialog() throws Exception
	{
		File gone = File.createTempFile("schema", ".sch");
		gone.delete();
		assertFalse(modify(gone).isDisplayable());
	}

	@Test
	@Timeout(value = 30, unit = TimeUnit.SECONDS)
	void anObjectLeftOpenAtTheEndOfTheFileClosesTheProgressDialog() throws Exception
	{
		File sch = File.createTempFile("schema", ".sch");
		Files.writeString(sch.toPath(), "\"Foo\" ATTRIBUTE\n{\n   Syntax = 1\n");
		try {
			assertFalse(modify(sch).isDisplayable());
		} finally {
			sch.delete();
		}
	}
}
