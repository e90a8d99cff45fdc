/*
 * Provides a toolbar and File menu action that opens the new cluster resource dialog for a
 * selected cluster object. selectionChanged enables the action only while exactly one object is
 * selected and that object is a container of type "NCS:NetWare Cluster". execute then reads the
 * selection again, checks the console identity's effective add rights on it, and shows the dialog.
 * When the dialog reports a successful create and the additional properties box was ticked, the
 * new object's details are opened. initAbstractSnapin must run first, since it stores the shell
 * that every other method here uses.
 */
package com.novell.admin.ndssnapins.Orion.ToolbarMenuSnapins.Resources;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ndssnapins.Orion.OrionShared;
import com.novell.admin.ndssnapins.Orion.OrionStrings;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectRights;
import com.novell.admin.snapins.creator.ExternalCreatorSnapin;
import com.novell.application.console.snapin.AbstractToolBarMenuSnapin;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.ShellEvent;
import com.novell.application.console.snapin.ShellListener;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.utility.nmsgbox.NMsgBox;

import javax.swing.Icon;

public final class NewClusterResource extends AbstractToolBarMenuSnapin implements ShellListener, ExternalCreatorSnapin {
   private Shell _shell;
   private SnapinContext _context;

   /**
    * Registers this object as a shell listener so that selectionChanged is called, and always
    * returns true.
    */
   public boolean initAbstractSnapin(InitSnapinInfo initsnapininfo) {
      _shell = initsnapininfo.getShell();
      _shell.addShellListener(this);
      _context = initsnapininfo.getSnapinContext();
      return true;
   }

   /**
    * Removes the listener added in initAbstractSnapin so that no selection events arrive after
    * shutdown.
    */
   public void shutdownAbstractSnapin() {
      _shell.removeShellListener(this);
   }

   public void execute() {
      NewClusterResourceDialog ncrd = null;
      ObjectEntryCollection objectentrycollection = _shell.getCurrentSelections();
      // Zero or several selections do nothing, which matches the single-selection test that
      // selectionChanged uses to enable the action.
      if (objectentrycollection.hasSingleElement()) {
         ObjectEntry oe = objectentrycollection.getFirstElement();
         // The same namespace object is used through two more interfaces below: authentication to
         // find the current identity, and admin to read that identity's rights.
         NDSNamespace nds = (NDSNamespace) oe.getObjectType().getNamespace();
         try {
            AdminNamespace ns = (AdminNamespace) nds;
            AuthenticationNamespace am = (AuthenticationNamespace) nds;
            // Rights are computed for the identity logged into the console, measured against the
            // selected cluster object.
            ObjectEntry authId = am.getAuthenticatedIdentity(oe);
            NDSObjectRights ndsor = (NDSObjectRights) ns
                  .getObjectEffectiveRights(oe, authId);
            // check if we have rights to create leaf objects
            if (ndsor.hasAddRights() == false) {
               // Without add rights the dialog is never built; an insufficient rights message is
               // shown and execute returns.
               NMsgBox nmb = new NMsgBox(
                     _shell.getShellFrame(),
                     OrionStrings
                           .getString("NEW_CLUSTER_RESOURCE"),
                     OrionStrings
                           .getString("INSUFFICIENT_RIGHTS"),
                     1);
               nmb.setVisible(true);
               return;
            }
            ncrd = new NewClusterResourceDialog(_shell, oe);
            ncrd.show();
            // The flags are read after show returns, and both must hold, because a cancelled or
            // failed create leaves no new object to show.
            if ((ncrd.isCreateSuccessful())
                  && (ncrd.isAdditionalPropertiesChecked())) {
               ObjectEntry oeNew = ncrd.getObjectEntry();
               ObjectEntryCollection oec = new DefaultObjectEntryCollection(
                     oeNew);
               _shell.showDetails(oec, false);
            }
         } catch (SPIException spiex) {
            // Errors from the identity or rights lookup are shown in a message box, and no dialog
            // is opened.
            new NSPIExceptionMsgBox(_shell, spiex).setVisible(true);
            return;
         }
      }
   }

   /**
    * Called when the selections in one or more views have changed.
    */
   public void selectionChanged(ShellEvent ev) {
      ObjectEntryCollection oec = _shell.getCurrentSelections();
      if (oec.hasSingleElement()) {
         ObjectEntry obe = oec.getFirstElement();
         ObjectType ost = obe.getObjectType();
         // The type name must match exactly, so leaf objects and any other container type disable
         // the action.
         if ((ost.isContainer() == true)
               && (ost.getName().equals("NCS:NetWare Cluster"))) {
            setEnabled(true);
            return;
         }
      }
      setEnabled(false);
   }

   /**
    * Loads the 24x24 icon through the shared helper, which depends on _shell having been set
    * during initialization.
    */
   public Icon getIcon() {
      return OrionShared.getIcon(this, _shell.getShellFrame(),
            "ClusterResource24x24.gif");
   }

   /**
    * Return a textual string for the menu item.
    */
   public String getMenuName() {
      return OrionStrings.getString("CLUSTER_RESOURCE_MENU");
   }

   /**
    * Return the textual menu location for the menu item.
    */
   public String getMenuLocation() {
      return "File%New%%Cluster";
   }

   /**
    * Return a textual string for the tool tip description.
    */
   public String getToolTip() {
      return OrionStrings.getString("NEW_CLUSTER_RESOURCE");
   }

   public String getSnapinName() {
      return OrionStrings.getString("CLUSTER_RESOURCE_NAME");
   }

   public String getSnapinDescription() {
      return OrionStrings
            .getString("CLUSTER_RESOURCE_DESCRIPTION");
   }
}
