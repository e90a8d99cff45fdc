package com.novell.admin.fssnapins;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Rows of the user space restriction table: name, limit, space in use,
 * space available (shown) and the restriction's value component (kept
 * with the row). Each row is an Object[5].
 */
class UserRestrictionTableModel extends AbstractTableModel
{
	private Vector rows = new Vector();
	private String[] columnNames = {
		FileSystem.getString("KEY_USER_RES_TABLE_NAME"),
		FileSystem.getString("KEY_USER_RES_TABLE_RESTRICTION"),
		FileSystem.getString("KEY_USER_RES_TABLE_USAGE"),
		FileSystem.getString("KEY_USER_RES_TABLE_AVAILABLE") };

	public Vector getDataVector()
	{
		return rows;
	}

	public int getRowCount()
	{
		return rows.size();
	}

	public int getColumnCount()
	{
		return columnNames.length;
	}

	public String getColumnName(int column)
	{
		return columnNames[column];
	}

	public Object getValueAt(int row, int column)
	{
		return ((Object[])rows.elementAt(row))[column];
	}

	public void setValueAt(int row, int column, Object value)
	{
		((Object[])rows.elementAt(row))[column] = value;
		fireTableCellUpdated(row, column);
	}

	public void addRow(Object[] rowData)
	{
		rows.addElement(rowData);
		fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
	}

	public void removeRow(int row)
	{
		rows.removeElementAt(row);
		fireTableRowsDeleted(row, row);
	}

	public void removeAllNodes()
	{
		rows.removeAllElements();
		fireTableDataChanged();
	}

	/**
	 * The row of a user name (the table keeps names with a leading space), or -1.
	 */
	public int nameRow(String name)
	{
		for (int i = 0; i < rows.size(); i++)
			if (((String)getValueAt(i, 0)).trim().equalsIgnoreCase(name.trim()))
				return i;
		return -1;
	}

	public boolean nameExists(String name)
	{
		return nameRow(name) >= 0;
	}
}
