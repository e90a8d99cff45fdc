/*
 * Registers a property-book page for a resource's nodes. initSnapin, once base initialization
 * succeeds, sets the tab, menu, name and description from localized strings and builds a
 * ResourceNodesPanel for the edited object. showHelp opens this page's help topic.
 */
package com.novell.admin.ndssnapins.Orion.PageSnapins;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ndssnapins.Orion.OrionStrings;
import com.novell.application.console.snapin.InitSnapinInfo;

public final class ResourceNodesPage extends AdminPageSnapin
{
    public boolean initSnapin( InitSnapinInfo info )
    {
        // When base initialization fails, false is returned and no panel is built.
        if ( super.initSnapin( info ) )
        {
            super.tabName = OrionStrings.getString( "RESOURCE_NODES_PAGE_TAB" );
            super.menuName = OrionStrings.getString( "RESOURCE_NODES_PAGE_MENU" );
            super.snapin_name = OrionStrings.getString( "RESOURCE_NODES_PAGE_NAME" );
            super.snapin_description = OrionStrings.getString( "RESOURCE_NODES_PAGE_DESCRIPTION" );
            super.thePanel = new ResourceNodesPanel( super.info, this, super.nsObj );
            return true;
        }
        return false;
    }
    public void showHelp() {
	super.shell.launchHelp( "novellcs", "resource_nodes" );
    }
}
