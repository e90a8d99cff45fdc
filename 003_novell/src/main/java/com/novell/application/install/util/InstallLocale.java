/*
 * Wraps a java.util.Locale for the install and keeps one shared default, created on first use from
 * the JVM locale. The no-argument constructor copies the default's locale at that moment, so a
 * later setDefault does not change instances made before it.
 */
package com.novell.application.install.util;

import java.util.Locale;

/**
 * Display language of the install. The default instance decides which message files are read.
 */
public class InstallLocale
{
	private static InstallLocale defaultLocale;
	private Locale locale;

	public InstallLocale()
	{
		if (defaultLocale != null)
			locale = defaultLocale.locale;
		else
			locale = Locale.getDefault();
	}

	public InstallLocale(String localeString)
	{
		setLocaleFromString(localeString);
	}

	public InstallLocale(String language, String country, String variant)
	{
		locale = new Locale(language == null ? "" : language, country == null ? "" : country,
												variant == null ? "" : variant);
	}

	public static void setDefault(InstallLocale l)
	{
		defaultLocale = l;
	}

	public static InstallLocale getDefault()
	{
		if (defaultLocale == null)
			defaultLocale = new InstallLocale();
		return defaultLocale;
	}

	/** Takes forms like "en", "en_US" or "de-DE"; an empty string leaves the locale unchanged. */
	public void setLocaleFromString(String s)
	{
		if (s == null || s.trim().equals(""))
		{
			// Reached from the string constructor, where locale is still null, so a blank string
			// falls back to the JVM default.
			if (locale == null)
				locale = Locale.getDefault();
			return;
		}
		// The limit 3 leaves the rest of the string in the variant, e.g. "EN_us_x-y" gives "en",
		// "US" and "x-y".
		String[] parts = s.trim().split("[_-]", 3);
		locale = new Locale(parts[0].toLowerCase(), parts.length > 1 ? parts[1].toUpperCase() : "",
												parts.length > 2 ? parts[2] : "");
	}

	public String getLanguageCode()
	{
		return locale.getLanguage();
	}

	public String getCountryCode()
	{
		return locale.getCountry();
	}

	public String getDisplayName()
	{
		return locale.getDisplayName(locale);
	}

	public String toString()
	{
		return locale.toString();
	}
}
