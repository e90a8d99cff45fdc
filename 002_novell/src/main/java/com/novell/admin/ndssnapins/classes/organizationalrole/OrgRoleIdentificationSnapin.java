package com.novell.admin.ndssnapins.classes.organizationalrole;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;

/**
 * Organizational Role Identification page snapin.
 */

public final class OrgRoleIdentificationSnapin extends AdminPageSnapin {
    /**
     * Initializes snapin.
     * 
     * @param info The snapin info initializing this snapin.
     * @return true if the snapin was initialized, false if initialization of this
     *         snapin failed.
     */
    @Override
    public boolean initSnapin(InitSnapinInfo info) {
        // The panel is built from super.info and super.nsObj, so the names and the panel are set
        // only after base initialization reports success.
        if (super.initSnapin(info)) {
            super.tabName = OrgRole.getString("ID_PAGE_TAB");
            super.menuName = OrgRole.getString("ID_PAGE_MENU");
            super.snapin_name = OrgRole.getString("ID_PAGE_NAME");
            super.snapin_description = OrgRole.getString("ID_PAGE_DESCRIPTION");

            // Initialize the page panel class
            super.thePanel = new OrgRoleIdentificationPanel(super.info, this,
                    super.nsObj);
            return true;
        }
        // On failure no tab, menu or panel is set up for this page.
        return false;
    }

    /**
     * Shows Organizational Role snapin specific help topic
     */
    @Override
    public void showHelp() {
        // Call shell launch help with our specific help page
        super.shell.launchHelp("novellndsadmin", "orgroleident");
    }
}
