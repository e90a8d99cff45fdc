/*
 * Provides the default layout metrics, fonts, sizes, button labels, image file names and message
 * patterns used by the common UI dialogs. Values are a mix of Integer, Dimension, Font and String
 * objects, all served through ListResourceBundle's key lookup. A caller must know the type stored
 * under each key and fetch it with getObject plus a cast. Using getString on a non-String value
 * throws ClassCastException.
 */
package com.novell.admin.common.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.util.ListResourceBundle;

/**
 * Keys mix several naming styles, some ending in Key and some not, so lookups must use each key
 * exactly as written.
 */
public class CommonResourceBundle extends ListResourceBundle
{
	/**
	 * The base class calls this once to build its lookup map, and that map then answers every key
	 * query.
	 */
	public Object [][] getContents()
	{
		// Returns the static table itself, shared by all instances of this bundle.
		return contents;
	}
	
	/**
	 * The numeric entries are plain pixel counts, character counts or a cache count. For example,
	 * the four ButtonExternalPad values put 5 on every side of a button. Entries whose values
	 * contain {0} and {1} are java.text.MessageFormat patterns that need their arguments filled in
	 * before display. rangeKey ends in "and " with a trailing space, so a caller must append the
	 * upper bound. The Java literal for WordConnectorDelimeterKey yields four characters: period,
	 * backslash, slash and hyphen. Some labels contain '&', which is stored as part of the string.
	 * The day initials repeat values ("T", "S") under distinct keys, and that is allowed. Image
	 * entries hold only file names.
	 */
	private static final Object[][] contents =
	{
		{"ButtonLeftExternalPadKey", new Integer(5)},
		{"ButtonRightExternalPadKey", new Integer(5)},
		{"ButtonTopExternalPadKey", new Integer(5)},
		{"ButtonBottomExternalPadKey", new Integer(5)},
		{"ButtonXInternalPadKey", new Integer(0)},
		{"ButtonYInternalPadKey", new Integer(3)},
		{"ButtonXGapKey", new Integer(5)},
		{"HelpFrameHorizSizeKey", new Integer(400)},
		{"HelpFrameVertSizeKey", new Integer(400)},
		{"MsgBoxInsetGapKey", new Integer(10)},
		{"MsgBoxMaxWidestCharsPerLineKey", new Integer(30)},
		{"MsgBoxSpaceBetweenImageAndTextKey", new Integer(10)},
		{"MsgBoxSpaceBelowImageKey", new Integer(20)},
		{"MsgBoxSpaceAboveButtonsKey", new Integer (20)},
		{"NumHelpDocsToCacheKey", new Integer(3)},
		{"NListPickerDlgSizeKey", new Dimension(300, 300)},
		{"MsgBoxMsgFontKey", new Font("SansSerif", Font.PLAIN, 12)},
		{"MsgBoxButtonFontKey", new Font("SansSerif", Font.PLAIN, 12)},
		{"NListPickerDlgFontKey", new Font("Dialog", Font.PLAIN, 12)},
		{"cancelKey", "Cancel"},
		{"closeKey", "Close"},
		{"informationKey", "Information"},
		{"detailsKey", "Details..."},
		{"helpKey", "&Help"},
		{"okKey", "OK"},
		{"yesKey", "Yes"},
		{"noKey", "No"},
		{"contextKey", "Context:"},
		{"errorTitleKey", "Error"},
		{"treeKey", "Tree:"},
		{"WidestCharacterKey", "W"},
		{"WordConnectorDelimeterKey", ".\\/-"},
		{"addKey", "&Add..." },
		{"removeKey", "&Remove" },
		{"totalKey", "Total:" },
		{"usedKey", "Used:" },
		{"availableKey", "Available:" },
		{"errorImage", "ErrorAnim.gif"},
		{"warnImage", "WarnAnim.gif"},
		{"infoImage", "InfoAnim.gif"},
		{"questionImage", "question.gif"},
		{"confirmImage", "ConfirmAnim.gif" },
		{"invalidTreeMsgKey", "Please select a valid NDS tree"},
		{"setContextCaptionKey", "Set Context"},
		{"selectTreeCaptionKey", "Select Tree"},
		{"invalidEntryKey", "Invalid Entry"},
		{"rangeKey", "This value must be within 1 and "},
		{"invalidEntryPatternKey", "The range entered must be between {0} and {1}."},
		{"invalidStringLengthKey", "The string must be between {0} and {1} characters long."},
		{"NDateTimeDlgCaptionKey", "Select Date and Time"},
		{"NDateTimeDlgSizeKey", new Dimension(400, 400)},
		{"JanuaryKey", "January"},
		{"FebruaryKey", "February"},
		{"MarchKey", "March"},
		{"AprilKey", "April"},
		{"MayKey", "May"},
		{"JuneKey", "June"},
		{"JulyKey", "July"},
		{"AugustKey", "August"},
		{"SeptemberKey", "September"},
		{"OctoberKey", "October"},
		{"NovemberKey", "November"},
		{"DecemberKey", "December"},
		{"sundayCharKey", "S"},
		{"mondayCharKey", "M"},
		{"tuesdayCharKey", "T"},
		{"wednesdayCharKey", "W"},
		{"thursdayCharKey", "T"},
		{"fridayCharKey", "F"},
		{"saturdayCharKey", "S"},
		{"monthKey", "Month:"},
		{"yearKey", "Year:"},
		{"dayKey", "Day"},
		{"timeKey", "Time"},
		{"hourUpImageKey", "DoubleRightArrow.gif"},
		{"hourDownImageKey", "DoubleLeftArrow.gif"},
		{"minuteUpImageKey", "RightArrow.gif"},
		{"minuteDownImageKey", "LeftArrow.gif"},
		{"timeFormatErrorCaptionKey", "Time Format Error"},
		{"timeFormatErrorMessageKey", "Invalid format for time.  "+
											"Please re-enter using the correct format as shown below."},
		{"timeDateFormatErrorCaptionKey", "Incorrect Format"},
		{"timeDateFormatErrorMessageKey", "Invalid format for date or time.  "+
											"Please re-enter using the correct format as shown below."},
		{"backKey", "<<Back"},
		{"nextKey", "Next>>"},
		{"finishKey", "Finish"},
		{"selectObjectDlgCaptionKey", "Properties of Multiple Objects"},
		{"selectObjectDlgInfoKey", "Select an object class to modify."},
		{"listHeaderKey", "&Available classes:"},
		{"changesAppliedToKey", "&Changes will be applied to the following objects:"},
		{"totalObjectsKey", "Total objects:"},
		{"noMembersForMODKey", "You must have at least one object selected in order " + "to perform this operation."},
		{"modProgressDlgTitleKey", "Update Objects"},
		{"updatingKey", "Updating: "},
		{"updateCountKey", "{0} of {1} objects modified."},
		{"unableToUpdateAllKey", "Changes were not applied to all the objects."},
		{"changesVetoedKey", "Another snapin has vetoed the changes to the objects."},
		{"errorOccurredKey", "An error occurred while updating: {0}"},
		{"vetoOccurredKey", "Another snapin has vetoed the change to: {0}"},
		{"unknownOccurredKey", "An unknown error has occurred while updating: {0}"},
		{"SPIMsgKey", "Error Message"}
	};
}
