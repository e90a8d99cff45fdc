/*
 * Adds a group membership page to an object's property book, except for workstation, workstation
 * group and NCP server group objects. initSnapin runs the base setup, sets localized tab, menu,
 * name and description texts, and builds a MultiDNPanel over the Group Membership attribute.
 * saveData lets the base save run, then asks the panel to sync each selected object entry, showing
 * a wait cursor meanwhile.
 */
package com.novell.admin.ndssnapins.classes.shared;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;

import java.awt.Cursor;
import java.util.Enumeration;

public final class GroupMembershipSnapin extends AdminPageSnapin
{

    public GroupMembershipSnapin()
    {
    }

    public boolean initSnapin(InitSnapinInfo info)
    {
        if (super.initSnapin(info))
        {
            // Only the first entry of the selection decides the type, so a mixed selection is
            // judged by its first object.
            String objectType = getObjectEntryCollection().getFirstElement().getObjectType().getName();
            // these object types get no group membership page
            if (objectType.equals("Workstation") || objectType.equals("Workstation Group") || objectType.equals("NCP Server Group"))
                return false;
            super.tabName = shared.getString("GROUP_MEMBERSHIP_PAGE_TAB");
            super.menuName = shared.getString("GROUP_MEMBERSHIP_PAGE_MENU");
            super.snapin_name = shared.getString("GROUP_MEMBERSHIP_PAGE_NAME");
            super.snapin_description = shared.getString("GROUP_MEMBERSHIP_PAGE_DESCRIPTION");
            super.thePanel = new MultiDNPanel(super.info, this, super.nsObj, "Group Membership", shared.getString("MEMBERSHIPS"), new String[] {
                "Group"
            });
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean saveData()
    {
        boolean retval = super.saveData();
        // Cursor type 3 is WAIT_CURSOR and 0, below, is DEFAULT_CURSOR; the base save result is
        // what gets returned, after the sync loop has run.
        super.propertyBook.getComponent().setCursor(Cursor.getPredefinedCursor(3));
        Enumeration e = getObjectEntryCollection().elements();
        do
        {
            if (!e.hasMoreElements())
                break;
            ObjectEntry objEntry = (ObjectEntry)e.nextElement();
            ((MultiDNPanel)super.thePanel).syncWithOthers(objEntry);
        } while (true);
        super.propertyBook.getComponent().setCursor(Cursor.getPredefinedCursor(0));
        return retval;
    }

    public void showHelp()
    {
        super.shell.launchHelp("novellndsadmin", "usergroupship");
    }
}
