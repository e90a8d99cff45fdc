/*
 * Supplies the English strings for the queue snapins as a list bundle that the queue helper loads
 * by name. The keys match the constants in queue. The last three entries are Integer sizes rather
 * than text, so they are read with getObject.
 */
package com.novell.admin.ndssnapins.classes.queue;

import java.util.ListResourceBundle;

public class QueueResourceBundle extends ListResourceBundle
{
	/**
	 * Returns the shared static table itself, not a copy.
	 */
	public Object[][] getContents()
	{
		return contents;
	}

	private static final Object[][] contents = {
	    {"ID_PAGE_TAB", "General"},
	    {"ID_PAGE_MENU", "Identification"},
		{"ID_PAGE_NAME", "queue Identification Page"},
    	{"ID_PAGE_DESCRIPTION", "Shows the description and other identification for a Queue"},

        {"SNAPIN_NAME", "Create Queue"},
	    {"SNAPIN_DESC", "Creates a Queue"},

	    {"QUEUE_NAME", "Name:"},
	    {"OTHER_NAME", "Other Name:"},
	    {"LOCATION", "Location:"},
	    {"DEPARTMENT", "Department:"},
	    {"ORGANIZATION", "Organization:"},
	    {"DESCRIPTION", "Description:"},
	    {"DATA_NOT_SAVED", "Some data may not have been saved correctly."},
	    {"DATA_NOT_READ", "The host server object information can not be read."},
        {"OPERATOR_FLAGS","Operator Flags"},
        {"ALLOW_USER","Allow users to submit print jobs"},
        {"ALLOW_SERVICE","Allow service by current print servers"},
        {"ALLOW_ATTACH","Allow new print servers to attach"},

	    {"SERVER_OBJ_NOT_FOUND", "Server object not found."},
	    {"QUEUE_VOL",  "&Volume: "},
	    {"INVALID_OBJECT", "The volume name is not valid."},
	    {"ERROR", "Error"},

		{"MEMBERSHIP_PAGE_TAB", "Members"},
	    {"MEMBERSHIP_PAGE_MENU", "Members"},
		{"MEMBERSHIP_PAGE_NAME", "Print Queue Members"},
    	{"MEMBERSHIP_PAGE_DESCRIPTION", "Print Queue Members"},
	    {"MEMBERSHIPS", "Users:"},

		{"OPERATOR_PAGE_TAB", "Operators"},
	    {"OPERATOR_PAGE_MENU", "Operators"},
		{"OPERATOR_PAGE_NAME", "Print Queue Operators"},
    	{"OPERATOR_PAGE_DESCRIPTION", "Print Queue Operators"},
	    {"OPERATORS", "Operators:"},

		{"ASSIGNMENT_PAGE_TAB", "Assignments"},
	    {"ASSIGNMENT_PAGE_MENU", "Assignments"},
		{"ASSIGNMENT_PAGE_NAME", "Print Queue Assignments"},
    	{"ASSIGNMENT_PAGE_DESCRIPTION", "Print Queue Assignments"},
	    {"AUTHORIZED_PRINT_SERVERS", "Authorized print servers:"},
	    {"PRINTERS_SERVICING_QUEUE", "Printers servicing print queue:"},
	    {"ASSIGNMENTS", "Assignments"},

		//integer
	    {queue.RIGHT_PANEL_WIDTH,		new Integer(350)},
	    {queue.RIGHT_PANEL_HEIGHT,		new Integer(20)},
	    {queue.DESCRIPTION_HEIGHT,		new Integer(50)}


    };

}
