package com.novell.admin.ndssnapins.Orion.ViewSnapins;

import com.novell.admin.ndssnapins.Orion.OrionStrings;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

class ResourceTableModel extends AbstractTableModel
{
   /**
    * These indexes must match the order of columnNames.
    */
   public static final int NAME_COLUMN = 0;
   public static final int STATE_COLUMN = 1;
   public static final int LOCATION_COLUMN = 2;
   public static final int INCARNATION_COLUMN = 3;

   /**
    * Static, so the column titles are looked up once, when the class loads.
    */
   private static final String[] columnNames = new String[] {
      OrionStrings.getString( "RESOURCE_TABLE_NAME" ),
      OrionStrings.getString( "RESOURCE_TABLE_STATE" ),
      OrionStrings.getString( "RESOURCE_TABLE_LOCATION" ),
      OrionStrings.getString( "RESOURCE_TABLE_INCARNATION" ) };

   /**
    * Kept equal to resources.size(); only updateResource changes either one.
    */
   private int numResources;
   private Vector resources;
   
   public ResourceTableModel() 
   {
      super();

      resources = new Vector();
   }
   
   /* Useful interface methods */
   
   public int getColumnCount()
   {
      return columnNames.length;
   }
   
   public int getRowCount()
   {
      return numResources;
   }
   
   public String getColumnName(int col)
   {
      return columnNames[col];
   }
   
   
   /**
    * Returns the ClusterResource at row i if i is in
    * bounds, otherwise returns null
    */
   public ClusterResource getRow(int i)
   {
      // An index out of range makes elementAt throw, and the catch turns that into null.
      try
      {
      	return (ClusterResource)resources.elementAt(i);
      }
      catch (Exception e) 
      { 
         return null; 
      }
   }
   
   
   /**
    * If the index refers to an existing value, the
    * value is returned; if not then "" is returned.
    */
   public synchronized Object getValueAt(int row, int col)
   {
      // A null row or an unknown column ends here and yields "".
      try
      {
         ClusterResource r = getRow(row);
         
         switch(col)
         {
            case NAME_COLUMN:
               return r.getName();
            case STATE_COLUMN:
               return r.getStateName();
            case LOCATION_COLUMN:
               return r.getLocation();
            case INCARNATION_COLUMN:
               return r.getIncarnation();
         }
      }
      catch (Exception e) { }
      
      return "";
   }
   
   
   /**
    * Returns the class of object in the column of the table.
    * Required for default Swing Renderer to work.
    */
   public Class getColumnClass(int col)
   {
      // Reads row 0. For an empty table getValueAt returns "", so every column reports
      // String.class.
      return getValueAt(0, col).getClass();
   }
   
   
   /**
    * Returns the objects in this row are not editable
    */
   public boolean isCellEditable(int row, int col) { return false; }
   
   
   /**
    * Replaces the resource with the same name, or appends the
    * resource if it is not in the table yet.
    */
   public synchronized void updateResource(ClusterResource cr)
   {
      // Rows are keyed by resource name; a replacement keeps its row position.
      String name = cr.getName();
      
      int i = 0;
      
      for(i=0; i<numResources; i++)
      {
         ClusterResource cs = (ClusterResource)resources.elementAt(i);
         
         if (name.equals(cs.getName()))
         {
            resources.setElementAt(cr, i);
            break;
         }
      }
      
      // i equals numResources only when no name matched. For example, with 3 rows the new one goes
      // to index 3 and rows 3 to 3 are reported as inserted.
      if (i == numResources)
      {
         numResources++;
         resources.addElement(cr);
         fireTableRowsInserted(i, i);
      }
      else
         fireTableRowsUpdated(i, i);
   }
}
