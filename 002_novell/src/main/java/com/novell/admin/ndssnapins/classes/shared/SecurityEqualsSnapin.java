package com.novell.admin.ndssnapins.classes.shared;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;

import java.awt.Cursor;
import java.util.Enumeration;

/**
 * Property page listing the objects whose security the selected objects are equal to; a save also writes
 * "Equivalent To Me" of each object added or removed.
 */
public final class SecurityEqualsSnapin extends AdminPageSnapin
{

    public SecurityEqualsSnapin()
    {
    }

    public boolean initSnapin(InitSnapinInfo info)
    {
        if (!super.initSnapin(info))
            return false;
        super.tabName = shared.getString("SECURITY_EQUALS_PAGE_TAB");
        super.menuName = shared.getString("SECURITY_EQUALS_PAGE_MENU");
        super.snapin_name = shared.getString("SECURITY_EQUALS_PAGE_NAME");
        super.snapin_description = shared.getString("SECURITY_EQUALS_PAGE_DESCRIPTION");
        super.thePanel = new MultiDNPanel(super.info, this, super.nsObj, "Security Equals", shared.getString("SECURITY_EQUAL_TO"), new String[0]);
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
        super.shell.launchHelp("novellndsadmin", "securityequals");
    }
}
