/*
 * Supplies the message box's padding and sizing integers, fonts, button labels, image file names
 * and image folder path as a list-based resource bundle. Integer and Font entries must be read
 * with getObject and cast, while labels and names come back through getString.
 */
package com.novell.utility.nmsgbox;

import java.awt.Font;
import java.util.ListResourceBundle;

/**
 *	ResourceBundle for the message box.
 */
public class NMsgBoxResourceBundle extends ListResourceBundle
{
	public Object[][] getContents()
	{
		// Returns the shared static array itself, not a copy.
		return contents;
	}

	/**
	 * Button labels keep their ampersand inside the returned string. WordConnectorDelimeterKey
	 * holds four single characters, where the literal's doubled backslash stands for one
	 * backslash. The warnImageKey and warnAllImageKey entries name the same file.
	 */
	private static final Object[][] contents =
	{
		{"ButtonLeftExternalPadKey",new Integer(5)},
		{"ButtonRightExternalPadKey",new Integer(5)},
		{"ButtonTopExternalPadKey",new Integer(5)},
		{"ButtonBottomExternalPadKey",new Integer(5)},

		{"ButtonXInternalPadKey",new Integer(5)},
		{"ButtonYInternalPadKey",new Integer(2)},

		{"ButtonXGapKey",new Integer(5)},

		{"HelpFrameHorizSizeKey",new Integer(400)},
		{"HelpFrameVertSizeKey",new Integer(400)},

		{"MsgBoxInsetGapKey",new Integer(10)},
		{"MsgBoxMaxWidestCharsPerLineKey",new Integer(30)},
		{"MsgBoxMaxWidestCharsPerTitleKey",new Integer(48)},
		{"MsgBoxSpaceBetweenImageAndTextKey",new Integer(5)},
		{"MsgBoxSpaceBelowImageKey",new Integer(20)},
		{"MsgBoxSpaceAboveButtonsKey",new Integer(20)},

		{"NumHelpDocsToCacheKey",new Integer(3)},

		// Standard Java fonts.
		{"MsgBoxMsgFontKey",new Font("SansSerif",Font.PLAIN,12)},
		{"MsgBoxButtonFontKey",new Font("SansSerif",Font.PLAIN,12)},

		{"okKey","O&K"},
		{"yesKey","&Yes"},
		{"noKey","&No"},
		{"yesAllKey","Yes &All"},
		{"noAllKey","N&o All"},
		{"cancelKey","&Cancel"},
		{"closeKey","C&lose"},
		{"detailsKey","&Details..."},

		{"ignoreKey","&Ignore"},
		{"ignoreAllKey","I&gnore All"},
		{"promptKey","&Prompt"},

		{"WidestCharacterKey","W"},

		{"WordConnectorDelimeterKey",".\\/-"},

		{"errorImageKey","ErrorAnim.gif"},
		{"warnImageKey","WarnAnim.gif"},
		{"warnAllImageKey","WarnAnim.gif"},
		{"infoImageKey","InfoAnim.gif"},
		{"confirmImageKey","ConfirmAnim.gif"},
		{"imageLocationKey", "/com/novell/utility/nmsgbox/images/"}
	};
}
