/*
 * Page snapin that lists the objects in a multi-object modification; it sets its labels, panel and
 * help topic only after the base initialization succeeds.
 */
package com.novell.admin.common.snapins;

import com.novell.admin.common.ui.MODObjectListPanel;
import com.novell.application.console.snapin.InitSnapinInfo;

public final class MODObjectListSnapin extends AdminPageSnapin
{

   public MODObjectListSnapin()
   {
   }

   /**
   * @return true if the snapin should appear in the properties book, false if it should not show
   */
   public boolean initSnapin(InitSnapinInfo info) 
   {
      // The base call loads the details and may post GET_DETAILS_FAILED; returning false keeps
      // this page out of the book.
      if (super.initSnapin(info)) {
         this.tabName = CommonSnapins.getString("OBJECTS_TO_MODIFY");
         this.menuName = CommonSnapins.getString("OBJECTS_TO_MODIFY");
         this.snapin_name = CommonSnapins.getString("OBJECTS_TO_MODIFY_NAME");
         this.snapin_description = CommonSnapins.getString(
            "OBJECTS_TO_MODIFY_DESCRIPTION");
         // This runs after the base call, so info and nsObj are already set.
         super.thePanel = new MODObjectListPanel(super.info, this, super.nsObj);
         return true;
      }
      else {
         return false;
      }
   }

   public void showHelp()
   {
      super.shell.launchHelp("novellndsadmin", "objectstomodify");
   }
}
