/*
 * Property page for a cluster node object. It shows the node number and NCP server read-only, and
 * it has an IP address editor that is enabled only when the user has write rights to the network
 * address attribute. readData fills the fields and remembers the first four-byte IP address. The
 * first edit marks the page modified and detaches the listener. saveData writes a changed, valid
 * address, rebuilds the cluster configuration from the node's parent, and after a successful write
 * resets the change flag and listens again.
 */
package com.novell.admin.ndssnapins.Orion.PageSnapins;

import com.novell.admin.common.editors.EditorEvent;
import com.novell.admin.common.editors.EditorListener;
import com.novell.admin.common.editors.IPAddressEditor;
import com.novell.admin.common.exceptions.AdminException;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ndssnapins.Orion.OrionNds;
import com.novell.admin.ndssnapins.Orion.OrionStrings;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.Rights;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NetAddressFacade;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.SnapinException;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.application.console.widgets.NTextField;
import com.novell.application.console.widgets.NTitledPanel;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Arrays;
import java.util.Enumeration;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Property page of a cluster node: its node number and NCP server (read only) and its IP address.
 * A changed address is written to the node object, then the cluster's GIPC config is rebuilt from
 * the node objects and the user is told to restart the cluster.
 */
public final class ClusterNodePanel extends AdminPage implements EditorListener
{
    /**
     * Effective rights for the attributes from getHandledAttributeNames, in the same order, so
     * index 0 is the network address. It stays null until checkRights runs.
     */
    private Rights[]           rights;
    private NTextField         nodeNumberTF;
    private NTextField         ncpServerTF;
    private IPAddressEditor    ipAddressEd;
    /**
     * The node's network address attribute as read, or the one created on the first save; later
     * saves replace its values in place.
     */
    private NDSObjectAttribute ipAddressAttrib;
    // Address as read, null when the node has none
    private byte[]             currentIp;
    // Edited since the last save
    private boolean            ipChanged;

    public ClusterNodePanel( InitSnapinInfo inInfo, AdminPageSnapin inPageSnapin, NSObject inNSObj )
    {
        super( inInfo, inPageSnapin, inNSObj );
        setLayout( new BorderLayout( 0, 10 ) );
    }

    public void processEditorEvent( EditorEvent editorevent )
    {
        // First edit marks the page modified; the listener comes back after a save
        super.propertyBook.setModified( true, super.pageSnapin );
        // A pending change that both killActive and saveData check.
        ipChanged = true;
        // Once detached, later edits do not mark the page again; saveData adds the listener back
        // after a write that succeeds.
        ipAddressEd.removeEditorListener( this );
    }

    public String[] getHandledAttributeNames()
    {
        // There is exactly one handled attribute, so the rights array has a single entry.
        return new String[] { OrionNds.ORION_NETWORK_ADDRESS_ATTRNAME };
    }

    protected void checkRights() throws SPIException
    {
        ObjectEntry oe = super.nsObj.getObjectEntry();
        NDSNamespace ns = (NDSNamespace) oe.getObjectType().getNamespace();

        // Asks the namespace for the authenticated identity's effective rights on each handled
        // attribute of this object. An SPIException goes to the caller.
        this.rights = ((AdminNamespace) ns).getPropertyEffectiveRights( oe,
            ((AuthenticationNamespace) ns).getAuthenticatedIdentity( oe ),
            getHandledAttributeNames() );
    }

    protected void layoutControls()
    {
        nodeNumberTF = new NTextField( 5 );
        nodeNumberTF.setEditable( false );
        ncpServerTF = new NTextField( 30 );
        ncpServerTF.setEditable( false );
        ipAddressEd = new IPAddressEditor( false );
        ipAddressEd.addListener( this );
        // With no rights read, or no write right on the address, the editor is disabled.
        if ( rights == null || !rights[0].hasWriteRights() )
            ipAddressEd.setEnabled( false );

        NTitledPanel nodePanel = new NTitledPanel( OrionStrings.getString( "CLUSTER_NODE" ),
                new BorderLayout( 10, 0 ) );
        // Both grids have three rows, and labels and fields are added in step so that row n of one
        // lines up with row n of the other.
        JPanel labels = new JPanel( new GridLayout( 3, 1, 0, 5 ) );
        JPanel fields = new JPanel( new GridLayout( 3, 1, 0, 5 ) );

        labels.add( new JLabel( OrionStrings.getString( "NODE_NUMBER" ) ) );
        fields.add( left( nodeNumberTF ) );
        labels.add( new JLabel( OrionStrings.getString( "NODE_IP_ADDRESS" ) ) );
        fields.add( left( ipAddressEd ) );
        labels.add( new JLabel( OrionStrings.getString( "NODE_NCP_SERVER" ) ) );
        fields.add( left( ncpServerTF ) );
        nodePanel.add( labels, BorderLayout.WEST );
        nodePanel.add( fields, BorderLayout.CENTER );
        add( nodePanel, BorderLayout.NORTH );
    }

    /**
     * Wrapping the component in a left-aligned FlowLayout keeps it at its preferred size instead
     * of stretching to fill the grid cell.
     */
    private static JPanel left( Component component )
    {
        JPanel panel = new JPanel( new FlowLayout( FlowLayout.LEFT, 0, 0 ) );
        panel.add( component );
        return panel;
    }

