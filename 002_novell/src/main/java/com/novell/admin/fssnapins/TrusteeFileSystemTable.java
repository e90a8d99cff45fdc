package com.novell.admin.fssnapins;

import com.objectspace.jgl.BinaryPredicate;
import com.objectspace.jgl.adapters.VectorArray;
import com.objectspace.jgl.algorithms.Sorting;

import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

class TrusteeFileSystemTable extends JTable
{
	public TrusteeFileSystemTable()
	{
		super( new TrusteeFileSystemTableModel() );
		setColumnSelectionAllowed( false );
		setRowSelectionAllowed( true );
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Add the custom renderers to the table columns
		// Type
		TableColumn col = getColumn( FileSystem.getString( "KEY_TRUSTEE_FS_TABLE_TYPE" ) );
		col.setCellRenderer( new ImageRenderer() );
		col.setMaxWidth( 32 );

		// Volume
		col = getColumn ( FileSystem.getString( "KEY_TRUSTEE_FS_TABLE_VOLUME") );
		col.setCellRenderer( new NameRenderer() );

		// Path
		col = getColumn ( FileSystem.getString( "KEY_TRUSTEE_FS_TABLE_PATH") );
		col.setCellRenderer( new NameRenderer() );

		sizeColumnsToFit(false);
	}

	/**
	 * Field initializers run after super(...) returns, so getModel() already gives the model
	 * passed in the constructor.
	 */
	private TrusteeFileSystemTableModel model = (TrusteeFileSystemTableModel) getModel();

	/**
	* @method sort - Sorts the fields in a TrusteeFileSystemTable Panel
	*/
	public void sort()
	{
		// The VectorArray adapter sorts the model's own data vector in place. Only a repaint
		// follows and no table model event is fired.
		Vector nodes = model.getDataVector();
		VectorArray theArray = new VectorArray(nodes);
	 	BinaryPredicate pred = new SortPredicate();
		Sorting.sort( theArray, pred );
		repaint();
	}

	/**
	* @method getSelectedAttribute - Returns the selected attribute.
	*/
	public String getSelectedAttribute()
	{
		int row = getSelectedRow();
		if( row >= 0 )
		{
			Vector nodes = model.getDataVector();
			Object theData[]= (Object[]) nodes.elementAt(row);
			if( theData != null )
			{
				return (String) theData[0];
			}
		}
		return null;
	}

	/**
	* @method addNode - Adds a node to the TrusteeFileSystemTable
	*/
	public int addNode( String type, String volume, String path )
	{
		Object theData[] = new Object[3];
		// A "Volume" entry is stored as "Directory", so it sorts and renders together with
		// directories.
		if( type.equals( "Volume" ) )
		{
			type = "Directory";
		}
		theData[0] = type;
		theData[1] = volume;
		theData[2] = path;
		model.addRow( theData );
		// Assumes addRow appends, so the new row is the last index.
		return (getRowCount()-1);
	}

	/**
	* @method getVolume - Returns a volume (String) for the given row
	*/
	public String getVolume( int row )
	{
		return (String)model.getValueAt( row, 1 );
	}

	/**
	* @method getPath - Returns a path (String) for the given row
	*/
	public String getPath( int row )
	{
		return (String)model.getValueAt( row, 2 );
	}

	/**
	* @method removeRow - removes a row from the table
	*/
	public void removeRow( int row )
	{
		model.removeRow( row );
		repaint();
	}

	/*
	* @method removeAllNodes - removes all rows/nodes from the table
	*/
	public void removeAllNodes()
	{
		model.removeAllNodes();
		repaint();
	}


	/*
	* @method pathExists - checks a path on a volume already
	*		                   exists in the table
	*/
	public boolean pathExists( String volume, String path )
	{
		return model.pathExists( volume, path );
	}

	/*
	* @method getCount - returns the number of rows in the table
	*/
	public int getCount()
	{
		return model.getRowCount();
	}

	/*
	* @method getRow - returns the row that contains the volume/path
	*/
	public int getRow( String volume, String path )
	{
		// Linear scan that returns the first row matching both volume and path, or -1 when there
		// is none.
		int i=0;

		for( i=0; i<getCount(); i++ )
		{
			if( getVolume( i ).equals( volume ) )
			{
				if( getPath( i ).equals( path ) )
				{
					return i;
				}
			}
		}
		return -1;
	}

	final class SortPredicate implements BinaryPredicate
	{
		public SortPredicate(){}

		/**
		 * Returns true when the first row must come before the second. Rows are ordered by type,
		 * then volume, then path, each by String.compareTo.
		 */
		public boolean execute( Object firstObj, Object secondObj)
		{
			return( sortRow( (Object[])firstObj, (Object[])secondObj ) );
		}

		private final boolean sortRow( Object[] firstObj, Object[] secondObj )
		{
			String type1 = (String) firstObj[0];
			String type2 = (String) secondObj[0];
			String vol1 = (String) firstObj[1];
			String vol2 = (String) secondObj[1];
			String path1 = (String)firstObj[2];
			String path2 = (String)secondObj[2];

			// for nodes of different types
			// directory comes before files
			switch( compareField( type1, type2 ) )
			{
				case -1:
					return true;
				case 1:
					return false;
				case 0:
					// do nothing to get to the the secondary sort criteria
					break;
			}

			// if the types are same
			// the the volume should act as the secodnary sorting criteria
			switch( compareField( vol1, vol2 ) )
			{
				case -1:
					return true;
				case 1:
					return false;
				// compareField returns only -1, 0 or 1. Equal volumes match no case and fall
				// through to the path comparison.
				case 2:
					break;
			}

			// Sort by path if both the volume and the type are equal
			if( compareField( path1, path2 ) < 0 )
			{
				return true;
			}
			else
			{
				return false;
			}
		}

		/*******************************************************************************/
		// private methods
		/*******************************************************************************/
		/**
		* A String compare method that provides greater than
		* less than equals
		*/
		private int compareField( String  one, String two )
		{
			// A null in either argument throws NullPointerException.
			int i = one.compareTo( two);

			if( i < 0)
			{
				return -1;
			}
			else if( i > 0)
			{
				return 1;
			}
			else
			{
				return 0;
			}
		}
	}
}
