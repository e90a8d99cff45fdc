/*
 * Holds shared constant values for the console snapins: an image resource directory, help file
 * names, menu and toolbar sizes, view node borders, a selection delay and find and filter
 * identifiers. Despite the "Key" suffix, most values are the settings themselves, not lookup keys.
 * ConsoleMenu's Help Contents item passes the start file name to the shell's help launcher.
 */
package com.novell.application.console.consolesnapins;

/**
**
** <p>Central file to hold java constants.</p>
**/
public final class ConsoleConsts
{
	/**
	 * The path begins and ends with a slash, so an image file name can be appended directly.
	 */
	public static final String GlobalImageDirectoryKey    		= "/com/novell/application/console/consolesnapins/resources/images/";

	/**
	**  help keys
	**/
	public static final String GlobalPropertiesFileNameKey          	= "shell.properties";
	public static final String GlobalHelpContentsBasePathKey        	= "Novell_SharedHelp";
	public static final String GlobalHelpContentsStartFileKey        	= "novellconsoleone";
	/**
	 * Uses the same base path as the help contents entry.
	 */
	public static final String GlobalHelpTroubleshootingBasePathKey    	= "Novell_SharedHelp";
	public static final String GlobalHelpTroubleshootingStartFileKey  	= "Troubleshooting.html";

	public static final int PopupMenuXOffsetKey = 2;
	public static final int PopupMenuYOffsetKey = 0;

	public static final int GlobalToolBarButtonWidthKey						= 28;
	public static final int GlobalToolBarButtonHeightKey					= 28;

	/**
	 * Left, right and bottom are 1 and top is 0.
	 */
	public static final int GlobalViewNodeBorderLeftKey						= 1;
	public static final int GlobalViewNodeBorderRightKey					= 1;
	public static final int GlobalViewNodeBorderTopKey						= 0;
	public static final int GlobalViewNodeBorderBottomKey					= 1;

	public static final int SelectionUpdaterDelayLengthKey		= 300;

	public static final String DefaultName					= "Default";

	public static final String HelpSetNameKey                	= "novellcommon.hs";
	public static final String FindNameIDKey                 	= "findname";
	public static final String FindSortIDKey                 	= "findsort";
	public static final String FilterNameIDKey               	= "filtername";
	public static final String FilterSortIDKey               	= "filtersort";
}
