/*
 * Registers the template password-restrictions page. After the base initialization succeeds, it
 * sets the localized tab, menu, name and description texts from the template and creates a
 * TPasswordRestrictionsPanel for the object.
 */
package com.novell.admin.ndssnapins.classes.template;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;

public final class TPasswordRestrictionsSnapin extends AdminPageSnapin {

    @Override
    public boolean initSnapin(InitSnapinInfo initInfo) {
        // If base initialization fails, nothing is set, no panel is created, and false is
        // returned.
        if (super.initSnapin(initInfo)) {
            super.tabName = template.getString("PASSWORD_RESTRICTIONS_PAGE_TAB");
            super.menuName = template.getString("PASSWORD_RESTRICTIONS_PAGE_MENU");
            super.snapin_name = template.getString("PASSWORD_RESTRICTIONS_PAGE_NAME");
            super.snapin_description = template.getString("PASSWORD_RESTRICTIONS_PAGE_DESCRIPTION");
            super.thePanel = new TPasswordRestrictionsPanel(super.info, this, super.nsObj);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void showHelp() {
        // Opens the template password-restrictions help topic.
        super.shell.launchHelp("novellndsadmin", "templatepasswordrestr");
    }
}
