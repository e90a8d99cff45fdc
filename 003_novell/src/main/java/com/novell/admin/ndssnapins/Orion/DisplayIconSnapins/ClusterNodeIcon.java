package com.novell.admin.ndssnapins.Orion.DisplayIconSnapins;

import com.novell.admin.ndssnapins.Orion.OrionShared;
import com.novell.admin.ndssnapins.Orion.OrionStrings;
import com.novell.application.console.snapin.DisplayIconSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;

import javax.swing.Icon;

/**
 * This is the Display Icon snapin for the NCS:Cluster Node
 * object type in the Orion base snapin.
 */
public class ClusterNodeIcon implements DisplayIconSnapin
{
    /**
     * Loaded once in initSnapin and returned for every entry; it stays null until initSnapin
     * succeeds.
     */
    private Icon icon;
    
    /* (non-Javadoc)
     * @see com.novell.application.console.snapin.DisplayIconSnapin#doesIconChangePerEntry(
     * com.novell.application.console.snapin.ObjectType)
     */
    public boolean doesIconChangePerEntry(ObjectType theObjectType)
    {
        // The icon depends only on the object type and never on an individual entry's data.
        return false;
    }

    /* (non-Javadoc)
     * @see com.novell.application.console.snapin.DisplayIconSnapin#getDisplayIcon(
     * java.lang.String, java.lang.String)
     */
    public Icon getDisplayIcon(String theNameSpace, String theObjectClass)
    {
        // Namespace and class are ignored because one icon covers the whole type.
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
        return OrionStrings.getString("CLUSTER_NODE_DESCRIPTION"); //$NON-NLS-1$
    }

    /* (non-Javadoc)
     * @see com.novell.application.console.snapin.DisplayIconSnapin#getSnapinName()
     */
    public String getSnapinName()
    {
        return OrionStrings.getString("CLUSTER_NODE_DESCRIPTION"); //$NON-NLS-1$
    }


    /* 
     * (non-Javadoc)
     * @see com.novell.application.console.snapin.DisplayIconSnapin#initSnapin(
     * com.novell.application.console.snapin.InitSnapinInfo)
     */
    public boolean initSnapin(InitSnapinInfo theInfo)
    {
        // If the image cannot be loaded, icon stays null and the false return reports that the
        // snapin failed to initialize.
        icon = OrionShared.getIcon(this, theInfo.getShell().getShellFrame(), "ClusterNode16x16.gif");
        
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
