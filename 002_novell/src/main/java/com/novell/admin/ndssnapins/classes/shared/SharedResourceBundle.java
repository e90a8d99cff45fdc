/*
 * Collects the English text shared by many property pages as one key/value table read through the
 * standard ListResourceBundle lookup. It covers account balance, group membership, login script,
 * time, login and address restrictions, members, operators, postal address, print jobs, security
 * equivalence, see-also, identification, intruder detection and general error messages. Each page
 * group follows one naming pattern: PAGE_TAB, PAGE_MENU, PAGE_NAME and PAGE_DESCRIPTION keys, then
 * its field labels. A caller fetches the bundle and asks for entries by key. The table is
 * converted to a map on the first request and every later request is answered from it. The last
 * five rows are Integer sizes rather than strings.
 */
package com.novell.admin.ndssnapins.classes.shared;

import java.util.ListResourceBundle;

/**
 * As a class with no locale suffix, this is the base of its bundle family, used whenever
 * ResourceBundle.getBundle finds no locale-specific class or properties file for the requested
 * locale. Keys not present here cause getObject and getString to throw MissingResourceException.
 * Several keys, such as DATA_NOT_SAVED and SELF_EXISTS, also occur in the other bundles with their
 * own text. A lookup sees only this bundle's value unless the bundles are chained as parents.
 */
public class SharedResourceBundle extends ListResourceBundle
{

	/**
	 *	This method returns a two dimensional array of locale independent resource strings.
	 *
	 */
	public Object[][] getContents() {
		// Returns the static table without copying it. ListResourceBundle invokes this only while
		// building its lookup map, which it does once per instance under a lock, so the array's
		// contents at that moment are what every later lookup sees.
		return contents;
	}

