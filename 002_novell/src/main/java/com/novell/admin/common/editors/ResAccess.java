/*
 * Gives static, keyed access to one localized resource bundle for the editors package. The bundle
 * is loaded once, when the class initializes, and is held in a single shared field. Each
 * constant's value is its own name and serves as a lookup key. The accessors all delegate to that
 * bundle and differ only in the type they cast the stored value to, so a caller must pick the
 * accessor that matches the type stored under the key.
 */
package com.novell.admin.common.editors;

import java.awt.Dimension;
import java.awt.Font;
import java.util.ResourceBundle;

/**
 * Every member is static, so the class is used without creating instances; being final, it cannot
 * be subclassed.
 */
public final class ResAccess
{
	
	/**
	 * Loaded with the default locale when the class initializes. If no bundle with this base name
	 * can be found, getBundle throws MissingResourceException, which surfaces as an initialization
	 * error on the first use of the class, so no accessor can run without the bundle. This is the
	 * only state shared by the methods below.
	 */
	private static final ResourceBundle res = ResourceBundle.getBundle(new String("com.novell.admin.common.editors.EditorsResourceBundle"));
	
	/**
	 * Each key constant holds a string equal to its own name, so passing the constant and passing
	 * the literal give the same lookup; for example, the SDLC address editor passes
	 * "NET_ADDRESS_SDLC_CUA" directly as a literal. A key absent from the bundle makes any
	 * accessor here throw MissingResourceException.
	 */
	public static final String MESSAGE_BOX_ERR = "MESSAGE_BOX_ERR";	
	public static final String MESSAGE_BOX_WARNING = "MESSAGE_BOX_WARNING";	
	public static final String MESSAGE_BOX_EXCEPTION = "MESSAGE_BOX_EXCEPTION";	
	public static final String EX_ED_DLG = "EX_ED_DLG";	
	public static final String OK_BUTTON = "OK_BUTTON";	
	public static final String CANCEL_BUTTON = "CANCEL_BUTTON";	
	public static final String CANT_READ_STREAM = "CANT_READ_STREAM";	
	public static final String HELP_BUTTON = "HELP_BUTTON";
	public static final String TRUE_CHOICE = "TRUE_CHOICE";
	public static final String FALSE_CHOICE = "FALSE_CHOICE";
	public static final String FLAT_BROWSER_BUTTON = "FLAT_BROWSER_BUTTON";
	public static final String ACL_SUBJECT_NAME = "ACL_SUBJECT_NAME";
	public static final String ACL_PROTECTED_ATTR_NAME = "ACL_PROTECTED_ATTR_NAME";
	public static final String ACL_PRIVILEGES = "ACL_PRIVILEGES";
	public static final String ACL_DLG_SIZE = "ACL_DLG_SIZE";
	public static final String ADD_ENTRY_RIGHT = "ADD_ENTRY_RIGHT";
	public static final String BROWSE_ENTRY_RIGHT = "BROWSE_ENTRY_RIGHT";
	public static final String DELETE_ENTRY_RIGHT = "DELETE_ENTRY_RIGHT";
	public static final String RENAME_ENTRY_RIGHT = "RENAME_ENTRY_RIGHT";
	public static final String SUPERVISOR_RIGHT = "SUPERVISOR_RIGHT";
	public static final String ADD_SELF_ATTRIBUTE_RIGHT = "ADD_SELF_ATTRIBUTE_RIGHT";
	public static final String COMPARE_ATTRIBUTE_RIGHT = "COMPARE_ATTRIBUTE_RIGHT";
	public static final String READ_ATTRIBUTE_RIGHT = "READ_ATTRIBUTE_RIGHT";
	public static final String WRITE_ATTRIBUTE_RIGHT = "WRITE_ATTRIBUTE_RIGHT";
	public static final String INHERITANCE_RIGHT = "INHERITANCE_RIGHT";
	public static final String NET_ADDRESS = "NET_ADDRESS";
	public static final String NET_ADDRESS_TYPE = "NET_ADDRESS_TYPE";
	public static final String NET_ADDRESS_BLOCKID = "NET_ADDRESS_BLOCKID";
	public static final String NET_ADDRESS_PUID = "NET_ADDRESS_PUID";
	public static final String NET_ADDRESS_IP = "NET_ADDRESS_IP";
	public static final String NET_ADDRESS_IPX = "NET_ADDRESS_IPX";
	public static final String NET_ADDRESS_IPX_NETWORK = "NET_ADDRESS_IPX_NETWORK";
	public static final String NET_ADDRESS_IPX_NODE = "NET_ADDRESS_IPX_NODE";
	public static final String NET_ADDRESS_IPX_SOCKET = "NET_ADDRESS_IPX_SOCKET";
	public static final String NET_ADDRESS_OSI = "NET_ADDRESS_OSI";
	public static final String NET_ADDRESS_APPLETALK = "NET_ADDRESS_APPLETALK";
	public static final String NET_ADDRESS_SDLC = "NET_ADDRESS_SDLC";
	public static final String NET_ADDRESS_SDLC_CUA = "NET_ADDRESS_SDLC_CUA";
	public static final String NET_ADDRESS_OTHER = "NET_ADDRESS_OTHER";
	public static final String NET_ADDRESS_ET = "NET_ADDRESS_ET";
	public static final String NET_ADDRESS_ET_SAP = "NET_ADDRESS_ET_SAP";
	public static final String NET_ADDRESS_UDP = "NET_ADDRESS_UDP";
	public static final String NET_ADDRESS_TCP = "NET_ADDRESS_TCP";
	public static final String NET_ADDRESS_TU_PORT = "NET_ADDRESS_TU_PORT";
	public static final String NET_ADDRESS_TU_ADDRESS = "NET_ADDRESS_TU_ADDRESS";
	public static final String NET_ADDRESS_APPLETALK_BEGIN = "NET_ADDRESS_APPLETALK_BEGIN";
	public static final String NET_ADDRESS_APPLETALK_END = "NET_ADDRESS_APPLETALK_END";
	public static final String NET_ADDRESS_APPLETALK_H_TYPE = "NET_ADDRESS_APPLETALK_H_TYPE";
	public static final String NET_ADDRESS_APPLETALK_H_ADDR = "NET_ADDRESS_APPLETALK_H_ADDR";
	public static final String CANT_READ = "CANT_READ";
	public static final String APPLETALK_HTYPE_THREE = "APPLETALK_HTYPE_THREE";
	public static final String APPLETALK_HTYPE_FOUR = "APPLETALK_HTYPE_FOUR";
	public static final String APPLETALK_HTYPE_FIVE = "APPLETALK_HTYPE_FIVE";
	public static final String APPLETALK_HTYPE_SIX = "APPLETALK_HTYPE_SIX";
	public static final String APPLETALK_V_GAP = "APPLETALK_V_GAP";
	public static final String HEX_ADDRESS_LABEL = "HEX_ADDRESS_LABEL";
	public static final String HEX_HEX_LABEL = "HEX_HEX_LABEL";
	public static final String HEX_ASCII_LABEL = "HEX_ASCII_LABEL";
	public static final String HEX_DATA_SIZE = "HEX_DATA_SIZE";
	public static final String HEX_OFFSET_DEC = "HEX_OFFSET_DEC";
	public static final String HEX_OFFSET_HEX = "HEX_OFFSET_HEX";
	public static final String HEX_MODE = "HEX_MODE";
	public static final String EX_ED_NOTATION = "EX_ED_NOTATION";
	public static final String VALUE_OUT_OF_BOUNDS = "VALUE_OUT_OF_BOUNDS";
	public static final String INVALID_SUBJECT_NAME = "INVALID_SUBJECT_NAME";
	public static final String INVALID_DIST_NAME = "INVALID_DIST_NAME";
	public static final String INVALID_IP_ADDRESS = "INVALID_IP_ADDRESS";
	public static final String INVALID_PORT_ADDRESS = "INVALID_PORT_ADDRESS";
	public static final String COMPONENT_CREATION_EXCEPTION = "COMPONENT_CREATION_EXCEPTION";
	public static final String NO_PARENT_CONTAINER = "NO_PARENT_CONTAINER";
	public static final String CLASS_LOCATION_EXCEPTION = "CLASS_LOCATION_EXCEPTION";
	public static final String INVALID_EDITOR_VALUE = "INVALID_EDITOR_VALUE";
	public static final String HEX_CANVAS_INSETS = "HEX_CANVAS_INSETS";
	public static final String HEX_CANVAS_FONT_LARGE = "HEX_CANVAS_FONT_LARGE";
	public static final String HEX_CANVAS_FONT_SMALL = "HEX_CANVAS_FONT_SMALL";
	public static final String HEX_FONT_CUTOFF = "HEX_FONT_CUTOFF";
	public static final String ROW_LAYOUT_H_GAP = "ROW_LAYOUT_H_GAP";
	public static final String IPX_V_GAP = "IPX_V_GAP";
	/**
	 * The SDLC address editor reads "SDLC_V_GAP" through getInt, so the bundle must store this
	 * key's value as an Integer, not as text.
	 */
	public static final String SDLC_V_GAP = "SDLC_V_GAP";
	public static final String ET_V_GAP = "ET_V_GAP";
	public static final String IP_V_GAP = "IP_V_GAP";
	public static final String CHAR_COUNT = "CHAR_COUNT";
	public static final String ATTR_BOUNDS_BEGIN = "ATTR_BOUNDS_BEGIN";
	public static final String ATTR_BOUNDS_END = "ATTR_BOUNDS_END";
	public static final String ATTR_BOUNDS_SEPARATOR =  "ATTR_BOUNDS_SEPARATOR";
	public static final String ATTR_BOUNDS_LOWER = "ATTR_BOUNDS_LOWER";
	public static final String ATTR_BOUNDS_UPPER = "ATTR_BOUNDS_UPPER";
	public static final String ATTR_BOUNDS_NONE = "ATTR_BOUNDS_NONE";
	public static final String EXTENDED_CHAR = "EXTENDED_CHAR";
	public static final String INVALID_EDITOR_RANGE = "INVALID_EDITOR_RANGE";
	public static final String EDITOR_SCOPE_DESCRIPTION = "EDITOR_SCOPE_DESCRIPTION";


