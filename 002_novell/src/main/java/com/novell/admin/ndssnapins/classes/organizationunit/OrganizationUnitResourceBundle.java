/*
 * Holds the fixed English text, plus one font, used when creating organizational units, as
 * key/value pairs read through the standard ListResourceBundle lookup. A caller obtains the bundle
 * and asks for each entry by key. The table is turned into a lookup map on the first query and
 * answered from that map afterwards.
 */
package com.novell.admin.ndssnapins.classes.organizationunit;

import java.awt.Font;
import java.util.ListResourceBundle;

/**
 * With no locale suffix in its name, this is the base bundle: ResourceBundle.getBundle falls back
 * to it when no locale-specific variant of the same base name exists.
 */
public class OrganizationUnitResourceBundle extends ListResourceBundle
{

	/**
	 *	This method returns a two dimensional array of locale independent resource strings.
	 *
	 */
	public Object[][] getContents() {
		// Returns the shared static table itself, not a copy. ListResourceBundle calls this once
		// per bundle instance while building its lookup map, so later changes to the array would
		// not show up in lookups.
		return contents;
	}

	/**
	 * Each inner array is one pair, with the key at index 0 and its value at index 1. A null key
	 * or value makes the map build throw NullPointerException. Text such as "Organi&zational
	 * Unit..." comes back exactly as written, ampersand included. The DIALOG_FONT value is a Font,
	 * so getString on that key throws ClassCastException; it must be read with getObject and cast.
	 */
	private static final Object[][] contents = {
		{
			"CANCEL",
			"Cancel"
		},
		{
			"CLOSE",
			"Close"
		},
		{
			"CREATE",
			"Create"
		},
		{
			"DEFINE_ADDITIONAL_P",
			"Define Additional Properties"
		},
		{
			"HELP",
			"Help"
		},
		{
			"OK",
			"OK"
		},
		{
			"LOGIN_FAILED",
			"Login Failed"
		},

		/*----------------------------------------------------------------------------------
		*
		*	Snap-in Registration Strings
		*
		*---------------------------------------------------------------------------------*/

		{
			"CRT_SNAPIN_LABEL",
			"Organi&zational Unit..."
		},
		{
			"CRT_SNAPIN_TOOLTIP",
			"New Organizational Unit"
		},
		{
			"CRT_SNAPIN_NAME",
			"Create OU"
		},
		{
			"CRT_SNAPIN_DESC",
			"Creates the Organiztion Unit"
		},
		{
			"CRT_SNAPIN_MNEMONIC",
			"z"
		},
		{
		"CRT_SNAPIN_RIGHTS",
		"Unable to create the object. You must have add rights to create the object."
		},

		/*----------------------------------------------------------------------------------
		*
		*	Create OU String Constants
		*
		*---------------------------------------------------------------------------------*/
		{
			"NEW_OU",
			"New Organizational Unit"
		},
		{
			"OU_NAME",
			"Organizational Unit name:"
		},
		{
			"CREATE_ANOTHER_OU",
			"Create another Organizational Unit"
		},
		{
			"CRT_OU_FAIL",
			"The organizational unit object creation failed."
		},
		{
			"WRONG_OU_CONTAINER",
			"An Organizational Unit can only be created in Organization or Organizational Unit containers."
		},
		{
			"CREATE_OU_HELP",
			"New Organizational Unit Help"
		},
		{
			"CREATE_OU_TITLE",
			"New Organizational Unit"
		},
		{
			"CREATE_NSOBJ_VETOED",
			"Creation of the Object was vetoed."
		},
		{
			"OBJ_ALREADY_EXISTS",
			"An object with that name already exists. Please try a different name."
		},
		{
			"DIALOG_FONT",
			new Font("Dialog",Font.BOLD, 12)
		},

		{
			"OP_SUCCESS",
			"The operation was successful."
		}

	};

}
