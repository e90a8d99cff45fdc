/*
 * Keeps an in-memory, read-only event log for a JTable, where each row is a four-element Vector of
 * timestamp, node, resource and event text in the order of the column constants. addEvent appends
 * rows and notifies listeners, and getValueAt reads them back.
 */
package com.novell.admin.ndssnapins.Orion.ViewSnapins;

import com.novell.admin.ndssnapins.Orion.OrionStrings;

import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

class EventTableModel extends AbstractTableModel
{
  public static final int TIMESTAMP_COLUMN = 0;

  public static final int NODE_COLUMN = 1;

  public static final int RESOURCE_COLUMN = 2;

  public static final int EVENT_COLUMN = 3;

  private static final String[] columnNames =
  { OrionStrings.getString("EVENT_LOG_TIMESTAMP"),
    OrionStrings.getString("EVENT_LOG_NODE"),
    OrionStrings.getString("EVENT_LOG_RESOURCE"),
    OrionStrings.getString("EVENT_LOG_EVENT") };

  public EventTableModel()
  {
  }

  private Vector events = new java.util.Vector(1000);

  public int getColumnCount()
  {
    return columnNames.length;
  }

  public int getRowCount()
  {
    return events.size();
  }

  public String getColumnName(int col)
  {
    return columnNames[col];
  }

  /**
   * Any failed lookup, such as an out-of-range row or column, yields an empty string instead of an
   * exception.
   */
  public synchronized Object getValueAt(int row, int col)
  {
    try
    {
      Vector event = (Vector) events.elementAt(row);
      return event.elementAt(col);
    }
    catch (Exception e)
    {
      return "";
    }
  }

  /*
   * JTable uses this method to determine the default renderer/ editor for each
   * cell; the class is taken from the value in the first row.
   */
  public Class getColumnClass(int c)
  {
    // On an empty table, row 0 falls back to the empty string, so every column then reports
    // String.
    return getValueAt(0, c).getClass();
  }

  public boolean isCellEditable(int row, int col)
  {
    return false;
  }

  public synchronized void addEvent(String theNode, String theResource,
      String theEvent)
  {
    // The old size is the new row's index, so with 10 rows before the call, rows 10 to 10 are
    // reported as inserted.
    int tempRows = events.size();
    Vector tempEvent = new Vector(4);

    tempEvent.addElement(DateFormat.getDateTimeInstance(DateFormat.SHORT,
        DateFormat.MEDIUM).format(new Date()));
    tempEvent.addElement(theNode);
    tempEvent.addElement(theResource);
    tempEvent.addElement(theEvent);
    events.addElement(tempEvent);
    fireTableRowsInserted(tempRows, tempRows);
  }

}
