/*
 * Supplies the fixed text, colors, fonts, sizes and gaps for the SOE snapin as a Java resource
 * bundle, keyed by string. Callers look values up through the inherited ResourceBundle methods; on
 * the first lookup ListResourceBundle calls getContents once and copies the key-value pairs into
 * its own map. String entries can be read with getString. The Integer, Color, Font and Dimension
 * entries must be read with getObject and cast, because getString casts to String and would throw
 * ClassCastException on them.
 */
package com.novell.admin.snapins.soe;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ListResourceBundle;

/**
 * Final and public with only the implicit no-argument constructor, which is what
 * ResourceBundle.getBundle needs to create it by class name. Lookups for a key that is not in the
 * table fall through to any parent bundle and then fail with MissingResourceException.
 */
public final class SOEResourceBundle extends ListResourceBundle
{
    /**
     * Holds the single contract ListResourceBundle requires: return an array of two-element rows,
     * key first and value second. The superclass builds its lookup map from these rows and rejects
     * a null key or value with NullPointerException. A key that appears twice keeps the value of
     * its later row, because each row is put into the map in order.
     */
    public Object[][] getContents()
    {
        // Returns the instance's own array, not a copy. Editing a row through this reference
        // before the first lookup would change what the bundle serves. After that first lookup the
        // superclass reads only its map, so later edits to the array are not seen.
        return contents;
    }
    private final Object[][] contents =
    {
        {"SOE_VGAP",              new Integer(5)},

        // Colors
	    {"READ_ONLY_COLOR",       new Color(125, 125, 125)}, // gray
	    {"SELECTION_COLOR",       new Color(63, 133, 191)},
        {"NORMAL_TEXT_COLOR",     Color.black},              // black

        // Font info
        {"MIN_EDITOR_WIDTH_STRING", new String("WWWWWW")},
        {"TREE_FONT",	          new Font("Dialog", Font.PLAIN, 12)},
        {"LIST_PICKER_FONT",	  new Font("Dialog", Font.PLAIN, 12)},

        // Size and dimension
        {"MIN_EDITOR_WIDTH",	  new Integer(120)},
        {"PREF_PAGE_WIDTH",	      new Integer(500)},
        {"PREF_PAGE_HEIGHT",	  new Integer(400)},
        {"PROPERTY_DLG_SIZE",	  new Dimension(330, 200)},
        {"ADD_ATTR_DLG_SIZE",	  new Dimension(400, 267)},
	    {"SOE_FRAME_SIZE",		  new Dimension(600, 550)},
	    {"BORDER_GAP",            new Integer(5)},
   	    {"DLG_TEXTFIELD_BUTTON_GAP", new Integer(10)},
	    {"FIND_TEXTFIELD_CHARLENGTH", new Integer(25)},
        {"FIND_DLG_SIZE",         new Dimension(420, 185)},
	    {"LIST_PICKER_SIZE",      new Dimension(300, 300)},

        {"NOT_FOUND_TITLE",       "Not Found"},
	    {"SEARCH_FROM_TOP_QRY",   "The text was not found.\n\nSearch again from the top?"},
        {"INCLUDE_STREAMS",       "&Search into byte streams"},
        {"CHOOSE_ATTR_CAPTION",   "Choose an attribute to add values to: "},
        {"CHOOSE_SYNTAX_CAPTION", "Choose a syntax for the new value:"},
        {"DN_CAPTION",            "DN: "},
	    {"UPDATE_FAILED",		  "Update Failed"},
        {"TYPE_CAPTION",          "Type:  "},
        {"Next",                  "&Next"},
        {"Prev",                  "&Prev"},
        {"BAD_VALUE",             "Invalid Value"},
        {"BAD_VALUE_MSG",         "The value you entered for the current item, doesn't conform to the syntax and bounds.\n\nDo you want to cancel adding this value?"},
	    {"MATCH_CASE",            "&Case sensitive"},
        {"SOE_PRO",               "Object Editor Professional"},
	    {"MATCH_WHOLE",           "&Whole words only"},
        {"STATUS_CAPTION",        "Status: "},
    	{"LOWER_BOUND_CAPTION",   "Lower bound: "},
    	{"OBJECT_CAPTION",        "Object: "},
    	{"FIND_LABEL",			  "&Text to find:"},
        {"SYNTAX_CAPTION",        "Syntax:  "},
        {"DETAILS_LABEL",		  "Details"},
        {"VALUE_CAPTION",         "Value: "},
        {"CONSTRAINTS_CAPTION",   "Contraints: "},
        {"UPPER_BOUND_CAPTION",   "Upper bound: "},
        {"ADD_RIGHTS",            "Add     "},
        {"CONTAINMENT_CAPTION",   "Containment:  "},
        {"UNVALUED_ATTRIBUTES",   "&Attributes:"},
        {"ADD_ATTR_FAILED",       "Adding Attribute Failed"},
        {"TITLE_LABEL",           "&Leftover attributes that are not handled by custom pages:"},
        {"NO_EDITOR",       	  "The attribute couldn't be added because an editor could not be found to support the attribute."},
        {"AUX_DLG_TITLE",         "Add Auxiliary Classes"},
	    {"DELETE_AUX_DLG_TITLE",  "Delete Auxiliary Classes"},
        {"AUX_DLG_CAPTION",       "Select auxiliary classes to add:"},
	    {"DELETE_AUX_DLG_CAPTION","Select auxiliary classes to delete:"},
        {"CANT_READ_SCHEMA",      "Unable to read the Schema."},
        {"ADD_ATTR_TITLE",        "Add Attribute"},
        {"ADD_VALUE",             "Add Value..."},
        {"CLASS_CAPTION",         "Class: "},
        {"CANCEL",                "Cancel"},
        {"CHANGE_SELECTION",      "Changing Selection"},
        {"CHOOSE_SYNTAX",         "Choose Syntax"},
        {"DELETE_ATTR",           "Delete Attribute"},
        {"ADD_STR",               "&Add"},
        {"ADD",                   "&Add..."},
        {"DELETE",                "&Delete"},
        {"MODIFY",                "&Modify"},
        {"VIEW",                  "&View..."},
        {"ADD_AUX",               "Add A&ux..."},
        {"DELETE_AUX",            "Delete Au&x..."},
	    {"FIND",				  "&Find..."},
	    {"RESET",				  "&Reset"},
	    {"RESET_ALL",			  "R&eset All"},
	    {"FIND_TITLE",			  "Find"},
        {"DELETE_RIGHTS",         "Delete     "},
        {"WRITE_RIGHTS",          "Write     "},
        {"PROPERTIES",            "Properties..."},
        {"APPLY",                 "Apply"},
        {"ADD_ATTR_DLG_TITLE",    "Select an attribute to add:"},
        {"ATTR_LABEL",            "Attribute"},
        {"SINGLE_VALUED",         "Single"},
        {"MULTI_VALUED",          "Multi"},
        {"OBJECT",                "Editing \"{0}\""},
        {"OBJECT_TAB",            "Object"},
        {"DETAILS_TAB",           "Properties"},
	    {"CONTRAINTS_TAB",        "Item Contraints"},
        {"DELETE_VALUE",          "Delete Value"},
	    {"CONFIG_NAME",           "Simple Object Editor"},
        {"SNAPIN_DESCRIPTION",    "Simple Object Editor"},
	    {"DELETE_VL",             "Delete Value List"},
        {"DETAILS",               "Details..."},
        {"MODIFIED",              "Changed"},
        {"UN_MODIFIED",           "Unchanged"},
        {"EDIT_TAB",              "Other"},
	    {"EDIT_MENU",             "Edit"},
        {"ERROR",                 "Error"},
        {"UPDATE_FAILED_MSG",     "The value you enter was invalid. The update will has failed."},
	    {"INVALID_VALUE_MSG",     "The value you enter was a duplicate or invalid.\n\nDo you want to cancel editing?"},
	    {"INVALID_VALUE",         "Invalid Value"},
	    {"DUPLICATE_VALUE",       "Duplicate Value"},
	    {"DUPLICATE_VALUE_MSG",   "The value you enter already exists.\n\nDo you want to cancel editing?"},
	    {"LIST",                  "List"},
        {"ADDABLE_REMOVABLE",     "Variable, Removable"},
        {"ADDABLE",               "Variable, Non-removable"},
        {"FIX_REMOVABLE",         "Fixed, Removable"},
        {"FIXED",                 "Fixed, Non-removable"},
        {"VALUE",                 "Value"},
        {"NON_REMOVABLE",         "Non-removable"},
        {"REMOVABLE",             "Removable"},
        {"HELP",                  "&Help"},
        {"OK",                    "OK"},
        {"CLOSE",                 "Close"},
    	{"COLLECTION",            "Collection:  "},
    	{"UPDATE",                "Update"},
        {"ROOT_TITLE",            "Attributes:"},
        {"PROPERTIES_TITLE",      "Properties"},
        {"NAMING_CAPTION",        "Naming"},
        {"RIGHTS_TITLE",          "Rights"},
	    {"RIGHTS_CAPTION",        "Rights: "},
        {"ABER_CAPTION",          "Aberrant"},
        {"UPDATING",              "Updating Other Page"},
        {"UPDATING_MSG",          "The data in the \"Other\" page will be re-initialized because an attribute that this page handles was changed elsewhere."},
        {"MAND_CAPTION",          "Mandatory"},
        {"MOVING_FOCUS_MSG",      "Moving Focus"},
        {"READ_ONLY_MSG",         "Read Only"},
        {"MANDATORY_MSG",         "Mandatory"},
        {"READONLY_CAPTION",      "Read only"},
        {"MULTIVALUED_CAPTION",   "Multivalued"},
        {"ADDABLE_CAPTION",       "Addable"},
        {"REMOVEABLE_CAPTION",    "Removeable"},
	    {"SHOW_READONLY",		  "&Show read only"},
	    {"SHOW_DETAILS",		  "S&how details"},
        {"SHOW_MANDATORY",        "Show mandatory attributes"},
        {"CONSTRAINTS_DELIMETER", ", "},
        {"ALREADY_EDITING",       "Already Editing"},
        {"ALREADY_EDITING_SOE",   "You are already editing this object with \"Object Editor Professional\"."},
        {"ALREADY_EDITING_BOOK",  "You are already editing this object with the Property Book."},
 	    {"SAVE_CHANGES_MSG",      "Save current editing changes"},
	    {"SNAPIN_DESC",           "Editor for any attribute and value in any AdminNamespace."},
	    {"SNAPIN_NAME",           "SOE Snapin"},
	    {"QUERY_DELETE_ATTR",     "Do you really want to delete this attribute?"},
   	    {"QUERY_DELETE_VALUE",    "Do you really want to delete this value?"},
	    {"QUERY_DELETE_VL",       "Do you really want to delete this list of values?"},
	    {"WANT_TO_SAVE",          "Do you want to keep changes made to current item?"},
	    {"MESSAGE_BOX_EXCEPTION", "Exception"},
	    {"COMPONENT_CREATION_EXCEPTION", "Editor has invalid data"},
	    {"ATTR_ADD_ERR",          "Failed to add the attribute."},
	    {"CANT_SAVE",             "Current value in editor is invalid.\n\nPlease enter a valid value or cancel out of the editor."},
	    {"ATTR_CREATE_ERR",       "Failed to create the attribute."},
	    {"ATTR_DELETE_ERR",       "Failed to delete the attribute."},
	    {"ATTR_MODIFY_ERR",       "Failed to modify the attribute."},
	    {"ATTR_READ_ERR",         "Failed to read the attributes of this object."},
	    {"EDITOR_CREATION_ERR",   "Failed to create an editor for this item."},
	    {"OBJECT_EDIT_ERR",       "Failed to edit the object."},
	    {"OBJECT_UPDATE_ERR",     "Failed to update the object to the network because it was vetoed by another process."},
	    {"PAGE_CREATION_ERR",     "Failed to create page"},
    };
}
