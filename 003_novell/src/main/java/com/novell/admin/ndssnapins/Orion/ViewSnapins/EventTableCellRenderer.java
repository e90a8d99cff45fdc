/*
 * Renders event log cells as plain labels, giving header cells a tooltip and left-aligning only
 * the event text in body rows.
 */
package com.novell.admin.ndssnapins.Orion.ViewSnapins;

import com.novell.admin.ndssnapins.Orion.OrionStrings;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class EventTableCellRenderer extends JLabel implements TableCellRenderer
{

  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column)
  {
    // Values must be Strings or null; JTable passes row -1 for header cells, and only those get
    // the tooltip.
    setText((String) value);
    if (row == -1)
      setToolTipText(OrionStrings.getString("EVENT_LOG_TIP"));
    else
      setToolTipText(null);

    if ((row > -1) && (column == EventTableModel.EVENT_COLUMN))
      setHorizontalAlignment(SwingConstants.LEFT);
    else
      setHorizontalAlignment(SwingConstants.CENTER);

    return this;
  }

}
