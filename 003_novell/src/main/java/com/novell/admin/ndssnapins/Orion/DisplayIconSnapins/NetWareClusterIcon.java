package com.novell.admin.ndssnapins.Orion.DisplayIconSnapins;

import com.novell.admin.ndssnapins.Orion.OrionShared;
import com.novell.admin.ndssnapins.Orion.OrionStrings;
import com.novell.application.console.snapin.DisplayIconSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;

import javax.swing.Icon;

/**
 * This is the Display Icon snapin for the NetWare Cluster object 
 * type in the Orion base snapin.
 */
public class NetWareClusterIcon implements DisplayIconSnapin
{
    /**
     * Loaded once in initSnapin and shared by all entries; it is null until initialization
     * succeeds.
     */
    private Icon icon;
    
    /* (non-Javadoc)
     * @see com.novell.application.console.snapin.DisplayIconSnapin#doesIconChangePerEntry(
     * com.novell.application.console.snapin.ObjectType)
     */
    public boolean doesIconChangePerEntry(ObjectType theObjectType)
    {
        // Every entry of this type shows the same icon, so the answer never depends on the entry.
        return false;
    }

    /* (non-Javadoc)
     * @see com.novell.application.console.snapin.DisplayIconSnapin#getDisplayIcon(
     * java.lang.String, java.lang.String)
     */
    public Icon getDisplayIcon(String theNameSpace, String theObjectClass)
    {
        // The same icon is returned whatever the namespace or class.
        return icon;
    }

    /* (non-Javadoc)
     * @see com.novell.application.console.snapin.DisplayIconSnapin#getDisplayIcon(
     * com.novell.application.console.snapin.ObjectEntry)
     */
    public Icon getDisplayIcon(ObjectEntry theEntry)
    {
        return icon;
    }

    /* (non-Javadoc)
     * @see com.novell.application.console.snapin.DisplayIconSnapin#getSnapinDescription()
     */
    public String getSnapinDescription()
    {
        return OrionStrings.getString("NETWARE_CLUSTER_DESCRIPTION"); //$NON-NLS-1$
    }

    /* (non-Javadoc)
     * @see com.novell.application.console.snapin.DisplayIconSnapin#getSnapinName()
     */
    public String getSnapinName()
    {
        return OrionStrings.getString("NETWARE_CLUSTER_DESCRIPTION"); //$NON-NLS-1$
    }


    /* 
     * (non-Javadoc)
     * @see com.novell.application.console.snapin.DisplayIconSnapin#initSnapin(
     * com.novell.application.console.snapin.InitSnapinInfo)
     */
    public boolean initSnapin(InitSnapinInfo theInfo)
    {
        // A missing image leaves icon null. The false return below then marks initialization as
        // failed.
        icon = OrionShared.getIcon(this, theInfo.getShell().getShellFrame(), "NetWareCluster16x16.gif");
        
        if(icon==null)
        {
            return false;
        }
        return true;
    }

    /* (non-Javadoc)
     * @see com.novell.application.console.snapin.DisplayIconSnapin#shutdownSnapin()
     */
    public void shutdownSnapin()
    {
       // nothing to do here
    }
}
