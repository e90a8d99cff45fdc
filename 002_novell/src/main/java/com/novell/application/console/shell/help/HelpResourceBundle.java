/*
 * Holds the help image folder path and the title and message text shown when a help set or help ID
 * is missing; the messages carry numbered placeholders {0} and {1}.
 */
package com.novell.application.console.shell.help;

import java.util.ListResourceBundle;

public final class HelpResourceBundle extends ListResourceBundle
{
	public Object[][] getContents()
	{
		return contents;
	}

	private static final Object[][] contents =
	{
		{"IMAGE_LOCATION", "/com/novell/application/console/shell/help/images/"},
		{"HELP_SET_NOT_FOUND_TITLE", "Help Set Not Found"},
		{"HELP_ID_NOT_FOUND_TITLE", "Help ID Not Found"},
		{"HELP_SET_NOT_FOUND_MSG", "Help Set: {0} not found in class path"},
		{"HELP_ID_NOT_FOUND_MSG", "Help ID: {0} not found in Help Set: {1}"}
	};
}
