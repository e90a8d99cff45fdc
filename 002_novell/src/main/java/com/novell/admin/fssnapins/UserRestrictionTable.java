/*
 * Shows per-user space restrictions in a single-selection table and keeps a side list of NodeValue
 * objects at the same index as the model rows. addNode appends to both, and removeRow and
 * removeAllNodes shrink both. sort reorders the rows by name and then rebuilds the side list in
 * the same order. Any code that changes the model rows directly breaks the match between each row
 * and its NodeValue.
 */
package com.novell.admin.fssnapins;

import com.novell.admin.ns.ValueComponent;
import com.objectspace.jgl.BinaryPredicate;
import com.objectspace.jgl.adapters.VectorArray;
import com.objectspace.jgl.algorithms.Sorting;

import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

class UserRestrictionTable extends JTable
{

    /**
     * Holds one NodeValue per table row at the same index, so every method that adds, removes or
     * reorders rows must do the same here.
     */
    private Vector nodeValueList;
    private UserRestrictionTableModel model;
    /**
     * addNode overwrites both with each new row's values and setLimit overwrites the restriction,
     * so they hold the latest call's values, not those of any one row.
     */
    private int userUsage;
    private int userRestriction;

    public UserRestrictionTable()
    {
        super(new UserRestrictionTableModel());
        nodeValueList = new Vector(30);
        model = (UserRestrictionTableModel)getModel();
        setColumnSelectionAllowed(false);
        setRowSelectionAllowed(true);
        // 0 is ListSelectionModel.SINGLE_SELECTION, so getSelectedRow names the one chosen row.
        setSelectionMode(0);
        sizeColumnsToFit(true);
        // Columns are found by their localized header text, so the model's column identifiers must
        // equal these resource strings or getColumn throws IllegalArgumentException.
        TableColumn tblcol = getColumn(FileSystem.getString("KEY_USER_RES_TABLE_NAME"));
        tblcol.setCellRenderer(new NameRenderer());
        tblcol.setMinWidth(65);
        tblcol = getColumn(FileSystem.getString("KEY_USER_RES_TABLE_RESTRICTION"));
        tblcol.setCellRenderer(new NumberRenderer());
        tblcol = getColumn(FileSystem.getString("KEY_USER_RES_TABLE_USAGE"));
        tblcol.setCellRenderer(new NumberRenderer());
        tblcol = getColumn(FileSystem.getString("KEY_USER_RES_TABLE_AVAILABLE"));
        tblcol.setCellRenderer(new NumberRenderer());
    }

    public void sort()
    {
        Vector vec = model.getDataVector();
        // The shallow copy keeps each row's old position; it holds the same array objects, so
        // indexOf finds them by identity after the sort.
        Vector before = (Vector)vec.clone();
        VectorArray vectorarray = new VectorArray(vec);
        BinaryPredicate binarypredicate = new SortPredicate();
        Sorting.sort(vectorarray, binarypredicate);
        Vector sorted = new Vector(nodeValueList.size());
        // For each row in its new order, find where it sat before and take the NodeValue from that
        // old index. Example: rows [B, A] with values [vB, vA] sort to [A, B]; A was at 1 and B at
        // 0, giving [vA, vB].
        for(int i = 0; i < vec.size(); i++)
            sorted.addElement(nodeValueList.elementAt(before.indexOf(vec.elementAt(i))));
        nodeValueList = sorted;
        repaint();
    }

    public String getSelectedAttribute()
    {
        int row = getSelectedRow();
        if(row >= 0)
        {
            Vector vector = model.getDataVector();
            Object rowData[] = (Object[])vector.elementAt(row);
            // Column 0 holds the name with the leading space that addNode adds, so callers get
            // that space too.
            if(rowData != null)
                return (String)rowData[0];
        }
        return null;
    }

