/*
 * Supplies default settings and English text for console widgets as a ListResourceBundle: paddings
 * and counts as Integer, dialog sizes as Dimension, fonts as Font, and labels and messages as
 * String, each under a string key. The ResourceBundle machinery calls getContents once to build
 * its lookup table, and callers then fetch entries by key. Because the value types are mixed,
 * callers must use getObject and cast for non-string entries; calling getString on a key such as
 * NDateTimeDlgSizeKey throws ClassCastException.
 */
package com.novell.application.console.widgets;

import java.awt.Dimension;
import java.awt.Font;
import java.util.ListResourceBundle;

/**
 * Any locale-specific subclass named with a locale suffix is searched first, and keys it lacks
 * fall back to this class through the bundle parent chain.
 */
public class WidgetResourceBundle extends ListResourceBundle
{
	/**
	 * Each row is a {key, value} pair, and a null key or value would make the bundle fail when it
	 * loads. The {0} and {1} placeholders are meant for java.text.MessageFormat: formatting
	 * invalidEntryPatternKey with 1 and 10 gives "The range entered must be between 1 and 10." The
	 * rangeKey text ends in a space so that a number can be appended.
	 */
	static final private Object[][] contents =
		{
		{ "ButtonLeftExternalPadKey", new Integer(	5) },
		{ "ButtonRightExternalPadKey", new Integer(	5) },
		{ "ButtonTopExternalPadKey", new Integer(	5) },
		{ "ButtonBottomExternalPadKey", new Integer(5) },
		{ "ButtonXInternalPadKey", new Integer(		0) },
		{ "ButtonYInternalPadKey", new Integer(		3) },
		{ "ButtonXGapKey", new Integer(				5) },
		{ "HelpFrameHorizSizeKey", new Integer(		400) },
		{ "HelpFrameVertSizeKey", new Integer(		400) },
		{ "MsgBoxInsetGapKey", new Integer(		10) },
		{ "MsgBoxMaxWidestCharsPerLineKey", new Integer( 50)},
		{ "MsgBoxSpaceBetweenImageAndTextKey", new Integer( 10)},
		{ "MsgBoxSpaceBelowImageKey", new Integer( 20)},
		{ "MsgBoxSpaceAboveButtonsKey", new Integer( 20)},
		{ "NumHelpDocsToCacheKey", new Integer(		3) },
		{ "NListPickerDlgSizeKey", new Dimension (300, 300) },
		{ "MsgBoxMsgFontKey", new Font("SansSerif", Font.PLAIN, 12) },
		{ "MsgBoxButtonFontKey", new Font("SansSerif", Font.PLAIN, 12) },
		{ "NTabbedPaneNormalFontKey", new Font("Dialog", Font.PLAIN, 11) },
		{ "NTabbedPaneSelectFontKey", new Font("Dialog", Font.BOLD, 11) },
		{ "cancelKey", 					"Cancel" },
		{ "closeKey", 					"Close" },
		{ "informationKey", 			"Information" },
		{ "detailsKey", 				"Details..." },
		{ "helpKey", 					"&Help" },
		{ "okKey", 						"OK" },
		{ "yesKey", 					"Yes" },
		{ "noKey", 						"No" },
		{ "contextKey",					"Context:" },
		{ "errorTitleKey",				"Error" },
		{ "treeKey",					"Tree:" },
		{ "WidestCharacterKey",			"W" },
		{ "WordConnectorDelimeterKey",	".\\/-" },
		{ "addKey",						"Add" },
		{ "removeKey",					"Remove" },
		{ "NTabbedPaneLoading", 		"Loading, one moment please..."	},
		{ "totalKey",					"Total:" },
		{ "usedKey",					"Used:" },
		{ "availableKey",				"Available:" },
		{ "invalidEntryKey",			"Invalid Entry" },
		{ "rangeKey",					"This value must be within 1 and " },
		{ "invalidEntryPatternKey", 	"The range entered must be between {0} and {1}." },
		{ "invalidStringLengthKey", 	"The string must be between {0} and {1} characters long." },
		{ "NDateTimeDlgCaptionKey", 	"Select Date and Time" }, 
		{ "NDateTimeDlgSizeKey", 		new Dimension (400, 400) },
		{ "JanuaryKey", 				"January" },
		{ "FebruaryKey", 				"February" },
		{ "MarchKey", 					"March" },
		{ "AprilKey", 					"April" },
		{ "MayKey", 					"May" },
		{ "JuneKey", 					"June" },
		{ "JulyKey", 					"July" },
		{ "AugustKey", 					"August" },
		{ "SeptemberKey", 				"September" },
		{ "OctoberKey", 				"October" },
		{ "NovemberKey", 				"November" },
		{ "DecemberKey", 				"December" },
		{ "sundayCharKey", 				"S" },
		{ "mondayCharKey", 				"M" },
		{ "tuesdayCharKey", 			"T" },
		{ "wednesdayCharKey", 			"W" },
		{ "thursdayCharKey", 			"T" },
		{ "fridayCharKey",	 			"F" },
		{ "saturdayCharKey", 			"S" },
		{ "monthKey", 					"&Month:" },
		{ "yearKey", 					"&Year:" },
		{ "dayKey", 					"Day" },
		{ "timeKey", 					"Time"},
		{ "timeFormatErrorCaptionKey", 	"Time Format Error" },
		{ "timeFormatErrorMessageKey", 	"Invalid format for time.  " +
										"Please re-enter using the correct format as shown below."},
		{ "timeDateFormatErrorCaptionKey", "Incorrect Format" },
		{ "timeDateFormatErrorMessageKey", 	"Invalid format for date or time.  " +
									"Please re-enter using the correct format as shown below."},
		{ "backKey", 					"< &Back"},
		{ "nextKey", 					"&Next >"},
		{ "finishKey", 					"Finish"},
		};

	/**
	 * Returns the shared static array itself, not a copy. ListResourceBundle reads it when
	 * building its table, so later changes to the array are not seen by lookups.
	 */
	public Object[][] getContents()
		{
		return contents;
		}
	}
