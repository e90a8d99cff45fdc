package com.novell.admin.fssnapins;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a size cell of the file system tables (a formatted number with its
 * unit), aligned right.
 */
class NumberRenderer extends DefaultTableCellRenderer
{
	public NumberRenderer()
	{
		setHorizontalAlignment(RIGHT);
	}
}