	/**
	 * Each row is a key at index 0 and a non-null value at index 1; null in either slot aborts the
	 * map build with NullPointerException, and a duplicated key would silently keep only the later
	 * row. Order and the section comments do not affect lookup. Labels like "St&ate:" or "&Add..."
	 * keep the ampersand in the returned text. Messages such as ERROR_READING_LOGIN_SCRIPT contain
	 * \n line breaks, and entries built with + are joined into one constant at compile time. The
	 * closing rows store Integer values, for example BUTTON_WIDTH 84 and BUTTON_HEIGHT 24, which
	 * must be read with getObject and cast, since getString on them throws ClassCastException.
	 */
	private static final Object[][] contents = {

		{
			"ADD",
			"&Add..."
		},
		{
			"DELETE",
			"&Delete"
		},
		{
			"ERROR",
			"Error"
		},
		{
			"WARNING",
			"Warning"
		},
		{
			"INFORMATION",
			"Information"
		},

		/*----------------------------------------------------------------------------------
		*
		*	Account Balance String Constants
		*
		*---------------------------------------------------------------------------------*/

		{
			"ACCOUNT_BALANCE_PAGE_TAB",
			"Restrictions"
		},
		{
			"ACCOUNT_BALANCE_PAGE_MENU",
			"Account Balance"
		},
		{
			"ACCOUNT_BALANCE_PAGE_NAME",
			"Account Balance"
		},
		{
			"ACCOUNT_BALANCE_PAGE_DESCRIPTION",
			"Account Balance Page for User Object"
		},
		{
			"ACCOUNT_BALANCE",
			"&Account balance:"
		},
		{
			"ALLOW_UNLIMITED_CREDIT",
			"Allow &unlimited credit"
		},
		{
			"LOW_BALANCE_LIMIT",
			"&Low balance limit:"
		},

		/*----------------------------------------------------------------------------------
		*
		*	Group membership String Constants
		*
		*---------------------------------------------------------------------------------*/
		{
			"GROUP_MEMBERSHIP_PAGE_TAB",
			"Memberships"
		},
		{
			"GROUP_MEMBERSHIP_PAGE_MENU",
			"Group Membership"
		},
		{
			"GROUP_MEMBERSHIP_PAGE_NAME",
			"Group Membership"
		},
		{
			"GROUP_MEMBERSHIP_PAGE_DESCRIPTION",
			"Shows groups that a user or template belong to"
		},
		{
			"MEMBERSHIPS",
			"&Memberships:"
		},

		/*----------------------------------------------------------------------------------
		*
		*	Login script String Constants
		*
		*---------------------------------------------------------------------------------*/
		{
			"LOGIN_SCRIPT_PAGE_TAB",
			"Login Script"
		},
		{
			"LOGIN_SCRIPT_PAGE_MENU",
			"Login Script"
		},
		{
			"LOGIN_SCRIPT_PAGE_NAME",
			"Login Script"
		},
		{
			"LOGIN_SCRIPT_PAGE_DESCRIPTION",
			"Login Script Page for User Object"
		},
		{
			"PROFILE",
			"&Profile:"
		},
		{
			"LOGIN_SCRIPT",
			"&Login Script:"
		},
		{
			"ERROR_READING_LOGIN_SCRIPT",
			"An error occurred while reading the login script.\nThe login script may contain incorrect or partial data."
		},
		{
			"ERROR_WRITING_LOGIN_SCRIPT",
			"An error occurred while writing the login script.\nSome data may have not been saved."
		},

		/*----------------------------------------------------------------------------------
		*
		*	Login Time Restrictions String Constants
		*
		*---------------------------------------------------------------------------------*/
		{
			"LOGIN_TIME_RESTRICTIONS_PAGE_TAB",
			"Restrictions"
		},
		{
			"LOGIN_TIME_RESTRICTIONS_PAGE_MENU",
			"Time Restrictions"
		},
		{
			"LOGIN_TIME_RESTRICTIONS_PAGE_NAME",
			"Login Time Restrictions"
		},
		{
			"LOGIN_TIME_RESTRICTIONS_PAGE_DESCRIPTION",
			"Login Time Restrictions Page for User Object"
		},
		{
			"RESET",
			"&Reset"
		},
		{
			"NOTE",
			"Note"
		},
		{
			"NOTE_TEXT",
			"Time restrictions do not adjust to changes in time zones.  Refer to help for additional information."
		},

		/*----------------------------------------------------------------------------------
		*
		*	Members Page String Constants
		*
		*---------------------------------------------------------------------------------*/
		{
			"MEMBER_PAGE_TAB",
			"Members"
		},
		{
			"MEMBER_PAGE_MENU",
			"Members"
		},
		{
			"MEMBER_PAGE_NAME",
			"Members Page"
		},
		{
			"MEMBER_PAGE_DESCRIPTION",
			"Shows the members of a group, list, or template."
		},
		{
			"MEMBERS",
			"&Members:"
		},

		/*----------------------------------------------------------------------------------
		*
		*	Operator Page String Constants
		*
		*---------------------------------------------------------------------------------*/
		{
			"OPERATOR_PAGE_TAB",
			"Operator"
		},
		{
			"OPERATOR_PAGE_MENU",
			"Operator"
		},
		{
			"OPERATOR_PAGE_NAME",
			"Operator Page"
		},
		{
			"OPERATOR_PAGE_DESCRIPTION",
			"Shows operator objects for an object"
		},
		{
			"OPERATOR",
			"&Operators:"
		},

		/*----------------------------------------------------------------------------------
		*
		*	Postal Address String Constants
		*
		*---------------------------------------------------------------------------------*/

		{
			"POSTAL_ADDRESS_PAGE_TAB",
			"General"
		},
		{
			"POSTAL_ADDRESS_PAGE_MENU",
			"Postal Address"
		},
		{
			"POSTAL_ADDRESS_PAGE_NAME",
			"Postal Address"
		},
		{
			"POSTAL_ADDRESS_PAGE_DESCRIPTION",
			"Postal Address Page for User Object"
		},
		{
			"STREET",
			"&Street:"
		},
		{
			"PO_BOX",
			"Post Office &Box:"
		},
		{
			"CITY",
			"&City:"
		},
		{
			"STATE",
			"St&ate:"
		},
		{
			"ZIP_CODE",
			"&Zip Code:"
		},
		{
			"MAILING_LABEL_INFO",
			"Mailing label Information"
		},
		{
			"COPY",
			"Copy &to Label"
		},

		/*----------------------------------------------------------------------------------
		*
		*	Print Job Configuration String Constants
		*
		*---------------------------------------------------------------------------------*/
		{
			"PRINT_JOB_CONFIGURATION_PAGE_TAB",
			"Print"
		},
		{
			"PRINT_JOB_CONFIGURATION_PAGE_MENU",
			"Print"
		},
		{
			"PRINT_JOB_CONFIGURATION_PAGE_NAME",
			"Print Job Configuration"
		},
		{
			"PRINT_JOB_CONFIGURATION_PAGE_DESCRIPTION",
			"Print Job Configuration Page for User Object"
		},
		{
			"NEW",
			"New"
		},
		{
			"MODIFY",
			"Modify"
		},
		{
			"DEFAULT",
			"Default"
		},
		{
			"PRINT_JOB_CONFIGURATIONS",
			"Print job configurations:"
		},

		/*----------------------------------------------------------------------------------
		*
		*	Security equals page String constants
		*
		*---------------------------------------------------------------------------------*/
		{
			"SECURITY_EQUALS_PAGE_TAB",
			"Memberships"
		},
		{
			"SECURITY_EQUALS_PAGE_MENU",
			"Security Equal To"
		},
		{
			"SECURITY_EQUALS_PAGE_NAME",
			"Security Equal To Page"
		},
		{
			"SECURITY_EQUALS_PAGE_DESCRIPTION",
			"Shows security equivalents for User, Server and Template Objects"
		},
		{
			"SECURITY_EQUAL_TO",
			"&Security Equal To:"
		},

		/*----------------------------------------------------------------------------------
		*
		*	Security equal to me page String constants
		*
		*---------------------------------------------------------------------------------*/
		{
			"SECURITY_EQUAL_TO_ME_PAGE_TAB",
			"Security Equal To Me"
		},
		{
			"SECURITY_EQUAL_TO_ME_PAGE_MENU",
			"Security Equal To Me"
		},
		{
			"SECURITY_EQUAL_TO_ME_PAGE_NAME",
			"Security Equal To Me Page"
		},
		{
			"SECURITY_EQUAL_TO_ME_PAGE_DESCRIPTION",
			"Shows all DNs that have the same security as me."
		},
		{
			"SECURITY_EQUAL_TO_ME",
			"&Security Equal To Me:"
		},

		/*----------------------------------------------------------------------------------
		*
		*	See also page String constants
		*
		*---------------------------------------------------------------------------------*/

		{
			"SEE_ALSO_PAGE_TAB",
			"General"
		},
		{
			"SEE_ALSO_PAGE_MENU",
			"See Also"
		},
		{
			"SEE_ALSO_PAGE_NAME",
			"See Also Page"
		},
		{
			"SEE_ALSO_PAGE_DESCRIPTION",
			"Shows related objects for and object"
		},
		{
			"SEE_ALSO",
			"&See Also:"
		},

		/*----------------------------------------------------------------------------------
		*
		*	Identification Page String Constants
		*
		*---------------------------------------------------------------------------------*/

		{
			"OOU_IDENTIFICATION_PAGE_TAB",
			"General"
		},
		{
			"OOU_IDENTIFICATION_PAGE_MENU",
			"Identification"
		},
		{
			"OOU_IDENTIFICATION_PAGE_NAME",
			"Identification"
		},
		{
			"OOU_IDENTIFICATION_PAGE_DESCRIPTION",
			"Identification Page for Organization and Organizational Unit Objects"
		},
		{
			"OTHER_NAME",
			"Other &name:"
		},
		{
			"LOCATION",
			"&Location:"
		},
		{
			"TELEPHONE",
			"&Telephone:"
		},
		{
			"FAX_NUMBER",
			"&Fax Number:"
		},
		{
			"DESCRIPTION",
			"&Description:"
		},

		/*----------------------------------------------------------------------------------
		*
		*	Intruder Detection Page String Constants
		*
		*---------------------------------------------------------------------------------*/

		{
			"INTRUDER_DETECTION_PAGE_TAB",
			"General"
		},
		{
			"INTRUDER_DETECTION_PAGE_MENU",
			"Intruder Detection"
		},
		{
			"INTRUDER_DETECTION_PAGE_NAME",
			"Intruder Detection"
		},
		{
			"INTRUDER_DETECTION_PAGE_DESCRIPTION",
			"Intruder Detection Page for Organization and Organizational Unit Objects"
		},
		{
			"DETECT_INTRUDERS",
			"&Detect Intruders"
		},
		{
			"INTRUDER_DETECTION_LIMITS",
			"Intruder detection limits"
		},
		{
			"INCORRECT_LOGIN_ATTEMPTS",
			"Incorrect login &attempts:"
		},
		{
			"INTRUDER_ATTEMPT_RESET_INTERVAL",
			"I&ntruder attempt reset interval:"
		},
		{
			"INTRUDER_LOCKOUT_RESET_INTERVAL",
			"In&truder lockout reset interval"
		},
		{
			"LOCK_ACCOUNT_AFTER_DETECTION",
			"&Lock account after detection"
		},
		{
			"INTRUDER_DAYS",
			"Days:"
		},
		{
			"INTRUDER_HOURS",
			"Hours:"
		},
		{
			"INTRUDER_MINUTES",
			"Minutes:"
		},

		/*----------------------------------------------------------------------------------
		*
		*	Login restrictions page string constants
		*
		*---------------------------------------------------------------------------------*/
		{
			"LOGIN_RESTRICTIONS_PAGE_TAB",
			"Restrictions"
		},
		{
			"LOGIN_RESTRICTIONS_PAGE_MENU",
			"Login Restrictions"
		},
		{
			"LOGIN_RESTRICTIONS_PAGE_NAME",
			"Login Restrictions"
		},
		{
			"LOGIN_RESTRICTIONS_PAGE_DESCRIPTION",
			"Login Restrictions Page for User Object"
		},
		{
			"ACCOUNT_DISABLED",
			"&Account disabled"
		},
		{
			"ACCOUNT_HAS_EXPIRATION",
			"A&ccount has expiration date"
		},
		{
			"EXPIRATION_TIME",
			"&Expiration date and time:"
		},
		{
			"LIMIT_CONNECTIONS",
			"&Limit concurrent connections"
		},
		{
			"MAX_CONNECTIONS",
			"&Maximum connections:"
		},
		{
			"LAST_LOGIN",
			"Last login:"
		},

		/*----------------------------------------------------------------------------------
		*
		*	Network address restrictions strings
		*
		*---------------------------------------------------------------------------------*/
		{
			"NETWORK_ADDRESS_RESTRICTIONS_PAGE_TAB",
			"Restrictions"
		},
		{
			"NETWORK_ADDRESS_RESTRICTIONS_PAGE_MENU",
			"Address Restrictions"
		},
		{
			"NETWORK_ADDRESS_RESTRICTIONS_PAGE_NAME",
			"Network Address Restrictions"
		},
		{
			"NETWORK_ADDRESS_RESTRICTIONS_PAGE_DESCRIPTION",
			"Network Address Restrictions Page for User Object"
		},
		{
			"NETWORK_ADDRESS_RESTRICTIONS",
			"Network address &restrictions:"
		},
		{
			"NETWORK_ADDRESS",
			"&Network address:"
		},

		/*----------------------------------------------------------------------------------
		*
		*	Network address page strings
		*
		*---------------------------------------------------------------------------------*/
		{
			"NETWORK_ADDRESS_PAGE_TAB",
			"Address"
		},
		{
			"NETWORK_ADDRESS_PAGE_MENU",
			"Network Address"
		},
		{
			"NETWORK_ADDRESS_PAGE_NAME",
			"Network Address"
		},
		{
			"NETWORK_ADDRESS_PAGE_DESCRIPTION",
			"Network Address Page for the Computer Object"
		},

		/*----------------------------------------------------------------------------------
		 *
		 * General Page Messages
		 *
		 *---------------------------------------------------------------------------------*/
		{
			"INVALID_ENTRY_ERROR",
			"An invalid entry has been encountered.  The data displayed may be incomplete."
		},
		{
			"CAN_ONLY_ADD_SELF",
			"You only have rights to add your own user object.  Would you like to add your user object to the list?"
		},
		{
			"SELF_EXISTS",
			"You only have rights to add your own user object.  Your user object already exists in the list."
		},
		{
			"ADD_FAILED",
			"An unexpected error has occured.\n"+
			"Some items may not have been added successfully."
		},
		{
			"SOME_NOT_ADDED",
			"Some items may not have been added to the list."
		},
		{
			"DATA_NOT_SAVED",
			"Some data may not have been saved correctly."
		},
		{
			"CAN_ONLY_DELETE_SELF",
			"You only have rights to delete your own user object."
		},
		{
				"PROFILE_NOT_ADDED",
				"The profile was not added."
		},
		{
			"INVALID_PROFILE",
			"The Profile object entered is not valid.\nPlease enter in a valid Profile object."
		},
		{
			"INVALID_DATE_OR_TIME",
			"The time or date entered is not valid."
		},
		{
			"OPERATION_VETOED",
			"Another snapin has vetoed this operation.\nSome relationships may not have been set up correctly."
		},
		{
			"RELATIONS_NOT_CORRECT",
			"Some relationships between the added or deleted objects and this object\n"+
			"may not have been set up correctly and will have to be done manually."
		},
		{
			"READ_RIGHTS_PROFILE_SCRIPT",
			"The user does not have Read rights to the Profile's login script. You have to grant the user Read rights to execute the Profile's login script. Do you want to save the Profile assignment?"
		},
		
		{
			"RIGHT_PANEL_WIDTH",
			new Integer(350)
		},
		{
			"RIGHT_PANEL_HEIGHT",
			new Integer(20)
		},
		{
			"DESCRIPTION_HEIGHT",
			new Integer(50)
		},
		{
			"BUTTON_WIDTH",
			new Integer(84)
		},
		{
			"BUTTON_HEIGHT",
			new Integer(24)
		}
		
	};

}
