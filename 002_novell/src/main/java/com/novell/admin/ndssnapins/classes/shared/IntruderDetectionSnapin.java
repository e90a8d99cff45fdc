/*
 * Adds an intruder detection page to the property book: when the base initSnapin succeeds it fills
 * in localized tab, menu, name and description strings and builds an IntruderDetectionPanel over
 * the same object, and showHelp opens the container intruder help topic.
 */
package com.novell.admin.ndssnapins.classes.shared;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;

public final class IntruderDetectionSnapin extends AdminPageSnapin
{

    public IntruderDetectionSnapin()
    {
    }

    public boolean initSnapin(InitSnapinInfo info)
    {
        // A failed base setup returns false and leaves the page unbuilt.
        if (super.initSnapin(info))
        {
            super.tabName = shared.getString("INTRUDER_DETECTION_PAGE_TAB");
            super.menuName = shared.getString("INTRUDER_DETECTION_PAGE_MENU");
            super.snapin_name = shared.getString("INTRUDER_DETECTION_PAGE_NAME");
            super.snapin_description = shared.getString("INTRUDER_DETECTION_PAGE_DESCRIPTION");
            super.thePanel = new IntruderDetectionPanel(super.info, this, super.nsObj);
            return true;
        }
        else
        {
            return false;
        }
    }

    public void showHelp()
    {
        super.shell.launchHelp("novellndsadmin", "containerintruder");
    }
}
