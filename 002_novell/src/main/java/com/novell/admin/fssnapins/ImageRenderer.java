/*
 * Renders a table cell as a label showing the icon whose file name is the cell value plus ".gif",
 * loaded through uicommon; selection and focus are ignored.
 */
package com.novell.admin.fssnapins;

import com.novell.admin.common.ui.uicommon;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Represents cells in the table that contain an <code>Icon/Image</code>.
 */
class ImageRenderer extends JButton implements TableCellRenderer {
    public Component getTableCellRendererComponent(JTable table, Object color, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // A new label is built on every call, and the cell value must be a String.
        return new JLabel(uicommon.getImageIcon((String) color + ".gif")); //$NON-NLS-1$
    }
}
