/*
 * Supplies the English text for creating an alias as one fixed key-to-string table that
 * ResourceBundle lookups read.
 */
package com.novell.admin.ndssnapins.classes.alias;

import java.util.ListResourceBundle;

/**
 * The resources contains text that must be translated.
 */
public class AliasResourceBundle extends ListResourceBundle
{
	public Object[][] getContents(){
	    return contents;
	}
	/**
	 * Every value here is a String, so getString works for each of the five keys.
	 */
	static private final Object[][] contents = {
		{"SNAPIN_NAME", "Create Alias"},
		{"SNAPIN_DESC", "Creates an Alias"},
		{"ERROR", "Error"},
		{"INVALID_OBJECT", "The alias name is not valid."},
		{"ALIAS", "&Object:  "},
	};
}
