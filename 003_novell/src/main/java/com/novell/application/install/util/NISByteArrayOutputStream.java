package com.novell.application.install.util;

import java.io.ByteArrayOutputStream;

/**
 * Builds the parameter block of a command for a remote server agent: strings go in as their
 * bytes followed by a zero byte, as the agent reads them.
 */
public class NISByteArrayOutputStream extends ByteArrayOutputStream
{
	public NISByteArrayOutputStream(int size)
	{
		super(size);
	}

	public void putString(String s)
	{
		byte[] b = s.getBytes();
		write(b, 0, b.length);
		write(0);
	}
}
