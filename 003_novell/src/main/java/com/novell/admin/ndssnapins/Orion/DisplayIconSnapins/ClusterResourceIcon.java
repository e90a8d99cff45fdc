/*
 * Supplies the console's 16x16 tree icons for three cluster object classes: cluster resources,
 * resource templates and volume resources. initSnapin loads one image per class into its own
 * field, and both getDisplayIcon overloads pick one of those fields by exact object class name.
 * initSnapin has to run first, since until then every field is null and every lookup returns null.
 */
package com.novell.admin.ndssnapins.Orion.DisplayIconSnapins;

import com.novell.admin.ndssnapins.Orion.OrionShared;
import com.novell.admin.ndssnapins.Orion.OrionStrings;
import com.novell.application.console.snapin.DisplayIconSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;

import javax.swing.Icon;

/**
 * This is the Display Icon snapin for the NCS:Cluster Resource, NCS:Resource Template, 
 * and NCS:Volume Resource object types in the Orion base snapin.
 */
public class ClusterResourceIcon implements DisplayIconSnapin
{
    /**
     * Each icon is loaded once in initSnapin and only read afterwards, so one instance serves
     * every entry of its class.
     */
    private Icon clusterResourceIcon;
    private Icon resourceTemplateIcon;
    private Icon volumeResourceIcon;

    /* (non-Javadoc)
     * @see com.novell.application.console.snapin.DisplayIconSnapin#doesIconChangePerEntry(
     * com.novell.application.console.snapin.ObjectType)
     */
    public boolean doesIconChangePerEntry(ObjectType theObjectType)
    {
        // The icon depends only on the object class, never on a particular entry's data.
        return false;
    }

    /* (non-Javadoc)
     * @see com.novell.application.console.snapin.DisplayIconSnapin#getDisplayIcon(
     * java.lang.String, java.lang.String)
     */
    public Icon getDisplayIcon(String theNameSpace, String theObjectClass)
    {
        Icon result = null;
        // Class names are compared exactly and case-sensitively, and theNameSpace plays no part.
        // For example, "NCS:Volume Resource" yields volumeResourceIcon, while any class not listed
        // falls through and returns null.
        if(theObjectClass.equals("NCS:Cluster Resource"))
        {
            result = clusterResourceIcon;       
        }
        else if(theObjectClass.equals("NCS:Resource Template"))
        {
            result = resourceTemplateIcon;
        }
        else if(theObjectClass.equals("NCS:Volume Resource"))
        {
            result = volumeResourceIcon;   
        }
        return result;
    }

    /* (non-Javadoc)
     * @see com.novell.application.console.snapin.DisplayIconSnapin#getDisplayIcon(
     * com.novell.application.console.snapin.ObjectEntry)
     */
    public Icon getDisplayIcon(ObjectEntry theEntry)
    {
        // A null namespace is passed because the String overload ignores it, so the choice rests
        // only on the entry's object type name.
        return getDisplayIcon(null, theEntry.getObjectType().getName());
    }

    /* (non-Javadoc)
     * @see com.novell.application.console.snapin.DisplayIconSnapin#getSnapinDescription()
     */
    public String getSnapinDescription()
    {
        return OrionStrings.getString("CLUSTER_RESOURCE_DESCRIPTION"); //$NON-NLS-1$
    }

    /* (non-Javadoc)
     * @see com.novell.application.console.snapin.DisplayIconSnapin#getSnapinName()
     */
    public String getSnapinName()
    {
        return OrionStrings.getString("CLUSTER_RESOURCE_DESCRIPTION"); //$NON-NLS-1$
    }


    /* 
     * (non-Javadoc)
     * @see com.novell.application.console.snapin.DisplayIconSnapin#initSnapin(
     * com.novell.application.console.snapin.InitSnapinInfo)
     */
    public boolean initSnapin(InitSnapinInfo info)
    {
        clusterResourceIcon = OrionShared.getIcon(this, info.getShell().getShellFrame(), "ClusterResource16x16.gif");
        resourceTemplateIcon = OrionShared.getIcon(this, info.getShell().getShellFrame(), "ResourceTemplate16x16.gif");
        volumeResourceIcon = OrionShared.getIcon(this, info.getShell().getShellFrame(), "VolumeResource16x16.gif");

        // Init fails if any one of the three images failed to load, even when the other two
        // loaded.
        if(clusterResourceIcon==null || resourceTemplateIcon==null ||
           volumeResourceIcon==null)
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
    }
}
