/*
 * Registers the unload-script property page. After base initialization succeeds, it sets the tab,
 * menu, name and description texts from localized strings and creates the panel that does the
 * editing.
 */
package com.novell.admin.ndssnapins.Orion.PageSnapins;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ndssnapins.Orion.OrionStrings;
import com.novell.application.console.snapin.InitSnapinInfo;

public final class ResourceUnloadScriptPage extends AdminPageSnapin
{
    public boolean 
    initSnapin(InitSnapinInfo info)
    {
        if (super.initSnapin(info))
        {
            tabName = OrionStrings.getString("UNLOAD_SCRIPT_PAGE_TAB");
            menuName = OrionStrings.getString("UNLOAD_SCRIPT_PAGE_MENU");
            snapin_name = OrionStrings.getString("UNLOAD_SCRIPT_PAGE_NAME");
            snapin_description = OrionStrings.getString("UNLOAD_SCRIPT_PAGE_DESCRIPTION");
            
            // init the panel this snapIn represents
            thePanel = new ResourceUnloadScriptPanel(super.info, this, nsObj);
            return true;
        }
        return false;
    }

    public void 
    showHelp()
    {
        // Opens the help topic for this page.
        shell.launchHelp("novellcs", "resource_unload_script");
    }
}