	/**
	*
	* @param key name of the string constant you want to get
	* @return String retrieved from the resource bundle
	*/
	public static String getString( String key )
	{
		// ResourceBundle.getString throws MissingResourceException when the key is absent instead
		// of returning null, and throws ClassCastException when the value stored under the key is
		// not a String.
		return res.getString( key );
	}

	/**
	* Used to get an object from the resource bundle
	* @param key, the identifier of the object
	*/
	public static Object getObject( String key )
	{
		// Returns the stored value without a cast and leaves the type decision to the caller, for
		// values that none of the typed accessors below cover.
		return res.getObject( key );
	}

	public static Font getFont( String key )
	{
		// The cast throws ClassCastException if the key maps to anything other than a Font, for
		// instance an Integer or a String naming a font.
		return (Font)res.getObject( key );
	}

	public static int getInt( String key )
	{
		// Unboxes an Integer. A value stored as another Number subtype, such as Long, or as a
		// String such as "5", fails the cast with ClassCastException rather than being converted.
		return ((Integer)res.getObject( key )).intValue();
	}	
	
	public static Dimension getSize( String key )
	{
		// Follows the same pattern as getFont: the key must map to a Dimension object, otherwise
		// the cast throws ClassCastException.
		return (Dimension)res.getObject( key );
	}
	
}