    protected void readData()
    {
        NDSObjectAttribute attr = (NDSObjectAttribute)
            super.nsObj.getAttribute( OrionNds.ORION_CICP_NODE_NUMBER_ATTRNAME );

        // Only the first value is shown. A missing attribute, or one with no values, leaves the
        // field empty.
        if ( attr != null && attr.getValueComponents().hasMoreElements() )
            nodeNumberTF.setText( attr.getValueComponents().nextElement().toString() );
        attr = (NDSObjectAttribute) super.nsObj.getAttribute( OrionNds.ORION_NCP_SERVER_ATTRNAME );
        if ( attr != null && attr.getValueComponents().hasMoreElements() )
            ncpServerTF.setText( attr.getValueComponents().nextElement().toString() );

        ipAddressAttrib = (NDSObjectAttribute)
            super.nsObj.getAttribute( OrionNds.ORION_NETWORK_ADDRESS_ATTRNAME );
        if ( ipAddressAttrib != null )
        {
            // The attribute may hold several addresses. The loop takes the first one of IP type
            // with exactly four bytes, skipping for example a non-IP address before it. If none
            // qualifies, currentIp stays null and the editor stays blank.
            Enumeration values = ipAddressAttrib.getValueComponents();

            while ( values.hasMoreElements() )
            {
                NetAddressFacade facade = (NetAddressFacade)
                    ((ValueList) values.nextElement()).createFacade();

                if ( facade.getAddressType() == NetAddressFacade.IP_ADDRESS_TYPE &&
                     facade.getAddress().length == 4 )
                {
                    // Kept so that saveData can tell a real change from an edit back to the same
                    // address.
                    currentIp = facade.getAddress();
                    ipAddressEd.setAddress( currentIp );
                    break;
                }
            }
        }
    }

    /**
     * An unchanged address is accepted; a changed one must be a valid address.
     */
    public boolean killActive()
    {
        // Leaving the page with an edited, invalid address shows an error, returns focus to the
        // editor and returns false, so the page stays active.
        if ( ipChanged && !ipAddressEd.validateAddress() )
        {
            NMsgBox msgBox = new NMsgBox( super.parentFrame, OrionStrings.getString( "ERROR" ),
                    OrionStrings.getString( "ERROR_INVALID_IP_ADDRESS" ), 3 );
            msgBox.setVisible( true );
            ipAddressEd.requestFocus();
            return false;
        }
        return super.killActive();
    }

    public boolean saveData()
    {
        // Nothing is written when there is no edit, and an invalid address also returns true here;
        // killActive is the check that reports invalid input.
        if ( !ipChanged || !ipAddressEd.validateAddress() )
            return true;

        byte[] newIp = ipAddressEd.getAddress();
        if ( currentIp != null && Arrays.equals( currentIp, newIp ) )
            return true;
        ObjectEntry oe = super.nsObj.getObjectEntry();
        AdminNamespace ns = (AdminNamespace) oe.getObjectType().getNamespace();

        try
        {
            // A single IP-type net address value built from the edited bytes.
            ValueList address = NetAddressFacade.createValueList(
                NetAddressFacade.IP_ADDRESS_TYPE, newIp );

            // For an existing attribute every old value is removed, non-IP addresses included, so
            // after a save it holds only this one address.
            if ( ipAddressAttrib != null )
            {
                ((ObjectAttribute) ipAddressAttrib).removeAllComponents();
                ((ObjectAttribute) ipAddressAttrib).addComponent( address );
            }
            else
            {
                // Otherwise a new attribute is built from the namespace's definition and attached
                // to the object.
                ipAddressAttrib = new NDSObjectAttribute( (NDSAttributeDefinition)
                    ns.getAttributeDefinition( oe, OrionNds.ORION_NETWORK_ADDRESS_ATTRNAME ) );
                ipAddressAttrib.addComponent( address );
                super.nsObj.addAttribute( ipAddressAttrib );
            }
            // currentIp moves forward and the cluster configuration is rebuilt only after the
            // object update succeeds.
            ns.update( super.nsObj );
            currentIp = newIp;
            // The cluster's node table holds the node addresses
            OrionNds.updateCicpConfig( oe.getParent() );
        }
        catch ( SPIException spe )
        {
            // Each failure shows a message and returns false, which leaves ipChanged set and the
            // listener detached, so the page stays marked modified.
            NMsgBox msgBox = new NSPIExceptionMsgBox( super.shell, spe,
                OrionStrings.getString( "DATA_NOT_SAVED" ) );
            msgBox.setVisible( true );
            return false;
        }
        catch ( SnapinVetoException sve )
        {
            NMsgBox msgBox = new NMsgBox( super.parentFrame, OrionStrings.getString( "CLUSTER_NODE" ),
                OrionStrings.getString( "OPERATION_VETOED" ), 1 );
            msgBox.setVisible( true );
            return false;
        }
        catch ( AdminException ae )
        {
            NMsgBox msgBox = new NMsgBox( super.parentFrame, OrionStrings.getString( "CLUSTER_NODE" ),
                OrionStrings.getString( "DATA_NOT_SAVED" ) + "\n" + ae.toString(), 1 );
            msgBox.setVisible( true );
            return false;
        }
        catch ( SnapinException se )
        {
            NMsgBox msgBox = new NMsgBox( super.parentFrame, OrionStrings.getString( "CLUSTER_NODE" ),
                OrionStrings.getString( "DATA_NOT_SAVED" ) + "\n" + se.toString(), 1 );
            msgBox.setVisible( true );
            return false;
        }

        // Reached only after a successful write.
        NMsgBox msgBox = new NMsgBox( super.parentFrame, OrionStrings.getString( "CLUSTER_NODE" ),
            OrionStrings.getString( "WARN_RESTART_CLUSTER" ), 1 );
        msgBox.setVisible( true );
        // Clears the pending change and listens again, so the next edit marks the page modified
        // once more.
        ipChanged = false;
        ipAddressEd.addListener( this );
        return true;
    }
}
