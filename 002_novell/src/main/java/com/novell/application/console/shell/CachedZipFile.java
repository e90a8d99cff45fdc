package com.novell.application.console.shell;

import java.io.IOException;
import java.util.Hashtable;
import java.util.zip.ZipFile;

/**
 * An open snapin archive with a cache of entries already read from it.
 */
public class CachedZipFile
{
	private final ZipFile zipFile;
	private final Hashtable cache = new Hashtable();

	public CachedZipFile(ZipFile zipFile)
	{
		this.zipFile = zipFile;
	}

	public CachedZipFile(String fileName) throws IOException
	{
		this(new ZipFile(fileName));
	}

	public ZipFile getZipFile()
	{
		return zipFile;
	}

	public void put(String entryName, Object value)
	{
		cache.put(entryName, value);
	}

	public Object get(String entryName)
	{
		return cache.get(entryName);
	}
}
