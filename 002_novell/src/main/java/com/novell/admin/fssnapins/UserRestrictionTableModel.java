package com.novell.admin.fssnapins;

/**
 * Rows of the user space restriction table: name, limit, space in use,
 * space available (shown) and the restriction's value component (kept
 * with the row). Each row is an Object[5].
 */
class UserRestrictionTableModel extends RowsTableModel
{
	UserRestrictionTableModel()
	{
		super(new String[] {
			FileSystem.getString("KEY_USER_RES_TABLE_NAME"),
			FileSystem.getString("KEY_USER_RES_TABLE_RESTRICTION"),
			FileSystem.getString("KEY_USER_RES_TABLE_USAGE"),
			FileSystem.getString("KEY_USER_RES_TABLE_AVAILABLE") });
	}

	public void setValueAt(int row, int column, Object value)
	{
		((Object[])getDataVector().elementAt(row))[column] = value;
		fireTableCellUpdated(row, column);
	}

	/**
	 * The row of a user name (the table keeps names with a leading space), or -1.
	 */
	public int nameRow(String name)
	{
		for (int i = 0; i < getRowCount(); i++)
			if (((String)getValueAt(i, 0)).trim().equalsIgnoreCase(name.trim()))
				return i;
		return -1;
	}

	public boolean nameExists(String name)
	{
		return nameRow(name) >= 0;
	}
}
