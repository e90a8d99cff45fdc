/*
 * Registers a property-book page for a resource's load script. initSnapin fills in the tab, menu,
 * name and description from localized strings and builds a ResourceLoadScriptPanel for the edited
 * object. showHelp opens this page's help topic.
 */
package com.novell.admin.ndssnapins.Orion.PageSnapins;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ndssnapins.Orion.OrionStrings;
import com.novell.application.console.snapin.InitSnapinInfo;

public final class ResourceLoadScriptPage extends AdminPageSnapin
{
    public boolean initSnapin( InitSnapinInfo info )
    {
        // If base initialization fails, false is returned and no panel is created.
        if ( super.initSnapin( info ) )
        {
            super.tabName = OrionStrings.getString( "LOAD_SCRIPT_PAGE_TAB" );
            super.menuName = OrionStrings.getString( "LOAD_SCRIPT_PAGE_MENU" );
            super.snapin_name = OrionStrings.getString( "LOAD_SCRIPT_PAGE_NAME" );
            super.snapin_description = OrionStrings.getString( "LOAD_SCRIPT_PAGE_DESCRIPTION" );
            super.thePanel = new ResourceLoadScriptPanel( super.info, this, super.nsObj );
            return true;
        }
        return false;
    }
    public void showHelp() {
	super.shell.launchHelp( "novellcs", "resource_load_script" );
    }
}
