/*
 * Holds a 32-byte value, a 4-byte time in seconds followed by 28 random bytes, read and written in
 * that order. Without a source, both stay zero for input to fill.
 */
package com.novell.service.security.net.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

class Random
	implements Streamable
	{

	public Random()
		{
		this(null);
		}

	public Random(RandomBitsSource randomSource)
		{
		if (randomSource != null) {
			// Milliseconds divided by 1000 give whole seconds, truncated to int.
			gmtUnixTime = (int)(new Date().getTime() / 1000);
			randomSource.randomBytes(randomBytes);
			}
		}

	public void input(InputStream source)
		throws IOException
		{
		gmtUnixTime = Utils.inputWord(source);
		Utils.inputByteArray(randomBytes, source);
		}

	public int length()
		{
		return 4 + randomBytes.length;
		}

	public void output(OutputStream sink)
		throws IOException
		{
		Utils.outputWord(gmtUnixTime, sink);
		sink.write(randomBytes);
		}

	public int gmtUnixTime;
	byte[] randomBytes = new byte[28];

	}
