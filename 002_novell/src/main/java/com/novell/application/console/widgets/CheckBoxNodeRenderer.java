/*
 * Renders each checkbox-list row by returning the row's own node component, recoloured for its
 * selection state, so the list paints that node directly.
 */
package com.novell.application.console.widgets;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Paints an NCheckBoxList row: the row's NCheckBoxListNode, in the selection colours when selected.
 */
class CheckBoxNodeRenderer implements ListCellRenderer
{
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
        boolean cellHasFocus)
    {
        // Every row value must be an NCheckBoxListNode, or this cast throws ClassCastException.
        NCheckBoxListNode node = (NCheckBoxListNode) value;
        // Without opacity the background set next would not be painted.
        node.setOpaque(true);
        node.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
        node.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
        return node;
    }
}
