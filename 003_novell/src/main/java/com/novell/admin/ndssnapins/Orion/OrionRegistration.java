package com.novell.admin.ndssnapins.Orion;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.GlobalScope;
import com.novell.application.console.snapin.scope.NamespaceScope;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;

import java.util.Vector;

/**
 * Registers the cluster snapins for the cluster classes of the NDS namespace: the cluster state
 * view and the internals page of a cluster, the node page, the resource pages (the IP address
 * page only for volume resources, whose address is their NCP server's), icons, the New menu and
 * tool bar items, the creators that replace the generic one, and the service that vetoes delete,
 * move and rename of cluster objects.
 */
public final class OrionRegistration implements Registration
{
    private static final String PACKAGE = "com.novell.admin.ndssnapins.Orion.";

    private static final String[] RESOURCE_CLASSES = {
        OrionNds.ORION_CLUSTER_RESOURCE_CLASSNAME,
        OrionNds.ORION_RESOURCE_TEMPLATE_CLASSNAME,
        OrionNds.ORION_VOLUME_RESOURCE_CLASSNAME };

    private static final String[] RESOURCE_PAGES = {
        "PageSnapins.ResourceLoadScriptPage",
        "PageSnapins.ResourceUnloadScriptPage",
        "PageSnapins.ResourcePoliciesPage",
        "PageSnapins.ResourceNodesPage" };

    private Vector items = new Vector();

    public RegistrationItem[] getRegistration()
    {
        items.removeAllElements();

        // NetWare Cluster
        type( Shell.SNAPIN_PAGE, OrionNds.ORION_NETWARE_CLUSTER_CLASSNAME, "PageSnapins.ClusterInternalsPage" );
        type( Shell.SNAPIN_VIEW, OrionNds.ORION_NETWARE_CLUSTER_CLASSNAME, "ViewSnapins.NetWareClusterView" );
        type( Shell.SNAPIN_DISPLAYICON, OrionNds.ORION_NETWARE_CLUSTER_CLASSNAME, "DisplayIconSnapins.NetWareClusterIcon" );
        type( "External Creator Snapin Type", OrionNds.ORION_NETWARE_CLUSTER_CLASSNAME, "VetoNewClusterObject" );

        // Cluster node
        type( Shell.SNAPIN_PAGE, OrionNds.ORION_CLUSTER_NODE_CLASSNAME, "PageSnapins.ClusterNodePage" );
        type( Shell.SNAPIN_DISPLAYICON, OrionNds.ORION_CLUSTER_NODE_CLASSNAME, "DisplayIconSnapins.ClusterNodeIcon" );
        type( "External Creator Snapin Type", OrionNds.ORION_CLUSTER_NODE_CLASSNAME, "VetoNewClusterObject" );

        // Resources, templates and volume resources
        for ( int i = 0; i < RESOURCE_CLASSES.length; i++ )
        {
            for ( int j = 0; j < RESOURCE_PAGES.length; j++ )
                type( Shell.SNAPIN_PAGE, RESOURCE_CLASSES[i], RESOURCE_PAGES[j] );
            type( Shell.SNAPIN_DISPLAYICON, RESOURCE_CLASSES[i], "DisplayIconSnapins.ClusterResourceIcon" );
        }
        type( Shell.SNAPIN_PAGE, OrionNds.ORION_VOLUME_RESOURCE_CLASSNAME, "PageSnapins.ResourceIPAddressPage" );
        type( "External Creator Snapin Type", OrionNds.ORION_CLUSTER_RESOURCE_CLASSNAME,
              "ToolbarMenuSnapins.Resources.NewClusterResource" );
        type( "External Creator Snapin Type", OrionNds.ORION_RESOURCE_TEMPLATE_CLASSNAME, "VetoNewClusterObject" );
        type( "External Creator Snapin Type", OrionNds.ORION_VOLUME_RESOURCE_CLASSNAME,
              "ToolbarMenuSnapins.Volumes.NewClusterVolume" );

        // File > New > Cluster menu items and their tool bar buttons
        NamespaceScope menuScope = new NamespaceScope( Shell.SNAPIN_MENU, NDSNamespace.name );
        NamespaceScope toolbarScope = new NamespaceScope( Shell.SNAPIN_TOOLBARITEM, NDSNamespace.name );
        items.addElement( new RegistrationItem( menuScope, PACKAGE + "ToolbarMenuSnapins.Resources.NewClusterResource" ) );
        items.addElement( new RegistrationItem( menuScope, PACKAGE + "ToolbarMenuSnapins.Volumes.NewClusterVolume" ) );
        items.addElement( new RegistrationItem( toolbarScope, PACKAGE + "ToolbarMenuSnapins.Resources.NewClusterResource" ) );
        items.addElement( new RegistrationItem( toolbarScope, PACKAGE + "ToolbarMenuSnapins.Volumes.NewClusterVolume" ) );

        // Vetoes of delete, move and rename
        items.addElement( new RegistrationItem( new GlobalScope( Shell.SNAPIN_SERVICE ), PACKAGE + "VetoableClusterObject" ) );

        RegistrationItem[] result = new RegistrationItem[items.size()];
        items.copyInto( result );
        return result;
    }

    private void type( Object snapinType, String className, String snapin )
    {
        items.addElement( new RegistrationItem(
            new NamespaceTypeScope( snapinType, NDSNamespace.name, className ), PACKAGE + snapin ) );
    }
}
