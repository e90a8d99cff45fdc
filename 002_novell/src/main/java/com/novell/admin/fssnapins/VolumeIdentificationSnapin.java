/*
 * Registers the volume identification page. It maps the first selected object into the file system
 * namespace when needed, runs the base AdminPageSnapin setup, and declines the page when that
 * setup fails or isMOD reports true. Otherwise it loads the tab, menu, name and description
 * strings and creates the VolumeIdentificationPanel for the object.
 */
package com.novell.admin.fssnapins;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinException;
import com.novell.application.console.snapin.context.PageSnapinContext;

public final class VolumeIdentificationSnapin
      extends AdminPageSnapin
{
   public boolean initSnapin (InitSnapinInfo initInfo)
   {
      ((PageSnapinContext) initInfo.getSnapinContext()).getPropertyBook();
      Shell shell = initInfo.getShell();
      // Only the first entry of the selection is considered.
      ObjectEntry oe = ((PageSnapinContext) initInfo.getSnapinContext()).getObjectCollection().getFirstElement();
      
      // For example, an entry from a directory namespace is mapped to its file system counterpart,
      // while an entry that is already a file system entry keeps its original collection.
      if(!(oe.getObjectType().getNamespace() instanceof FileSystemNamespace) )
      {
         // Not a file system object, map it to the file system namespace
         try
         {
            oe = shell.mapObjectEntryToNamespace(oe, FileSystemNamespace.name);
            // A failed mapping, either null or SnapinException, returns false, so no page is
            // offered.
            if(oe == null)
               return false;
         }
         catch(SnapinException se)
         {
            return false;
         }
         ObjectEntry[] temp = new ObjectEntry[1];
         temp[0] = oe;
         // The mapped entry replaces the collection before super.initSnapin runs.
         setObjectEntryCollection(new DefaultObjectEntryCollection(temp));
      }

      if (super.initSnapin(initInfo) )
      {
         
         // Returning true from isMOD means this page is not shown.
         if (isMOD())
         {
            return false;
         }
         super.tabName = FileSystem.getString("KEY_ID_PAGE_TAB");
         super.menuName = FileSystem.getString("KEY_ID_PAGE_MENU");
         super.snapin_name = FileSystem.getString("KEY_ID_PAGE_NAME");
         super.snapin_description = FileSystem.getString("KEY_ID_PAGE_DESCRIPTION");
         // The panel receives this snapin and the nsObj held by the base class.
         super.thePanel = new VolumeIdentificationPanel(initInfo, this, super.nsObj);
         return true;
      } else
      {
         return false;
      }
   }
   /** showHelp is used to show the correct help topic
    */
   public void showHelp()
   {
      // path to this snapins html help file
      String helpFile = super.shell.getHelpPath("Novell_Mach1")
                                + "\\" + "IdentificationSnapin.html";
      // launch this help file
      super.shell.launchHelp(helpFile);
   }
}
