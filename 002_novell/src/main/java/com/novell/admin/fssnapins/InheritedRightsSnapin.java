/*
 * Sets up the Inherited Rights property page, first mapping the selected object into the file
 * system namespace when it comes from another namespace. The page is refused when that mapping
 * fails or when isMOD() reports true. Otherwise the snapin fills in the localized tab, menu, name
 * and description strings and creates the InheritedRightsPanel.
 */
package com.novell.admin.fssnapins;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinException;
import com.novell.application.console.snapin.context.PageSnapinContext;

/**
 * Snapin class for the Inherited Rights sub-tab for the File System's property
 * page.
 * <p>
 * It contains checkboxes for file system's attributes and their corresponding
 * value.
 * </p>
 */
public final class InheritedRightsSnapin extends AdminPageSnapin {

    public InheritedRightsSnapin() {
    }

    /**
     * Initialize this snapin.
     */
    public boolean initSnapin(InitSnapinInfo snapinInfo) {
        ((PageSnapinContext) snapinInfo.getSnapinContext()).getPropertyBook();
        Shell shell = snapinInfo.getShell();
        // Only the first selected entry is used.
        ObjectEntry oe = ((PageSnapinContext) snapinInfo.getSnapinContext()).getObjectCollection().getFirstElement();

        // An entry from another namespace is swapped for its file system counterpart; a null
        // result or a SnapinException returns false, so the page is not set up.
        if (oe.getObjectType().getNamespace() instanceof FileSystemNamespace == false) {
            ObjectEntry oo = null;
            try {
                oo = shell.mapObjectEntryToNamespace(oe, FileSystemNamespace.name);
                if (oo == null) {
                    return false;
                }
            } catch (SnapinException e) {
                return false;
            }
            ObjectEntry[] oes = { oo };
            // The collection is replaced before super.initSnapin is called below.
            setObjectEntryCollection(new DefaultObjectEntryCollection(oes));
        }

        boolean result = super.initSnapin(snapinInfo);

        if (result) {

            // When isMOD() is true the page is refused after base initialisation, and no labels or
            // panel are created.
            if (isMOD()) {
                return false;
            }

            super.tabName = FileSystem.getString("KEY_INHERITED_RIGHTS_PAGE_TAB");
            super.menuName = FileSystem.getString("KEY_INHERITED_RIGHTS_PAGE_MENU");
            super.snapin_name = FileSystem.getString("KEY_INHERITED_RIGHTS_PAGE_NAME");
            super.snapin_description = FileSystem.getString("KEY_INHERITED_RIGHTS_PAGE_DESCRIPTION");

            // The panel is given this snapin and super.nsObj.
            super.thePanel = new InheritedRightsPanel(snapinInfo, this, super.nsObj);
        }

        return result;

    }

    /**
     * Get the specific help for field of this page
     */
    public void showHelp() {
        super.shell.launchHelp("novellfs", "irf");
    }

}
