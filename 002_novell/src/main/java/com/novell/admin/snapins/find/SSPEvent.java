package com.novell.admin.snapins.find;

import java.util.EventObject;

/**
 * Event carrying a type code plus the panel and row it refers to.
 */
public class SSPEvent extends EventObject
{
	/**
	 * These codes run from 0 to 14. Here AND is 0 and OR is 1, unlike GroupPanel.MENU_ITEM_AND (1)
	 * and MENU_ITEM_OR (2).
	 */
	public static final int SSP_EVENT_AND = 0;
	public static final int SSP_EVENT_OR = 1; 
	public static final int SSP_EVENT_INSERT_ROW = 2;
	public static final int SSP_EVENT_DELETE_ROW = 3;
	public static final int SSP_EVENT_NEW_GROUP = 4;
	public static final int SSP_EVENT_END_ROW = 5;
	public static final int SSP_SUMMARY = 6;
	public static final int SSP_EVENT_A_EQUAL_TO = 7;			// Equal ( a b )
	public static final int SSP_EVENT_A_LESS_THAN = 8;			// Less than ( a < b )
	public static final int SSP_EVENT_A_LT_EQ_TO = 9;			// Less than or equal ( a <= b)
	public static final int SSP_EVENT_A_GREATER_THAN = 10;		// Greater than ( a > b )
	public static final int SSP_EVENT_A_GT_EQ_TO = 11;			// Greater than or equal ( a >= b)
	public static final int SSP_EVENT_A_NOT_EQUAL_TO = 12;		// Not equal ( a !=b )
	public static final int SSP_EVENT_C_EQUAL_TO = 13;			// Contains
	public static final int SSP_EVENT_C_NOT_EQUAL_TO = 14;		// does not contain
	

	private int type;
	private int panel;
	private int row;

	public SSPEvent(Object source, int type, int panel, int row)
	{
		super(source);
		this.type = type;
		this.panel = panel;
		this.row = row;
	}
	public int getType()
	{
		return type;
	}
	public int getPanel()
	{
		return panel;
	}
	public int getRow()
	{
		return row;
	}
}
