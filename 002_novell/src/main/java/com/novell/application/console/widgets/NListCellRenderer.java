package com.novell.application.console.widgets;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Paints an NList row: the row's NListNode itself, in the list's selection colours when selected.
 */
class NListCellRenderer implements ListCellRenderer
{
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
        boolean cellHasFocus)
    {
        NListNode node = (NListNode) value;
        node.setOpaque(true);
        node.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
        node.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
        node.setFocus(cellHasFocus);
        return node;
    }
}
