package com.novell.admin.ndssnapins.schema;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

//===========================================================================================
/**
 * Draws the name column of the attribute table: the text and icon of the row's label.
 */
class NameRenderer extends DefaultTableCellRenderer
{
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int col)
    {
        JLabel label = (JLabel)value;
        super.getTableCellRendererComponent(table, label.getText(), isSelected, hasFocus, row, col);
        setIcon(label.getIcon());
        return this;
    }
}
