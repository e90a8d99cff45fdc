/*
 * Supplies the editor's localizable resources as one fixed table of key-value pairs, served
 * through Java's ResourceBundle machinery. The values are dialog titles and messages, menu and
 * toolbar layouts, labels, tooltips, image file names, sizes, offsets, a font and colors. Nothing
 * here computes anything: the only method hands the table to ListResourceBundle, which indexes it
 * by key and answers getObject and getString lookups. Several message strings carry {0}, {1} and
 * {2} placeholders in java.text.MessageFormat syntax, so a caller must format them with the
 * matching number of arguments before showing them.
 */
package com.novell.application.editor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.ListResourceBundle;

/**
 * Final, so no subclass can extend or override the table. The class name has no locale suffix, so
 * it acts as the base bundle that ResourceBundle.getBundle falls back to for this bundle name when
 * no locale-specific class matches. Not all values are strings. The Integer, Font, Dimension,
 * Insets and Color entries must be fetched with getObject and cast, because getString casts to
 * String and throws ClassCastException for them. For the same reason getStringArray would fail on
 * every entry here.
 */
public final class JEditorResourceBundle extends ListResourceBundle
{
	/**
	 * Each row is a {key, value} pair. ListResourceBundle loads the rows in order into a map, so a
	 * key that appears twice keeps its later value. ABOUT therefore resolves to "About..." and
	 * ABOUT_TITLE to "About File Editor", not to the ConsoleOne texts above them; KEYWORD_COLOR is
	 * red either way. The menu and toolbar lists are space-separated tokens, with "-" tokens
	 * between groups that have no Label or Image entries of their own. Tokens such as OpenDlg
	 * reappear as prefixes of keys like OpenDlgLabel, OpenDlgImage and OpenDlgTooltip. new
	 * Dimension(600,520) means 600 wide by 520 high, Insets(0,0,5,0) pads only the bottom by 5,
	 * and Font style 0 is Font.PLAIN.
	 */
	static private final Object[][] contents =
	{
		{"NAMING_FAILURE", "Naming Failure"},
		{"INVALID_PATTERN", "{0}  is an invalid character.\n\nPlease retry this operation with a valid file name."},
		
		//  About C1

		{"ABOUT", "About ConsoleOne..."},
		{"ABOUT_TITLE", "About ConsoleOne"},
		{"COPYRIGHT_TEXT1", "Copyright (c) 1998 Example Vendor, Inc." },
		{"COPYRIGHT_TEXT2", "Portions Copyright 1998 Moondog Software" },
		{"COPYRIGHT_TEXT3", "Portions Copyright 1998 Objectspace" },
		{"COPYRIGHT_TEXT4", "All rights reserved."},
		{"SUPPORT_URL_TEXT", "www.vendor.example/ConsoleOne"},
		{"RELEASE_VER_TEXT", "Version 1.0" },
		{"OK_BTTN", "   OK   " },
		{"ABOUT_HEIGHT", new Integer(100)},
		{"ABOUT_WIDTH", new Integer(320)},
		{"BUTTON_LEFT", new Integer(134)},
		{"BUTTON_TOP", new Integer(286)},
		{"TEXT_LEFT", new Integer(18)},
		{"TEXT_TOP", new Integer(124)},

		//  File Editor

		{"READ_ERR", "Read Error"},
		{"READ_EXCEPTION", "An error was encountered in reading this file.\n\nIt may have an unknown format or is corrupt."},
		{"WRITE_ERR", "Write Error"},
		{"WRITE_EXCEPTION", "An error was encountered in writing this file.\n\nThe document was not saved."},
		{"CANT_WRITEOVER_READONLY_PATTERN", "{0}  already exists and is read only. You do not have rights to overwrite it." },
		{"TITLEBAR_READONLY_PATH_PATTERN", "{0} [Read-Only]"},
		{"READONLY_TITLE", "Read-only File"},
		{"READONLY_PATTERN", "{0}  is specified as read-only. You may edit the document, but you must save it with a new name.\n\nDo you wish to continue?" },
		{"FILE_OPEN_ERR", "File Open Error"},
		{"FILE_DOESNT_EXIST_PATTERN", "{0}  does not exist."},
		{"CANCEL", "Cancel"},
		{"OPEN", "Open..."},
		{"SAVE", "Save"},
		{"SAVEAS", "Save As..."},
		{"NEW", "New Editor"},
		{"CREATE_FILE", "\"{0}\" does not exist.\n\nWould you like to create it?" },
		{"CLOSE", "Close"},
		{"EXIT", "Exit"},
		{"FIND_TITLE", "Find" },
		{"GOTO_TITLE", "Go to Line" },
		{"SETTINGS_TITLE", "Settings"},
		{"FIND_LABEL", "&Find:"},
		{"GOTO_LABEL", "&Line number:"},
		{"SETTINGS", "Settings..."},
		{"LINES", "&Show Lines"},
		{"MATCH_CASE", "&Match Case"},
		{"NUMBERS", "Sh&ow Line Numbers"},
		{"HICOMMENTS", "H&ighlight Comments"},
		{"HIKEYWORDS", "Highlight Keywords"},
		{"NEXT", "&Next"},
		{"PREV", "&Prev"},
		{"OVERWRITE", "Overwrite"},
		{"INSERT", "Insert     "},
		{"RECORD", "Recording Macro..."},
		{"DEFAULT_COL", "0             " },
		{"DEFAULT_LINE", "0                        " },
		{"DEFAULT_TITLE", "[Untitled]"},
		{"DOCNAME", "Document Name:"},
		{"LINE", "Line:  " },
		{"COL", "Char: "},
		{"LINE_OF_LINES_PATTERN", "{0} of {1}" },
		{"POS_PATTERN","Char:  {0}    Line:  {1} of {2}"},
		{"EDITOR_TITLE", "NetWare 5 System Files Editor"},
		{"OK", "     OK     "},
		{"HELP", "&Help"},
		{"ABOUT", "About..."},
		{"ABOUT_TITLE", "About File Editor" },
		{"ZOOM", "&Zoom:"},
		{"REFERENCE_CHARACTER", "W" },
		{"STOP_MACRO_RECORD", "Stop Macro Recording..." },
		{"START_MACRO_RECORD", "Start Macro Recording"},
		{"EXIT_EDITOR", "Exit Editor" },
		{"SAVE_DOC_QUERY", "This document has been modified.\n\nDo you want to save the current document?" },
		{"SAVE_DOCBEFOREOPEN_QUERY", "This document has been modified.\n\nDo you want to save the current document before opening a new document?" },
		{"CLOSE_DOC", "Close Document"},
		{"OPEN_DOC", "Open Document"},
		{"MACRO_DLG_CAPTION", "Select Macro"},
		{"SPECIFY_MACRO_NAME", "Specify Macro Name" },
		{"DEFAULT_MACRO_FILE_EXT", "*.txt"},
		{"HELP_CONTENTS_FILE", "help\\en_US\\Novell_JEditor\\editortoc.html" },
		{"SETTINGS_HELP_FILE", "settings.html"},

		// fonts
		{"DEFAULT_EDITOR_FONT", new Font("Monospaced", 0, 12) },


		{"DEFAULT_COL_LABEL_WIDTH","          "},
		{"DEFAULT_LINE_LABEL_WIDTH","                                      "},
		{"GAP_AFTER_INSERT","      "},
		{"MSG_LABEL_PADDING", "                                                                                   "},

		// Menu Bar for the Regular Edit Dialog
		{"MENU_BAR","File Edit Search Tools Help" },
		{"SIMPLE_MENU_BAR", "Edit Search Tools" },

		{"TOOL_BAR","NewEditor OpenDlg Save Close - Cut Copy Paste - FindDlg GotoDlg"},
		{"SIMPLE_TOOL_BAR", "Cut Copy Paste - FindDlg GotoDlg"},

		// Tooltips
		{"NewEditorTooltip","Launch a new editor"},
		{"OpenDlgTooltip","Open an existing document"},
		{"CloseTooltip","Close the current document"},
		{"ExitTooltip","Quit editor"},
		{"SaveTooltip","Save the current document"},
		{"SaveAsDlgTooltip","Save current document with a different name"},
		{"CutTooltip","Move selection to clipboard"},
		{"CopyTooltip","Copy selection to clipboard"},
		{"PasteTooltip","Paste clipboard to selection"},
		{"FindDlgTooltip","Search for words in the document"},
		{"GotoDlgTooltip","Go to a specified line in the document"},
		{"SettingsTooltip","Change editor settings"},
		{"HelpTooltip","View editor help contents"},
		{"ContentsDlgTooltip","View editor help contents"},


	// File menu & its submenus
        {"File", "NewEditor OpenDlg Close - Save SaveAsDlg - Exit"},
        {"FileLabel", "&File"},
        {"OpenDlgLabel",      "&Open...     (Ctrl + O)"},
        {"OpenDlgImage",       "open.gif"},
        {"NewEditorLabel",      "&New Editor"},
        {"NewEditorImage",       "new.gif"},
        {"CloseLabel",      "&Close"},
        {"CloseImage",       "close.gif"},
        {"SaveLabel",      "&Save         (Ctrl + S)"},
        {"SaveImage",       "save.gif"},
        {"SaveAsDlgLabel",      "Save &As..."},
        {"SaveAsDlgImage",       "saveas.gif"},
        {"ExitLabel",      "&Exit"},
        {"ExitImage",       "exit.gif"},

	// Edit menu & its submenus
	{"Edit", "Undo Redo - Cut Copy Paste - DeleteChar SelectAll"},
	{"Simple_Edit", "Undo Redo - Cut Copy Paste - DeleteChar SelectAll"},
	{"EditLabel", "&Edit"},
	{"UndoLabel",      "&Undo     (Ctrl+Z)"},
        {"UndoImage",       "undo.gif"},
        {"RedoLabel",      "&Redo     (Ctrl+Shift+Z)"},
        {"RedoImage",       "redo.gif"},
	// EDIT Cut,Copy & Paste
        {"CutLabel",      "Cu&t         (Ctrl + X)"},
        {"CutImage",       "cut.gif"},
        {"CopyLabel",      "&Copy      (Ctrl + C)"},
        {"CopyImage",       "copy.gif"},
        {"PasteLabel",      "&Paste     (Ctrl + V)"},
        {"PasteImage",       "paste.gif"},

        {"DeleteCharLabel",      "&Delete    (Del)"},
        {"DeleteCharImage",       "delete.gif"},
        {"SelectAllLabel",      "Se&lect All    (Ctrl + A)"},
        {"SelectAllImage",       "selectAll.gif"},


	// Search menu & its submenus
        {"Search", "FindDlg FindAgain GotoDlg"},
	{"Simple_Search", "FindDlg FindAgain GotoDlg"},
        {"SearchLabel",      "&Search"},
        {"SearchImage",       "find.gif"},
        {"FindDlgLabel",      "&Find...                (Ctrl + F)"},
        {"FindDlgImage",       "find.gif"},
        {"FindAgainLabel",      "Find &Again        (F3)"},
        {"FindAgainImage",       "find.gif"},
        {"GotoDlgLabel",      "&Go to Line...     (Ctrl + G)"},
        {"GotoDlgImage",       "goto.gif"},

	// Tools menu & its submenus
        {"Tools", "SettingsDlg - MacroDlg RecordMacro"},
	{"Simple_Tools", "SettingsDlg"},
        {"ToolsLabel",      "&Tools"},
        {"SettingsDlgLabel",      "&Settings..."},
        {"SettingsDlgImage",       "settings.gif"},
        {"MacroDlgLabel", "&Run Macro...     (Ctrl + M)" },
        {"MacroDlgImage", "runMacro.gif"},
	{"RecordMacroLabel",      "&Start Macro Recording"},
        {"RecordMacroImage",       "startRecordMacro.gif"},

	// Help menu & its submenus
	{"Help", "ContentsDlg AboutDlg"},
	{"HelpLabel", "&Help"},
        {"HelpImage",       "help.gif"},
        {"ContentsDlgLabel",      "&Contents"},
        {"ContentsDlgImage",       "help.gif"},
        {"AboutDlgLabel",      "&About..."},
        {"AboutDlgImage",       "about.gif"},

	// common information: editor dlg sizes, colors etc.

	{"EDITOR_SIZE", new Dimension(600,520) },	// Size of JEditor frame
 	{"FIND_DLG_SIZE", new Dimension(320,140) },
 	{"COPYRIGHT_DLG_SIZE", new Dimension(650,450) },
	{"RELEASENOTES_DLG_SIZE", new Dimension(800,400) },
 	{"SUPPORT_DLG_SIZE", new Dimension(420,170) },
	{"GOTO_DLG_SIZE", new Dimension(250,115) },
	{"SETTINGS_DLG_SIZE", new Dimension(320,180) },
	{"TEST_SETTINGS_DLG_SIZE", new Dimension(320,245) },
	{"BORDER_GAP", new Integer(5) },

	// New frame offset
	{"NEWFRAME_X_OFFSET", new Integer(20) },
	{"NEWFRAME_Y_OFFSET", new Integer(20) },

	{"BUTTON_INSETS", new Insets(0,0,5,0)},


	{"CARET_WIDTH", new Integer(7) },
	{"CARET_HEIGHT",new Integer(2) },

	{"MARGIN_WIDTH_IN_CHARS",new Integer(5) },
	{"CHARS_PER_TAB",new Integer(3) },

	{"NETWARE_CHARS_PER_LINE",new Integer(512) },
	{"MAX_CHARS_PER_LINE",new Integer(1024) },	// max line length

	{"LINE_WIDTH",new Integer(1) },
	{"DLG_TEXTFIELD_BUTTON_GAP",new Integer(10) },

	{"ABOUT_SPLASH_WIDTH", new Integer(416) },
	{"ABOUT_SPLASH_HEIGHT", new Integer(253) },

	{"FIND_TEXTFIELD_CHARLENGTH", new Integer(25) },
	{"GOTO_TEXTFIELD_CHARLENGTH", new Integer(12) },

	{"HORIZONTAL_EDITOR_TILE", new Integer(20) },
	{"VERTICAL_EDITOR_TILE", new Integer(22) },


	// images
	{"OPEN_IMAGE", "open.gif" },
	{"SAVE_IMAGE", "save.gif" },
	{"SAVEAS_IMAGE", "saveas.gif" },
	{"NEW_IMAGE", "new.gif" },
	{"CLOSE_IMAGE", "close.gif" },
	{"EXIT_IMAGE", "exit.gif" },
	{"FIND_IMAGE", "find.gif" },
	{"SETTINGS_IMAGE", "settings.gif" },
	{"HELP_IMAGE", "help.gif" },
	{"ABOUT_IMAGE", "about.gif" },
	{"ABOUTSPLASH_IMAGE", "AboutSplash.gif" },

	{"LINE_COLOR", new Color(190,230,250) },
	{"MARGIN_LINE_COLOR", new Color(220,160,150) },

	{"KEYWORD_COLOR", Color.red  },
	{"COMMENT_COLOR", Color.red },
	{"TEXT_COLOR", Color.black   },
	{"BACKGROUND_COLOR", Color.white},
	{"READONLY_BACKGROUND_COLOR", Color.lightGray},
	{"SELECT_COLOR", Color.yellow },
	{"LINENUM_COLOR", Color.blue },
	{"KEYWORD_COLOR", Color.red },
	{"CARET_COLOR", Color.red }
};

/**
 * Returns the static array itself rather than a copy, so every instance of this bundle reads the
 * same rows. ListResourceBundle calls this method when a key is first looked up, builds its lookup
 * map from the result and keeps that map, so later lookups through the same instance do not read
 * the array again. A null key or value in any row would make that load throw NullPointerException,
 * so every row here supplies both.
 */
public  Object[][] getContents() { return contents; }


}