    public int addNode(String name, int restriction, int usage, ValueComponent valuecomponent)
    {
        userUsage = usage;
        userRestriction = restriction;
        NodeValue nodevalue = new NodeValue(restriction, usage, valuecomponent);
        nodeValueList.addElement(nodevalue);
        Object rowData[] = new Object[5];
        // Row layout is 0 name with a leading space, 1 restriction, 2 usage, 3 available space or
        // an over-limit message, and 4 the ValueComponent; each text cell ends in a space.
        rowData[0] = new StringBuffer(" ").append(name).toString();
        NByteNumberFormatter nbytenumberformatter = new NByteNumberFormatter(restriction);
        rowData[1] = new String(new StringBuffer(String.valueOf(nbytenumberformatter.getNumberWithUnits())).append(" ").toString());
        nbytenumberformatter = new NByteNumberFormatter(usage);
        rowData[2] = new String(new StringBuffer(String.valueOf(nbytenumberformatter.getNumberWithUnits())).append(" ").toString());
        // Example: restriction 100 and usage 150 give -50, so the Available cell shows the
        // over-limit message instead of a negative size.
        if(restriction - usage < 0)
            rowData[3] = new String(new StringBuffer(String.valueOf(FileSystem.getString("KEY_USER_RES_EXCEEDS_LIMIT_MSG"))).append(" ").toString());
        else
        {
            nbytenumberformatter = new NByteNumberFormatter(restriction - usage);
            rowData[3] = new String(new StringBuffer(String.valueOf(nbytenumberformatter.getNumberWithUnits())).append(" ").toString());
        }
        rowData[4] = valuecomponent;
        model.addRow(rowData);
        // This is the last row's index, which is where the new row lands when the model appends
        // it.
        return getRowCount() - 1;
    }

    public String getName(int row)
    {
        return (String)model.getValueAt(row, 0);
    }

    /**
     * Updates the restriction, available and ValueComponent cells and the row's NodeValue; the
     * usage cell in column 2 keeps its old text, and usage only feeds the available calculation.
     */
    public void setLimit(int row, int restriction, int usage, ValueComponent valuecomponent)
    {
        userRestriction = restriction;
        int available = restriction - usage;
        ((NodeValue)nodeValueList.elementAt(row)).setRestriction(restriction);
        if(available < 0)
            model.setValueAt(row, 3, new String(new StringBuffer(String.valueOf(FileSystem.getString("KEY_USER_RES_EXCEEDS_LIMIT_MSG"))).append(" ").toString()));
        else
        {
            NByteNumberFormatter nbytenumberformatter = new NByteNumberFormatter(available);
            model.setValueAt(row, 3, new String(new StringBuffer(String.valueOf(nbytenumberformatter.getNumberWithUnits())).append(" ").toString()));
        }
        NByteNumberFormatter nbytenumberformatter1 = new NByteNumberFormatter(restriction);
        model.setValueAt(row, 1, new String(new StringBuffer(String.valueOf(nbytenumberformatter1.getNumberWithUnits())).append(" ").toString()));
        model.setValueAt(row, 4, valuecomponent);
        repaint();
    }

    public boolean nameExists(String name)
    {
        return model.nameExists(name);
    }

    public ValueComponent getValueComponent(int row)
    {
        return (ValueComponent)model.getValueAt(row, 4);
    }

    public void removeRow(int row)
    {
        // Same index in both lists, so they stay aligned after removal.
        nodeValueList.removeElementAt(row);
        model.removeRow(row);
        repaint();
    }

    public void removeAllNodes()
    {
        nodeValueList.removeAllElements();
        model.removeAllNodes();
        repaint();
    }

    public int nameRow(String name)
    {
        return model.nameRow(name);
    }

    public int getCount()
    {
        return model.getRowCount();
    }

    final class SortPredicate
        implements BinaryPredicate
    {

        public boolean execute(Object first, Object second)
        {
            return sortRowByName((Object[])first, (Object[])second);
        }

        /**
         * Strict less-than on the name cells, as the sort predicate needs; compareTo is
         * case-sensitive and compares the names with their leading space.
         */
        private final boolean sortRowByName(Object firstRow[], Object secondRow[])
        {
            String name = (String)firstRow[0];
            String name1 = (String)secondRow[0];
            return name.compareTo(name1) < 0;
        }

        public SortPredicate()
        {
        }
    }

}
