/*
 * Page for one side of security equivalence, set up entirely by four strings from the subclass.
 * initSnapin derives the tab, menu, name and description from pageKey and shows a MultiDNPanel
 * over the attribute. saveData saves that panel, then calls syncWithOthers for every selected
 * object, showing a wait cursor meanwhile.
 */
package com.novell.admin.ndssnapins.classes.shared;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;

import java.awt.Cursor;
import java.util.Enumeration;

/**
 * Property page listing one side of the selected objects' security equivalence ({@link SecurityEqualsSnapin},
 * {@link SecurityEqualToMeSnapin}); a save also writes the other side of each object added or removed.
 */
public abstract class SecurityEquivalenceSnapin extends AdminPageSnapin
{
    /**
     * Prefix of the resource keys; for example "SECURITY_EQUALS" gives "SECURITY_EQUALS_PAGE_TAB".
     */
    private final String pageKey;
    private final String attribute;
    private final String labelKey;
    private final String helpTopic;

    SecurityEquivalenceSnapin(String pageKey, String attribute, String labelKey, String helpTopic)
    {
        this.pageKey = pageKey;
        this.attribute = attribute;
        this.labelKey = labelKey;
        this.helpTopic = helpTopic;
    }

    public boolean initSnapin(InitSnapinInfo info)
    {
        if (!super.initSnapin(info))
            return false;
        super.tabName = shared.getString(pageKey + "_PAGE_TAB");
        super.menuName = shared.getString(pageKey + "_PAGE_MENU");
        super.snapin_name = shared.getString(pageKey + "_PAGE_NAME");
        super.snapin_description = shared.getString(pageKey + "_PAGE_DESCRIPTION");
        // The panel edits the attribute named by the subclass and gets an empty String array as
        // its last argument.
        super.thePanel = new MultiDNPanel(super.info, this, super.nsObj, attribute, shared.getString(labelKey), new String[0]);
        return true;
    }

    public boolean saveData()
    {
        // The panel's result is returned, but syncing runs for every selected object even when
        // that result is false.
        boolean retval = super.saveData();
        super.propertyBook.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        for (Enumeration e = getObjectEntryCollection().elements(); e.hasMoreElements();)
            ((MultiDNPanel)super.thePanel).syncWithOthers((ObjectEntry)e.nextElement());
        super.propertyBook.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        return retval;
    }

    public void showHelp()
    {
        super.shell.launchHelp("novellndsadmin", helpTopic);
    }
}
