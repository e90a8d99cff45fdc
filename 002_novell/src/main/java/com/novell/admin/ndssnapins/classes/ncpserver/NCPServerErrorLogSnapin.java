package com.novell.admin.ndssnapins.classes.ncpserver;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;

/**
 * A property page snapin that shows the NCP Server error log.
 */

public final class NCPServerErrorLogSnapin extends AdminPageSnapin implements Registration {

    // Registers this page for "NCP Server" objects in the NDS namespace.
    public RegistrationItem[] getRegistration() {
        // A single item: the page scope for "NCP Server" objects in the NDS namespace, tied to
        // this class by name.
        RegistrationItem[] regItems = new RegistrationItem[1];
        regItems[0] = new RegistrationItem (new NamespaceTypeScope(Shell.SNAPIN_PAGE, NDSNamespace.name, "NCP Server"),
                                            getClass().getName());

        return regItems;
    }

    /**
     * Initializes the page texts and creates the error log panel.
     *
     * @param theInit info about this snapin
     * 
     * @return <CODE>boolean</CODE> - true if the tab should be shown.
     */
    public boolean initSnapin(InitSnapinInfo theInit) {
        // When the base initialisation fails, no texts or panel are set and the page is not shown.
        if (super.initSnapin(theInit)) {
            // label on the tab
            tabName = ncpserver.getString("ERROR_LOG_PAGE_TAB");

            // label in the menu
            menuName = ncpserver.getString("ERROR_LOG_PAGE_MENU");

            snapin_name = ncpserver.getString("ERROR_LOG_PAGE_NAME");

            snapin_description = ncpserver.getString("ERROR_LOG_PAGE_DESCRIPTION");

            // now create the actual Panel object for this tab
            thePanel = new NCPServerErrorLogPanel(info, this, nsObj);

            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the Help topic for the error log page.
     */
    public void showHelp() {
        // Opens the error log topic in the same help book that the supported services dialog uses.
        shell.launchHelp("novellndsadmin", "ncpservererrorlog");
    }

}
