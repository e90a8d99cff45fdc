/*
 * Supplies the English text of the ConsoleOne About dialog and its snapin listing as a list-based
 * resource bundle, keyed by the public constants declared below. A caller passes one of those
 * constants to getString on the loaded bundle, and the table itself is read only through
 * getContents.
 */
package com.novell.application.aboutdlg.resources;

import java.util.ListResourceBundle;

/**
 *  This is the LocaleBundle for the AboutDialog.
 */
public final class AboutResourceBundle extends ListResourceBundle
{
    /*
     *  ABOUT Dialog Resource Keys
     */
	public static final String ABOUT = "ABOUT";
	/**
	 * Every key constant's value equals its own name, and contents is keyed through these same
	 * constants, so a lookup by constant always lands on a table entry.
	 */
	public static final String ABOUT_TITLE = "ABOUT_TITLE";
	public static final String ABOUT_SNAPINS = "ABOUT_SNAPINS";
	public static final String ABOUT_SNAPINS_TITLE = "ABOUT_SNAPINS_TITLE";
	public static final String ABOUT_SNAPIN_TITLE = "ABOUT_SNAPIN_TITLE";
	public static final String COPYRIGHT_TEXT1 = "COPYRIGHT_TEXT1";
	public static final String COPYRIGHT_TEXT2 = "COPYRIGHT_TEXT2";
	public static final String OK_BTTN = "OK_BTTN";
	public static final String JDK_VER_TEXT = "JDK_VER_TEXT";
	public static final String JVM_VER_TEXT = "JVM_VER_TEXT";
	public static final String PATENT_TEXT = "PATENT_TEXT";
	public static final String REGISTERED_SNAPINS = "REGISTERED_SNAPINS";
	public static final String RELEASE_VER_TEXT = "RELEASE_VER_TEXT";
	public static final String REQUIRED_C1_VER_TEXT = "REQUIRED_C1_VER_TEXT";

	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Several values carry leading or trailing spaces, and getString returns them unchanged, so
	 * that spacing is part of the text a caller receives.
	 */
	private static final Object[][] contents =
	{
		{ABOUT, "About ConsoleOne..."},
		{ABOUT_TITLE, "About ConsoleOne"},
		{ABOUT_SNAPINS, "About Snapins..."},
		{ABOUT_SNAPINS_TITLE, "About ConsoleOne Snapins"},
		{ABOUT_SNAPIN_TITLE, "ConsoleOne Snapin Details"},
		{COPYRIGHT_TEXT1, "Copyright (c) 1994-1999 Novell, Inc."},
		{COPYRIGHT_TEXT2, "All rights reserved."},
		{PATENT_TEXT, "Patent(s) pending."},
		{REGISTERED_SNAPINS, "Registered ConsoleOne Snapins:"},
		{RELEASE_VER_TEXT, "Version "},
		{JDK_VER_TEXT, "JDK "},
		{JVM_VER_TEXT, "JVM "},
		{REQUIRED_C1_VER_TEXT, " for ConsoleOne "},
		{OK_BTTN, "   OK   "}
	};
}
