package com.novell.admin.fssnapins;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Rows of the table of the files and folders an object is trustee of:
 * type (image name), volume, path. Each row is an Object[3].
 */
class TrusteeFileSystemTableModel extends AbstractTableModel
{
	private Vector rows = new Vector();
	private String[] columnNames = {
		FileSystem.getString("KEY_TRUSTEE_FS_TABLE_TYPE"),
		FileSystem.getString("KEY_TRUSTEE_FS_TABLE_VOLUME"),
		FileSystem.getString("KEY_TRUSTEE_FS_TABLE_PATH") };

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

	public boolean pathExists(String volume, String path)
	{
		for (int i = 0; i < rows.size(); i++)
			if (volume.equalsIgnoreCase((String)getValueAt(i, 1)) && path.equalsIgnoreCase((String)getValueAt(i, 2)))
				return true;
		return false;
	}
}
