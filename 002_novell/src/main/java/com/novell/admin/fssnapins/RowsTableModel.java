package com.novell.admin.fssnapins;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Rows of a table of the file system pages, each an Object[] with one element a
 * column, and after them what the row keeps (not shown).
 */
class RowsTableModel extends AbstractTableModel
{
	private Vector rows = new Vector();
	private String[] columnNames;

	RowsTableModel(String[] columnNames)
	{
		this.columnNames = columnNames;
	}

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
}
