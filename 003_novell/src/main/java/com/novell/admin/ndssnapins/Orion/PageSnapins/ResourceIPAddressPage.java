/*
 * Registers a property-book page for a resource's IP address. initSnapin fills in the tab, menu,
 * name and description from localized strings and builds a ResourceIPAddressPanel for the object
 * being edited. showHelp opens this page's help topic.
 */
package com.novell.admin.ndssnapins.Orion.PageSnapins;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ndssnapins.Orion.OrionStrings;
import com.novell.application.console.snapin.InitSnapinInfo;

public final class ResourceIPAddressPage extends AdminPageSnapin
{
    public boolean initSnapin( InitSnapinInfo info )
    {
        // If base initialization fails, false is returned and no panel is created.
        if ( super.initSnapin( info ) )
        {
            super.tabName = OrionStrings.getString( "IP_ADDRESS_PAGE_TAB" );
            super.menuName = OrionStrings.getString( "IP_ADDRESS_PAGE_MENU" );
            super.snapin_name = OrionStrings.getString( "IP_ADDRESS_PAGE_NAME" );
            super.snapin_description = OrionStrings.getString( "IP_ADDRESS_PAGE_DESCRIPTION" );
            super.thePanel = new ResourceIPAddressPanel( super.info, this, super.nsObj );
            return true;
        }
        return false;
    }
    public void showHelp() {
	super.shell.launchHelp( "novellcs", "resource_ipaddress" );
    }
}
