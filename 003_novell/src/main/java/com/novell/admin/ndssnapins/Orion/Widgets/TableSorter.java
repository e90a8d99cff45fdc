/*
 * Presents another table model's rows through an index array, so a JTable can show them sorted
 * without reordering the model itself. reindex rebuilds that array from the model's current row
 * count and the chosen column and direction. tableChanged and sortByColumn both rebuild it and
 * then tell listeners that all data changed. Row-based calls map the view row to a model row
 * through the array, while column calls pass straight through; addMouseListenerToHeaderInTable
 * turns header clicks into sortByColumn calls.
 */
package com.novell.admin.ndssnapins.Orion.Widgets;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * A sorted view of another table model. Rows are shown in model order until a column header is
 * clicked: a click sorts ascending by that column, a shift-click descending. The model is not
 * changed; the view keeps the chosen order as rows are added.
 */
public final class TableSorter extends AbstractTableModel implements TableModelListener
{
    private TableModel model;
    /**
     * rows[i] is the model row shown at view row i; for example, {2, 0, 1} makes view row 0 read
     * model row 2.
     */
    private Integer[] rows = new Integer[0];
    /**
     * A value of -1 means unsorted, so reindex leaves rows in model order.
     */
    private int sortColumn = -1;
    private boolean ascending = true;

    public TableSorter( TableModel model )
    {
	this.model = model;
	// Every model change reaches tableChanged, so the index always matches the model's row count.
	model.addTableModelListener( this );
	reindex();
    }

    public int getRowCount()
    {
	return rows.length;
    }

    public int getColumnCount()
    {
	return model.getColumnCount();
    }

    public String getColumnName( int column )
    {
	return model.getColumnName( column );
    }

    public Class getColumnClass( int column )
    {
	return model.getColumnClass( column );
    }

    public Object getValueAt( int row, int column )
    {
	return model.getValueAt( rows[row].intValue(), column );
    }

    public void setValueAt( Object value, int row, int column )
    {
	model.setValueAt( value, rows[row].intValue(), column );
    }

    public boolean isCellEditable( int row, int column )
    {
	return model.isCellEditable( rows[row].intValue(), column );
    }

    public void tableChanged( TableModelEvent e )
    {
	reindex();
	fireTableDataChanged();
    }

    /**
     * Sorts by the column; values are compared as text.
     */
    public void sortByColumn( int column, boolean ascending )
    {
	sortColumn = column;
	this.ascending = ascending;
	reindex();
	fireTableDataChanged();
    }

    private synchronized void reindex()
    {
	Integer[] newRows = new Integer[model.getRowCount()];

	for ( int i = 0; i < newRows.length; i++ )
	    newRows[i] = new Integer( i );
	if ( sortColumn >= 0 )
	{
	    // Arrays.sort on objects is stable, so rows with equal text keep their model order. Text
	    // comparison puts "10" before "9", and a null cell becomes "null".
	    Arrays.sort( newRows, new Comparator() {
		public int compare( Object a, Object b )
		{
		    String s1 = String.valueOf( model.getValueAt( ( (Integer) a ).intValue(), sortColumn ) );
		    String s2 = String.valueOf( model.getValueAt( ( (Integer) b ).intValue(), sortColumn ) );
		    int result = s1.compareTo( s2 );
		    // Negating the result reverses the order while equal rows still keep model order.
		    return ascending ? result : -result;
		}
	    } );
	}
	rows = newRows;
    }

    public void addMouseListenerToHeaderInTable( final JTable table )
    {
	final JTableHeader header = table.getTableHeader();

	header.addMouseListener( new MouseAdapter() {
	    public void mouseClicked( MouseEvent e )
	    {
		int viewColumn = header.columnAtPoint( e.getPoint() );
		// A click outside every column gives -1 and is ignored.
		if ( viewColumn < 0 )
		    return;
		// Columns can be dragged into another order in the view, so the view index is converted to
		// the model's before sorting.
		int column = table.convertColumnIndexToModel( viewColumn );
		// A plain click passes true (ascending); a shift-click passes false.
		sortByColumn( column, ( e.getModifiers() & InputEvent.SHIFT_MASK ) == 0 );
	    }
	} );
    }
}
