/*
 * Supplies the display strings and a few layout values that the attribute editors look up by key,
 * for example dialog labels, access-right names, network-address field captions, validation
 * messages, and fonts, insets and gaps for the hex view. As a ListResourceBundle it serves as the
 * base bundle, so ResourceBundle.getBundle falls back to it when no locale-specific variant
 * overrides a key. The only moving part is getContents, which hands the table below to the
 * ListResourceBundle machinery. That machinery builds its key map on first lookup.
 */
package com.novell.admin.common.editors;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.ListResourceBundle;

/**
 * The EditorsResourceBundle.java is a collection file that stores the
 * values for all editors eg. The IP Editor or the NetAddress editor.
 */

public class EditorsResourceBundle extends ListResourceBundle
{
	/**
	 * Each row is a key and its value. Keys must be non-null and values non-null, or the first
	 * lookup throws NullPointerException. String values can be read with getString. The Dimension,
	 * Insets, Font and Integer values must be read with getObject and cast; getString on them
	 * throws ClassCastException. For example, ACL_DLG_SIZE is 300 wide and 400 high, and
	 * HEX_CANVAS_INSETS is top 10, left 2, bottom 5, right 2. These objects are shared by every
	 * lookup, so callers should not mutate them. INVALID_EDITOR_RANGE carries {0} and {1}
	 * placeholders, so it needs MessageFormat substitution before display.
	 */
	private static final Object[][] contents = {
		{ "MESSAGE_BOX_ERR",                "Error"},
		{ "MESSAGE_BOX_WARNING",			"Warning"},
		{ "MESSAGE_BOX_EXCEPTION",			"Exception"},
		{ "EX_ED_DLG",                      "Extended Editor Dialog"},
		{ "OK_BUTTON",                      "Ok"},
		{ "CANCEL_BUTTON",                  "Cancel"},
		{ "HELP_BUTTON",                    "&Help"},
		{ "CANT_READ",                      "Cannot Read"},
		{ "CANT_READ_STREAM",                     "Unable to read this stream; format unknown."},
		{ "TRUE_CHOICE",                    "true"},
		{ "FALSE_CHOICE",                   "false"},
		{ "FLAT_BROWSER_BUTTON",            "fb"},
		{ "ACL_SUBJECT_NAME",         			 "Subject Name"},
		{ "ACL_PROTECTED_ATTR_NAME",         "Protected Attr Name"},
		{ "ACL_PRIVILEGES",          	 	 "Privileges"},
		{ "ADD_ENTRY_RIGHT",		 	 	 "Add"},
		{ "BROWSE_ENTRY_RIGHT",                 "Browse"},
		{ "DELETE_ENTRY_RIGHT",                 "Delete"},
		{ "RENAME_ENTRY_RIGHT",                 "Rename"},
		{ "SUPERVISOR_RIGHT",                   "Supervisor"},
		{ "ADD_SELF_ATTRIBUTE_RIGHT",		"Add Self"},
		{ "COMPARE_ATTRIBUTE_RIGHT",		"Compare"},
		{ "READ_ATTRIBUTE_RIGHT",                    "Read"},
		{ "WRITE_ATTRIBUTE_RIGHT",                   "Write"},
		{ "INHERITANCE_RIGHT",                 "Inheritance"},
		{ "NET_ADDRESS",                    "NetAddress"},
		{ "NET_ADDRESS_TYPE",               "NetAddress Type"},
		{ "NET_ADDRESS_BLOCKID",            "BlockID (3 bytes):"},
		{ "NET_ADDRESS_PUID",               "PUID (5 bytes):"},
		{ "NET_ADDRESS_IP",                 "IP"},
		{ "NET_ADDRESS_IPX",                "IPX"},
		{ "NET_ADDRESS_IPX_NETWORK",        "Network (4 bytes):"},
		{ "NET_ADDRESS_IPX_NODE",           "Node (6 bytes):"},
		{ "NET_ADDRESS_IPX_SOCKET",         "Socket (2 bytes):"},
		{ "NET_ADDRESS_OSI",                "OSI"},
		{ "NET_ADDRESS_APPLETALK",          "AppleTalk"},
		{ "NET_ADDRESS_SDLC",               "SDLC"},
		{ "NET_ADDRESS_SDLC_CUA",           "CUA (2 bytes):"},
		{ "NET_ADDRESS_OTHER",              "type_"},
		{ "NET_ADDRESS_ET",                 "Ethernet/Tokenring"},
		{ "NET_ADDRESS_ET_SAP",             "SAP (2 bytes):"},
		{ "NET_ADDRESS_UDP",                "UDP"},
		{ "NET_ADDRESS_TCP",                "TCP"},
		{ "NET_ADDRESS_TU_PORT",            "Port:"},
		{ "NET_ADDRESS_TU_ADDRESS",         "IP Address:"},
		{ "ACL_DLG_SIZE",                   new Dimension(300,400)},
		{ "NET_ADDRESS_APPLETALK_BEGIN",    "Network Begin:"},
		{ "NET_ADDRESS_APPLETALK_END",      "Network End:"},
		{ "NET_ADDRESS_APPLETALK_H_TYPE",   "Hardware Type:" },
		{ "NET_ADDRESS_APPLETALK_H_ADDR",   "Hardware Address:" },
		{ "APPLETALK_HTYPE_THREE",          "Type 3" },
		{ "APPLETALK_HTYPE_FOUR",           "Type 4" },
		{ "APPLETALK_HTYPE_FIVE",           "Type 5" },
		{ "APPLETALK_HTYPE_SIX",            "Type 6" },
		{ "HEX_ADDRESS_LABEL",              "Address" },
		{ "HEX_HEX_LABEL",                  "Hex" },
		{ "HEX_ASCII_LABEL",                "Ascii" },
		{ "HEX_DATA_SIZE",                  "Data Size: " },
		{ "HEX_OFFSET_DEC",                 "Offset Dec: " },
		{ "HEX_OFFSET_HEX",                 "Offset Hex: " },
		{ "HEX_MODE",                       "Mode: " },
		{"EX_ED_NOTATION",                  "..."},
		{"ATTR_BOUNDS_BEGIN",               "Bounds: ["},
		{"ATTR_BOUNDS_END",               	"]"},
		{"ATTR_BOUNDS_SEPARATOR",       	","},
		{"ATTR_BOUNDS_LOWER",       	    " [Lower Bounds = "},
		{"ATTR_BOUNDS_UPPER",      			"Upper Bounds = "},
		{"ATTR_BOUNDS_NONE",      			"No Bounds"},
		{"CHAR_COUNT",      			    "Character Count: "},
		{"EXTENDED_CHAR",      			    ". . . "},
		{"EDITOR_SCOPE_DESCRIPTION",        "Editor"},
		{"VALUE_OUT_OF_BOUNDS",        		"Editor Value out of bounds"},
		{"INVALID_SUBJECT_NAME",       		"Subject Name does not exist" },
		{"INVALID_DIST_NAME",        		"Distinguished Name does not exist" },
		{"INVALID_IP_ADDRESS",        		"The value must be within 0 and 255"},
		{"INVALID_PORT_ADDRESS",       		"The value must be within 0 and 65535" },
		{"COMPONENT_CREATION_EXCEPTION",    "Editor has invalid data" },
		{"NO_PARENT_CONTAINER",             "Unable to get parent container" },
		{"CLASS_LOCATION_EXCEPTION",        "Unable to locate class file" },
		{"INVALID_EDITOR_VALUE",            "Editor has invalid characters" },
		{"INVALID_EDITOR_RANGE",            "The range entered must be between {0} and {1}."},

		{ "HEX_CANVAS_INSETS",              new Insets(10, 2, 5, 2) },
		{ "HEX_CANVAS_FONT_LARGE",          new Font("Monospaced", Font.PLAIN, 12) },
		{ "HEX_CANVAS_FONT_SMALL",          new Font("Monospaced", Font.PLAIN, 10) },

		{ "ROW_LAYOUT_H_GAP",               new Integer(5)},
		{ "IPX_V_GAP",                      new Integer(15)},
		{ "SDLC_V_GAP",                     new Integer(15)},
		{ "ET_V_GAP",                       new Integer(15)},
		{ "IP_V_GAP",                       new Integer(15)},
		{ "APPLETALK_V_GAP",                new Integer(10)},
		{ "HEX_FONT_CUTOFF",                new Integer(1000)}
	};

	/**
	 * ListResourceBundle calls this to load the lookup map, so it must return every key this
	 * bundle defines.
	 */
	public Object[][] getContents()
	{
		// Returns the one static array itself rather than a copy, so every bundle instance sees
		// the same rows.
		return contents;
	}
}
