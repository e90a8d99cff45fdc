package com.novell.admin.fssnapins;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a name cell of the file system tables, aligned left.
 */
class NameRenderer extends DefaultTableCellRenderer
{
	public NameRenderer()
	{
		setHorizontalAlignment(LEFT);
	}
}
