/*
 * Supplies English text for the multiple-object properties feature: dialog titles, warnings shown
 * when a template, group or container has no members, and descriptive strings for the snapin
 * collection. The ListResourceBundle base class calls getContents on its first lookup and indexes
 * the key/value pairs. Callers then resolve any key here through ResourceBundle lookups.
 */
package com.novell.admin.common.snapins;

import java.util.ListResourceBundle;

/**
 * Every value in this bundle is a String, so callers can use getString for any key without a cast
 * failing.
 */
public class CommonSnapinsResourceBundle extends ListResourceBundle
{
	/**
	 * Hands back the shared static table directly, with no copy made on each call.
	 */
	public Object [][] getContents()
	{
		return contents;
	}
	
	/**
	 * ListResourceBundle reads this table into its lookup map when the bundle is first queried, so
	 * a null key or value here would fail at that point. MULTI_PROPERTIES_MNEMONIC is a single
	 * character. MOD_MESSAGE contains two newlines, which leave a blank line before its closing
	 * question.
	 */
	private static final Object[][] contents =
	{
		{"ERROR",						"Error"},
		{"INFORMATION",					"Information"},
		
		{"PROPERTIES",					"Properties"},
		{"MULTI_PROPERTIES_MNEMONIC",	"M"},
		{"MULTI_PROPERTIES",			"Properties of Multiple Objects"},
		{"MOD_MESSAGE",					"Due to the large number of objects selected or attributes " +
										"modified, this operation may take an extended amount of time.\n\n" +
										"Do you wish to continue?"},
		
		{"NO_MEMBERS_FOUND_TITLE",		"No Members Found"},
		{"NO_MEMBERS_OF_TEMPLATE",		"The selected template must have members in order to " +
										"get properties for multiple objects."},
		{"NO_GROUP_MEMBERS_FOUND_TITLE","No Group Members Found"},
		{"NO_GROUP_MEMBERS",			"The selected group must have members in order to get " +
										"properties for multiple objects."},
		{"NO_OBJECTS_FOUND_TITLE",		"No Objects Found"},
		{"MUST_HAVE_CHILDREN",			"The selected container must have children in order to get " +
										"properties for multiple objects."},
		{"UNABLE_TO_SHOW_DETAILS",		"Unable to show details for the selected object."},
		{"OBJECTS_TO_MODIFY",			"Objects to Modify"},
		{"OBJECTS_TO_MODIFY_NAME",		"MOD Object Selector"},
		{"OBJECTS_TO_MODIFY_DESCRIPTION",	"Allows add and delete from list of objects to apply changes to for MOD"},
		
		{"Snapin-Collection-Name",	"NDS Administration Snapins"},
		{"Snapin-Collection-Description",	"Snapins for administering and managing NDS"},
		{"Snapin-Collection-Copyright",	"Copyright (c) 1997-1999 Example Vendor Corp.  All Rights Reserved."},
		{"Snapin-Collection-Vendor-Name",	"Example Vendor Corp."},
		{"Snapin-Collection-Vendor-Address",	"100 Sample Street, Springfield, XX  00000-0000"},
		{"Snapin-Collection-Vendor-Support-URL",	"www.vendor.example/products/console"},
		{"Snapin-Collection-Vendor-Support-Phone",	"1-800-555-0100"}
	};
}
