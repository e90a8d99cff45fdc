package com.novell.application.install.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * Response file: an INI file of [Section] headers and key=value lines; ';' and '#' start
 * comments. Section and key names are compared without regard to case. putString keeps the
 * change in memory; putString(null, null, null) writes the file.
 */
public class ResponseFile
{
	private String path;
	private boolean readOnly;
	// lower-case section name -> section
	private LinkedHashMap sections = new LinkedHashMap();
	private Iterator entries;

	static class Section
	{
		String name;
		// lower-case key -> {key, value}
		LinkedHashMap values = new LinkedHashMap();

		Section(String name)
		{
			this.name = name;
		}
	}

	public ResponseFile(String path)
	{
		this.path = path;
	}

	/**
	 * Reads the file. With fresh set the existing content is ignored and the file starts empty;
	 * with readOnly set putString(null, null, null) does not write it.
	 */
	public void initialize(boolean fresh, boolean readOnly) throws IOException
	{
		this.readOnly = readOnly;
		sections.clear();
		File f = new File(path);
		if (fresh || !f.isFile())
			return;
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8"));
		try
		{
			parse(in);
		}
		finally
		{
			in.close();
		}
	}

	void parse(BufferedReader in) throws IOException
	{
		Section current = null;
		String line;
		while ((line = in.readLine()) != null)
		{
			line = line.trim();
			if (line.length() == 0 || line.startsWith(";") || line.startsWith("#"))
				continue;
			if (line.startsWith("[") && line.endsWith("]"))
			{
				current = section(line.substring(1, line.length() - 1).trim(), true);
				continue;
			}
			int eq = line.indexOf('=');
			if (current == null || eq <= 0)
				continue;
			String key = line.substring(0, eq).trim();
			current.values.put(key.toLowerCase(), new String[] {key, line.substring(eq + 1).trim()});
		}
	}

	private Section section(String name, boolean create)
	{
		Section s = (Section) sections.get(name.toLowerCase());
		if (s == null && create)
		{
			s = new Section(name);
			sections.put(name.toLowerCase(), s);
		}
		return s;
	}

	public String getString(String section, String key)
	{
		if (section == null || key == null)
			return null;
		Section s = section(section, false);
		if (s == null)
			return null;
		String[] kv = (String[]) s.values.get(key.toLowerCase());
		return kv == null ? null : kv[1];
	}

	/**
	 * Copies the value, or defaultValue when the key is missing, into buffer (cut to its length)
	 * and returns the number of characters copied.
	 */
	public int getString(String section, String key, String defaultValue, char[] buffer)
	{
		String s = getString(section, key);
		if (s == null)
			s = defaultValue;
		if (s == null)
			return 0;
		int n = Math.min(s.length(), buffer.length);
		s.getChars(0, n, buffer, 0);
		return n;
	}

	public int getInt(String section, String key, int defaultValue)
	{
		String s = getString(section, key);
		if (s == null)
			return defaultValue;
		try
		{
			return Integer.parseInt(s.trim());
		}
		catch (NumberFormatException e)
		{
			return defaultValue;
		}
	}

	/**
	 * Sets a value; a null value removes the key. All three arguments null write the file.
	 */
	public void putString(String section, String key, String value)
	{
		if (section == null && key == null && value == null)
		{
			try
			{
				write();
			}
			catch (IOException e)
			{
				throw new InstallRuntimeException("Cannot write the response file " + path + ": " + e.getMessage());
			}
			return;
		}
		if (section == null || key == null)
			return;
		Section s = section(section, true);
		if (value == null)
			s.values.remove(key.toLowerCase());
		else
			s.values.put(key.toLowerCase(), new String[] {key, value});
	}

	/** Returns the keys of a section in file order, or null when there is no such section. */
	public Vector getKeyList(String section, String prefix)
	{
		Section s = section(section, false);
		if (s == null)
			return null;
		Vector keys = new Vector();
		for (Iterator i = s.values.values().iterator(); i.hasNext();)
		{
			String key = ((String[]) i.next())[0];
			if (prefix == null || key.toLowerCase().startsWith(prefix.toLowerCase()))
				keys.addElement(key);
		}
		return keys;
	}

	/** Starts a walk over the keys of a section; getNextEntry returns the following ones. */
	public String getFirstEntry(String section)
	{
		Vector keys = getKeyList(section, null);
		entries = keys == null ? null : keys.iterator();
		return getNextEntry();
	}

	public String getNextEntry()
	{
		if (entries == null || !entries.hasNext())
			return null;
		return (String) entries.next();
	}

	void write() throws IOException
	{
		if (readOnly)
			return;
		File f = new File(path);
		if (f.getParentFile() != null)
			f.getParentFile().mkdirs();
		PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(f), "UTF-8"));
		try
		{
			for (Iterator i = sections.values().iterator(); i.hasNext();)
			{
				Section s = (Section) i.next();
				out.println("[" + s.name + "]");
				for (Iterator j = s.values.values().iterator(); j.hasNext();)
				{
					String[] kv = (String[]) j.next();
					out.println(kv[0] + "=" + kv[1]);
				}
				out.println();
			}
		}
		finally
		{
			out.close();
		}
	}
}
