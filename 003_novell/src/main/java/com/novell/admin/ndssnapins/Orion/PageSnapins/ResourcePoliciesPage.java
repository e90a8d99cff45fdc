/*
 * Registers the Resource Policies property page: after the base snapin initializes, it sets the
 * tab, menu, name and description strings and creates the ResourcePoliciesPanel that shows the
 * page.
 */
package com.novell.admin.ndssnapins.Orion.PageSnapins;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ndssnapins.Orion.OrionStrings;
import com.novell.application.console.snapin.InitSnapinInfo;

public final class ResourcePoliciesPage extends AdminPageSnapin {
        public boolean initSnapin(InitSnapinInfo info) {
                // If base initialization fails, this returns false and none of these fields are
                // set.
                if (super.initSnapin(info)) {
                        super.tabName         = OrionStrings.getString("RESOURCE_POLICIES_PAGE_TAB");
                        super.menuName        = OrionStrings.getString("RESOURCE_POLICIES_PAGE_MENU");
                        super.snapin_name     = OrionStrings.getString("RESOURCE_POLICIES_PAGE_NAME");
                        super.snapin_description = OrionStrings.getString("RESOURCE_POLICIES_PAGE_DESCRIPTION");
                        super.thePanel        = new ResourcePoliciesPanel(super.info, this, super.nsObj);
                        return true;
                }
                return false;
        }// end initSnapin()
        public void showHelp() {
                // Opens the resource_policies topic in the novellcs help set.
                super.shell.launchHelp("novellcs", "resource_policies");
        }// end showHelp
}// end ResourcePoliciesPage
