package com.novell.admin.ndssnapins.classes.volume;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;

/**
 * This class implements the Volume Identification Property page
 */
public final class VolumeIdentificationSnapin extends AdminPageSnapin implements Registration
{
   /**
    * Return the namespace which this snapin is registered
    */
   public RegistrationItem[] getRegistration()
   {

      // tell the console to put us in the Property Page
      // tab for the Volume Object
      NamespaceTypeScope vScope = new NamespaceTypeScope(Shell.SNAPIN_PAGE,
                                                                  NDSNamespace.name, "Volume"); //$NON-NLS-1$

      // A single registration makes this page appear only on the NDS Volume class.
      RegistrationItem[] regItems = new RegistrationItem[1];
      regItems[0] = new RegistrationItem(vScope, this.getClass().getName());

      return regItems;
   }

   /**
    * Initializes the snapin
    * @param initInfo   contains information for the snapin i18n, helpsystem, etc..
    * @return boolean            true: successfully initialized
    */
   public boolean initSnapin(InitSnapinInfo initInfo)
   {

      // If the base class fails to initialize, nothing below runs and no panel is created.
      if(super.initSnapin(initInfo) == false)
      {
            return false;
      }

      // Tab Name
      super.tabName = volume.getString(volume.ID_PAGE_TAB);
         // Menu Item Name
      super.menuName = volume.getString(volume.ID_PAGE_MENU);
         // Name
      super.snapin_name = volume.getString(volume.ID_PAGE_NAME);
      // A missing key makes getString throw AdminError rather than return false, so initialization
      // ends with that error.
      super.snapin_description = volume.getString(volume.ID_PAGE_DESCRIPTION);

         //Create a new panel
      super.thePanel = new VolumeIdentificationPanel(super.info, this, super.nsObj);
      // The panel is created last, so it gets the info and object prepared by the base
      // initialization.
      return true;
   }

   /**
    * Launches the help for this page.
    */
   public void showHelp()
   {
         // Launch using relative section
      super.shell.launchHelp("novellndsadmin", "volumeident"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
   }

}
