/*
 * Registers the template identification page. After the base initialization succeeds, it sets the
 * localized tab, menu, name and description texts and builds a TIdentificationPanel for the
 * object.
 */
package com.novell.admin.ndssnapins.classes.template;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;

public final class TIdentificationSnapin extends AdminPageSnapin {

    @Override
    public boolean initSnapin(InitSnapinInfo initInfo) {
        // If base initialization fails, no texts are set, no panel is built, and false is
        // returned.
        if (super.initSnapin(initInfo)) {
            super.tabName = template.getString("ID_PAGE_TAB");
            super.menuName = template.getString("ID_PAGE_MENU");
            super.snapin_name = template.getString("ID_PAGE_NAME");
            super.snapin_description = template.getString("ID_PAGE_DESCRIPTION");
            super.thePanel = new TIdentificationPanel(super.info, this, super.nsObj);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void showHelp() {
        // Opens the template identification help topic.
        super.shell.launchHelp("novellndsadmin", "templateident");
    }
}
