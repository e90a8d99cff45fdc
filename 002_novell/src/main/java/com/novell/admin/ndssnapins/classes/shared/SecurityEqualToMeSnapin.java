package com.novell.admin.ndssnapins.classes.shared;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;

import java.awt.Cursor;
import java.util.Enumeration;

/**
 * Property page listing the objects that are security equal to the selected objects; a save also writes
 * "Security Equals" of each object added or removed.
 */
public final class SecurityEqualToMeSnapin extends AdminPageSnapin
{

    public SecurityEqualToMeSnapin()
    {
    }

    public boolean initSnapin(InitSnapinInfo info)
    {
        if (!super.initSnapin(info))
            return false;
        super.tabName = shared.getString("SECURITY_EQUAL_TO_ME_PAGE_TAB");
        super.menuName = shared.getString("SECURITY_EQUAL_TO_ME_PAGE_MENU");
        super.snapin_name = shared.getString("SECURITY_EQUAL_TO_ME_PAGE_NAME");
        super.snapin_description = shared.getString("SECURITY_EQUAL_TO_ME_PAGE_DESCRIPTION");
        super.thePanel = new MultiDNPanel(super.info, this, super.nsObj, "Equivalent To Me", shared.getString("SECURITY_EQUAL_TO_ME"), new String[0]);
        return true;
    }

    public boolean saveData()
    {
        boolean retval = super.saveData();
        super.propertyBook.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        for (Enumeration e = getObjectEntryCollection().elements(); e.hasMoreElements();)
            ((MultiDNPanel)super.thePanel).syncWithOthers((ObjectEntry)e.nextElement());
        super.propertyBook.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        return retval;
    }

    public void showHelp()
    {
        super.shell.launchHelp("novellndsadmin", "securityequaltome");
    }
}
