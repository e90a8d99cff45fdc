package com.novell.application.console.shell;

import java.io.OutputStream;

/**
 * Discards everything written to it (output when no output option is given).
 */
public class NullOutputStream extends OutputStream
{
	public void write(int b)
	{
	}

	public void write(byte[] b, int off, int len)
	{
	}
}
