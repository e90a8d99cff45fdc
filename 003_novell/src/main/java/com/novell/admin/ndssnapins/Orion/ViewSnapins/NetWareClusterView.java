package com.novell.admin.ndssnapins.Orion.ViewSnapins;

import com.novell.admin.ndssnapins.Orion.OrionStrings;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.ViewSnapin;
import com.novell.application.console.snapin.context.ViewSnapinContext;

import java.awt.Component;

/**
 * ViewSnapin control for NetWare Clusters.
 */

public final class NetWareClusterView implements ViewSnapin
{
      /**
     * Constructor.
     */
   public NetWareClusterView( )
   {
      super();
   }


   /**
    * Set by initSnapin, which must run before getView, since getView passes it to the GUI and
    * calls it directly.
    */
   private Shell shell;
   /**
    * Created on the first getView and set back to null by shutdownSnapin or setInactive, so the
    * next getView builds a new one.
    */
   private NetWareClusterGui clusterGui;

   /**
    *  Returns the name of this Snapin
    */
   public String getSnapinName()
   {
      return OrionStrings.getString( "CLUSTER_STATE_VIEW_NAME" );
   }


   /**
    *  Returns the description of this Snapin
    */
   public String getSnapinDescription()
   {
      return OrionStrings.getString( "CLUSTER_STATE_VIEW_DESCRIPTION" );
   }


   /**
    * Initialize the Snapin. This is called by the Shell.
    *
    * @return <I>true</I> if initialization was successful.
    */
   public boolean initSnapin( InitSnapinInfo info )
   {
      shell = info.getShell();
      return true;
   }
    

   public void shutdownSnapin()
   {
      // The null check lets shutdown run when no view was ever created or it was already released.
      if ( clusterGui != null )
      {
         clusterGui.setInactive();
         clusterGui = null;
      }
   }


   /**
    * Return the View for this Snapin.
    *
    * @param snapinContext the context which this snapin will View.
    *
    * @return A component to be displayed as this Snapin's View.
    */
   public java.awt.Component getView( ViewSnapinContext snapinContext )
   {
      // Only the first call builds the GUI and tells the shell the view gained focus. Later calls
      // refresh the existing GUI and do not read snapinContext.
      if ( clusterGui == null )
      {
         // Create a new view component.
         clusterGui = new NetWareClusterGui( shell, snapinContext.getObjectEntry() );
         Component c = clusterGui.getView();
         shell.viewGainedFocus();
         return c;
      }
      else
      {
         // Reuse existing view component and refresh it.
         return clusterGui.refresh();
      }
   }


   /**
    *  Returns the unique ID fo this snapin
    */
   public String getUniqueID( )
   {
      // A literal string, so renaming or moving the class does not change this ID.
      return "com.novell.admin.ndssnapins.Orion.ViewSnapins.NetWareClusterView";
   }


   /**
    * This ViewSnapin does not support selection of ObjectEntry objects.
    *
    * @return null
    */
   public ObjectEntry[] getSelectedObjects( )
   {
      return null;
   }


   /**
    * Called when the view becomes inactive; releases the view component.
    *
    * @param fromYou the view component.
    */
   public void setInactive( Component fromYou )
   {
     // Dropping the GUI makes the next getView create a fresh one.
     clusterGui.setInactive();
     clusterGui = null;
   }


   /**
    *
    * Return the View Menu Name
    */
   public String getViewMenuName()
   {
      return OrionStrings.getString( "CLUSTER_STATE_VIEW_MENU" );
   }


}
