package com.novell.admin.ndssnapins.Orion.ViewSnapins;

import com.novell.admin.ndssnapins.Orion.OrionShared;
import com.novell.admin.ndssnapins.Orion.OrionStrings;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Renders resource table cells, with a state icon in the name column.
 *
 */
public class ResourceTableCellRenderer extends JLabel implements TableCellRenderer
{
   /**
    * These static fields are shared by every renderer instance, so the icons load only once.
    */
   private static boolean iconsLoaded = false;
   private static Icon blankIcon;
   private static Icon runningIcon;
   private static Icon alertIcon;


   public ResourceTableCellRenderer( )
   {
      // Load icons all threads should look at the same
      // object for the synchronized lock.
      synchronized( getClass() )
      {
         // The check and the assignments happen under one lock, so renderers constructed at the
         // same time load the icons once.
         if ( !iconsLoaded )
         {
            blankIcon = OrionShared.getIcon( this, this, "ResourceBlank.gif" );
            runningIcon = OrionShared.getIcon( this, this, "ResourceRunning.gif" );
            alertIcon = OrionShared.getIcon( this, this, "ResourceAlert.gif" );
            iconsLoaded = true;
         }
      }
   }



/**
 * Returns The component used for drawing the cell.
 *
 * @param  table - the JTable to which the cell belongs
 * @param  value - the Object value for the cell
 * @param  isSelected - true if the cell is appearing selected
 * @param  hasFocus - true if the cell has the focus
 * @param  row - the specifed row of the JTable
 * @param  column - the specifed column of the JTable
 * 
 * @return The component used for drawing the cell.
 *
 */
   public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column )
   {
      // Assumes the model supplies String values; ResourceTableModel returns "" for missing cells.
      setText( (String)value );
      
      // Left-align the name column, center the others.
      if ( ( row != -1 ) && ( column <= 0 ) )
         setHorizontalAlignment( SwingConstants.LEFT );
      else
         setHorizontalAlignment( SwingConstants.CENTER );
      
      // Only name-column cells of real rows get a state icon and tooltip.
      if ( ( row > -1 ) && ( column == ResourceTableModel.NAME_COLUMN ) )
      {
         ClusterResource resource = ( ( ResourceTableModel )table.getModel() ).getRow( row );
         
         // states 6 and 2 show the alert icon, state 5 the running icon
         if ( ( resource.getState() == ClusterResource.STATE_ALERT ) ||
               ( resource.getState() == ClusterResource.STATE_COMATOSE ) )
            this.setIcon( alertIcon );
         else if ( resource.getState() == ClusterResource.STATE_RUNNING )
            this.setIcon( runningIcon );
         else
            this.setIcon( blankIcon );
         
         // Non-interruptable resources get a different tooltip.
         if ( resource.isNonInterruptable() )
            this.setToolTipText( OrionStrings.getString( "RESOURCE_MANAGER_WAIT_TIP" ) );
         else
            this.setToolTipText( OrionStrings.getString( "RESOURCE_MANAGER_TIP" ) );
      }
      else
      {
         // One JLabel draws every cell, so the icon and tooltip must be cleared here, or they
         // carry over from the previous name cell.
         this.setIcon( null );
         this.setToolTipText( null );
      }
      
      // The same instance is returned for every cell, already set up for this one.
      return this;
   }

}
