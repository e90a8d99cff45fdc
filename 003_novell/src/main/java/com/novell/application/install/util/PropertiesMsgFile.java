package com.novell.application.install.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.Properties;

/**
 * Message file of the install: a properties file read as UTF-8 from the class path under
 * /com/novell/application/install/messages/, most specific locale first
 * (NIMsg_de_DE, NIMsg_de, NIMsg). A missing key gives the key itself (so a text looked up again
 * passes through) or the caller's default.
 */
public class PropertiesMsgFile
{
	static final String DEFAULT_FILE = "NIMsg";
	static final String FOLDER = "/com/novell/application/install/messages/";

	private Properties messages = new Properties();
	private String name;

	public PropertiesMsgFile()
	{
		this(InstallLocale.getDefault(), DEFAULT_FILE);
	}

	public PropertiesMsgFile(String name)
	{
		this(InstallLocale.getDefault(), name);
	}

	public PropertiesMsgFile(InstallLocale locale, String name)
	{
		this.name = name;
		if (locale == null)
			locale = InstallLocale.getDefault();
		// Read the general file first so that the locale files override it.
		load(name);
		if (locale.getLanguageCode().length() > 0)
		{
			load(name + "_" + locale.getLanguageCode());
			if (locale.getCountryCode().length() > 0)
				load(name + "_" + locale.getLanguageCode() + "_" + locale.getCountryCode());
		}
	}

	private void load(String file)
	{
		InputStream in = PropertiesMsgFile.class.getResourceAsStream(FOLDER + file + ".properties");
		if (in == null)
			return;
		try
		{
			try
			{
				messages.load(new InputStreamReader(in, "UTF-8"));
			}
			finally
			{
				in.close();
			}
		}
		catch (IOException e)
		{
			System.err.println("PropertiesMsgFile: cannot read " + file + ": " + e.getMessage());
		}
	}

	public String getMessage(String key)
	{
		String s = messages.getProperty(key);
		return s == null ? key : s;
	}

	public String getMessage(String key, String defaultMessage)
	{
		String s = messages.getProperty(key);
		return s == null ? defaultMessage : s;
	}

	/** Fills {0}, {1}, ... of the message with args. */
	public String getMessage(String key, Object[] args)
	{
		String s = messages.getProperty(key);
		if (s == null)
			return key;
		if (args == null)
			return s;
		return MessageFormat.format(s, args);
	}
}
