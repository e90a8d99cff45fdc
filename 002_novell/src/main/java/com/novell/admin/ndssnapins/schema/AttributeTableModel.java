package com.novell.admin.ndssnapins.schema;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

//===========================================================================================
/**
 * Rows of the class manager's attribute table: Object[3] arrays of the name label, the mandatory
 * flag and the naming flag. The headers are the columns' identifiers.
 */
class AttributeTableModel extends AbstractTableModel
{
    private final Vector data = new Vector();
    private final String[] headers = { schema.getString("attributeColumnHeaderKey"),
                                       schema.getString("mandatoryColumnHeaderKey"),
                                       schema.getString("namingColumnHeaderKey") };

    public int getRowCount()
    {
        return data.size();
    }

    public int getColumnCount()
    {
        return headers.length;
    }

    public String getColumnName(int col)
    {
        return headers[col];
    }

    public Class getColumnClass(int col)
    {
        return col == 0 ? javax.swing.JLabel.class : Boolean.class;
    }

    public Object getValueAt(int row, int col)
    {
        return ((Object[])data.elementAt(row))[col];
    }

    /** The rows themselves, which the table sorts in place. */
    Vector getDataVector()
    {
        return data;
    }

    void addRow(Object[] row)
    {
        data.addElement(row);
        fireTableRowsInserted(data.size() - 1, data.size() - 1);
    }

    void removeAllNodes()
    {
        data.removeAllElements();
        fireTableDataChanged();
    }
}
