/*
 * Defines the Supported Services property page for the framework: once base initialization
 * succeeds, it sets localized tab, menu, name and description strings and creates the panel that
 * lists and edits that attribute.
 */
package com.novell.admin.ndssnapins.classes.ncpserver;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;

/**
 * The purpose of this NCPServerSupportedServicesSnapin class is to define all of the
 * aspects of this snapin to the framework
 */
public final class NCPServerSupportedServicesSnapin extends AdminPageSnapin {
  public NCPServerSupportedServicesSnapin() {
    super();
  }

  public boolean initSnapin(InitSnapinInfo info) {
    // When base initialization fails, no strings or panel are set and false is returned.
    if (super.initSnapin(info)) {

      super.tabName = ncpserver.getString("SUPPORTED_SERVICES_PAGE_TAB");
      super.menuName = ncpserver.getString("SUPPORTED_SERVICES_PAGE_MENU");
      super.snapin_name = ncpserver.getString("SUPPORTED_SERVICES_PAGE_NAME");
      super.snapin_description = ncpserver.getString("SUPPORTED_SERVICES_PAGE_DESCRIPTION");
      // The panel receives this snapin and its namespace object.
      NCPServerSupportedServicesPanel panel = new NCPServerSupportedServicesPanel(super.info, this, super.nsObj);
      super.thePanel = panel;
      return true;
    } else {
      return false;
    }
  }

  public void showHelp() {
    super.shell.launchHelp("novellndsadmin", "ncpserversuppservices");
  }
}
