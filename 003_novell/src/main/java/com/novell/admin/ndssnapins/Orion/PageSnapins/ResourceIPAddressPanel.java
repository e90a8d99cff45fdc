/*
 * Shows and edits the IP address of a cluster volume resource; the address is stored not on the
 * resource but in the "Network Address" of the NCP server object the resource names. checkRights
 * must run before layoutControls, which reads the rights array. layoutControls must run before
 * readData, which fills the editor and records the address as a baseline. killActive and saveData
 * compare the editor with that baseline. A changed address is written to the server object, the
 * resource's load and unload scripts are regenerated with it, and the resource's revision is
 * incremented. A one-shot editor listener marks the page modified on the first edit and is
 * re-added after a successful save.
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
import com.novell.admin.common.util.Util;
import com.novell.admin.ndssnapins.Orion.OrionNds;
import com.novell.admin.ndssnapins.Orion.OrionStrings;
import com.novell.admin.ndssnapins.Orion.ResourceScripts;
import com.novell.admin.ndssnapins.classes.shared.AttributeModifier;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.LongValue;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.Rights;
import com.novell.admin.ns.StringValue;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NetAddressFacade;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.SnapinException;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.application.console.widgets.NTextArea;
import com.novell.application.console.widgets.NTitledPanel;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JPanel;

public final class ResourceIPAddressPanel extends AdminPage implements EditorListener
{

    /**
     * Effective rights in the order of getHandledAttributeNames: index 0 is for the load script,
     * index 1 for the unload script.
     */
    private Rights[] rights;

    private IPAddressEditor ipAddressEd;
    /**
     * Dotted address read from the server object. It is null when reading failed, which makes
     * killActive and saveData skip every check and write. It is replaced only after a successful
     * save.
     */
    private String          currentIpAddress;

    private NDSObjectAttribute loadScriptAttrib;
    private NDSObjectAttribute unloadScriptAttrib;

    private NDSObjectAttribute ipAddressAttrib;

    /**
     * Host resource name of the volume, inserted into the regenerated scripts; it stays null if
     * reading the volume failed.
     */
    private String        volumeName;

    private NDSNamespace  ns;
    private NSObject      ncpServerObj;
    private ObjectEntry   ncpServerOe;
    private String        treeName;

    public ResourceIPAddressPanel( InitSnapinInfo inInfo, AdminPageSnapin inPageSnapin, NSObject inNSObj )
    {
        super( inInfo, inPageSnapin, inNSObj );

	ObjectEntry oe = super.nsObj.getObjectEntry();
	this.ns = (NDSNamespace) oe.getObjectType().getNamespace();

	String dn = oe.getFullName();
        // Keeps the text up to and including the first "/", e.g. "A/B.C" gives "A/", so that names
        // read from attributes can be prefixed into full names. With no "/", indexOf returns -1
        // and the prefix is empty.
        this.treeName = dn.substring( 0, dn.indexOf( "/" ) + 1 );

        setLayout( new BorderLayout( 0, 10 ) );
    }


    /**
     * Lets the user leave the page when there is no baseline, when the address is unchanged, or
     * when the editor accepts the new address. Otherwise it shows an error, returns focus to the
     * editor and keeps the page active.
     */
    public boolean killActive()
    {
        if (currentIpAddress == null)
        {
            return super.killActive();
        }

        byte[] hostResourceIp = ipAddressEd.getAddress();
        String currentIp      = ipAddressToString(hostResourceIp);

        if (currentIpAddress.equals(currentIp))
        {
            return super.killActive();
        }
        else
        if (!(ipAddressEd.validateAddress()))
        {
            NMsgBox msgBox = new NMsgBox( super.parentFrame, OrionStrings.getString( "ERROR" ),
                    OrionStrings.getString( "ERROR_INVALID_IP_ADDRESS" ), 3 );
            msgBox.setVisible( true );

            ipAddressEd.requestFocus();

            return false;
        }

        return super.killActive();
    }


    /**
     * Marks the page modified on the first edit and then detaches itself, so later edits raise no
     * events until saveData adds the listener back.
     */
    public void processEditorEvent(
            EditorEvent editorevent )
    {
        super.propertyBook.setModified( true, super.pageSnapin );

	ipAddressEd.removeEditorListener( this );
    }


    public String[] getHandledAttributeNames()
    {
        return new String[] {"NCS:CRM Load Script", "NCS:CRM Unload Script"};
    }

    protected void checkRights()
        throws SPIException
    {
	ObjectEntry oe = super.nsObj.getObjectEntry();
	NDSNamespace ns = (NDSNamespace) oe.getObjectType().getNamespace();

        // Asks the namespace for the signed-in identity's effective rights on both script
        // attributes; layoutControls indexes the result.
        this.rights =  ((AdminNamespace) ns).getPropertyEffectiveRights( oe,
            (( AuthenticationNamespace ) ns).getAuthenticatedIdentity( oe ),
            getHandledAttributeNames());
    }

    protected void layoutControls()
    {
        ipAddressEd  = new IPAddressEditor( false );
	ipAddressEd.addListener( this );

        // A new address is always written together with both scripts, so the editor is disabled
        // unless both script attributes are writable.
        if (!this.rights[0].hasWriteRights() || !this.rights[1].hasWriteRights())
            ipAddressEd.setEnabled( false );

        NTitledPanel vipPanel = new NTitledPanel( OrionStrings.getString( "VOLUME_IP_ADDRESS" ),
                new FlowLayout( FlowLayout.LEFT, 10, 0 ) );

    	vipPanel.add( ipAddressEd );

	JPanel panel = new JPanel( new FlowLayout( FlowLayout.LEFT, 0, 0 ) );
	panel.add( vipPanel );

	add( panel, BorderLayout.CENTER );
    }

    /**
     * Renders only the first four bytes, each through Util.byteToDecimal, joined with dots; an
     * array shorter than four throws ArrayIndexOutOfBoundsException.
     */
    private String ipAddressToString(byte[] address)
    {
	StringBuffer ipAddress = new StringBuffer();

	ipAddress.append( Util.byteToDecimal( address[0] ) ).append(".");
	ipAddress.append(Util.byteToDecimal( address[1] ) ).append(".");
	ipAddress.append(Util.byteToDecimal( address[2] ) ).append(".");
	ipAddress.append(Util.byteToDecimal( address[3] ) );

	return ipAddress.toString();
    }


    protected void readData()
    {
        // Kept for saveData, which overwrites both attributes with regenerated scripts.
        this.loadScriptAttrib =
                (NDSObjectAttribute ) super.nsObj.getAttribute( "NCS:CRM Load Script" );
        this.unloadScriptAttrib =
                (NDSObjectAttribute ) super.nsObj.getAttribute( "NCS:CRM Unload Script" );

	try
	{
	    // Only the first value of "NCS:NCP Server" is used; it is made into a full name by
	    // prefixing the tree part.
	    StringValue ncpValue =
		(StringValue) ((NDSObjectAttribute) super.nsObj.getAttribute( "NCS:NCP Server" )).
		getValueComponents().nextElement();
	    String ncpDn = ncpValue.getValue();

	    this.ncpServerOe = ((AdminNamespace) this.ns).getObjectEntry( this.treeName + ncpDn );
	    this.ncpServerObj = ((AdminNamespace) this.ns).getDetails( this.ncpServerOe );
	    this.ipAddressAttrib = 
		(NDSObjectAttribute) this.ncpServerObj.getAttribute( "Network Address" );

	    ValueList value = (ValueList) 
		((ObjectAttribute)this.ipAddressAttrib)
		.getValueComponents().nextElement();
	    NetAddressFacade facade=(NetAddressFacade)value.createFacade();
	    byte[] native_address=facade.getAddress();
	    // Skips the first two bytes of the stored address and takes the next four as the octets,
	    // the same layout saveData writes.
	    byte [] ip = new byte[4];
	    System.arraycopy( native_address, 2, ip, 0, ip.length );
	    ipAddressEd.setAddress( ip );
	    // Set only after the editor holds the address, so the baseline and the editor start out
	    // equal.
	    currentIpAddress = ipAddressToString( ip );
	}
	catch ( SPIException spe )
	{
	    NMsgBox msgBox = new NSPIExceptionMsgBox( super.shell, spe,
		OrionStrings.getString( "ERROR_READING_IP_ADDRESS" ));
	    msgBox.setVisible( true );
	    // No baseline is set and the empty editor cannot be changed, so leaving and saving the
	    // page neither checks nor writes the address.
	    ipAddressEd.setEnabled( false );
	}

	try
	{
	    // A failure in this block leaves volumeName null but keeps the address baseline, so the
	    // page can still save.
	    StringValue volValue =
		(StringValue) ((NDSObjectAttribute) super.nsObj.getAttribute( "NCS:Volume" )).
		getValueComponents().nextElement();
	    String volDn = volValue.getValue();

	    ObjectEntry oe = ((AdminNamespace) this.ns).getObjectEntry( this.treeName + volDn );
	    NSObject volume = ((AdminNamespace) this.ns).getDetails( oe );

	    this.volumeName = ((StringValue) (
	    	(NDSObjectAttribute) volume.getAttribute( "Host Resource Name" ))
	    	.getValueComponents().nextElement()).getValue();
	}
	catch ( SPIException spe )
	{
	    NMsgBox msgBox = new NSPIExceptionMsgBox( super.shell, spe,
		OrionStrings.getString( "ERROR_READING_VOLUME_NAME" ));
	    msgBox.setVisible( true );
	}
    }


    public boolean saveData()
    {
        // Without a baseline nothing was loaded, so success is reported without writing anything.
        if ( currentIpAddress == null )
        {
            return true;
        }

        byte[] hostResourceIp = ipAddressEd.getAddress();
        // Never shown; it only carries each generated script into
        // AttributeModifier.modifyStreamAttr.
        NTextArea loadScriptTA = new NTextArea();

        String currentIp  = ipAddressToString( hostResourceIp );

        if ( !currentIpAddress.equals(currentIp) )
        {
	    try
	    {
		String ncpDN = ncpServerOe.getName();

		System.out.println("new IP Address = " + currentIp);

		((ObjectAttribute) this.ipAddressAttrib).removeAllComponents();
		// All old address values are removed. They are replaced by two values, of type 8 and type
		// 9, built from the same six bytes: two fixed leading bytes, then the four octets, read
		// back by readData from offset 2.
		byte[] addressData = { 2, 12, hostResourceIp[0], hostResourceIp[1],
		    hostResourceIp[2], hostResourceIp[3] };
		
		ValueList netAddressData =
		    NetAddressFacade.createValueList( 8, addressData );

		((ObjectAttribute)this.ipAddressAttrib).
		    addComponent( netAddressData );

		netAddressData = NetAddressFacade.createValueList( 9, addressData );

		((ObjectAttribute)this.ipAddressAttrib).
		    addComponent( netAddressData );

		((AdminNamespace) this.ns).update( ncpServerObj );
 
	        // Load Script
	        loadScriptTA.setText(
		    ResourceScripts.volumeLoadScript( volumeName, ncpDN, currentIp, Integer.toString( ((LongValue)(
	    	    (NDSObjectAttribute) super.nsObj.getAttribute( "NCS:CRM Failback Mode" ))
	    	    .getValueComponents().nextElement()).getLongValue().intValue() ) ) );

		// The server address is stored before the scripts are written. If a script write fails,
		// the method returns false with the old baseline, so the next save sees the change again
		// and repeats every write. The load script also receives the resource's "NCS:CRM Failback
		// Mode" as a decimal string.
		AttributeModifier.modifyStreamAttr( this.loadScriptAttrib, loadScriptTA );

	        // Unload Script
	        loadScriptTA.setText( ResourceScripts.volumeUnloadScript( volumeName, ncpDN, currentIp ) );

	        AttributeModifier.modifyStreamAttr( this.unloadScriptAttrib, loadScriptTA );
	    }
	    catch ( AdminException ae )
	    {
		NMsgBox msgBox = new NMsgBox( super.parentFrame, OrionStrings.getString(
		    "RESOURCE_IP_ADDRESS" ),
		    OrionStrings.getString( "DATA_NOT_SAVED" ) + "\n" + ae.toString(),
		    1 );
		msgBox.setVisible( true );
		return false;
	    }
	    catch ( SPIException spe )
	    {
	        NMsgBox msgBox = new NSPIExceptionMsgBox( super.shell, spe,
		    OrionStrings.getString( "DATA_NOT_SAVED" ));
	        msgBox.setVisible( true );
	        return false;
	    }
	    catch (SnapinException sle)
	    {
		NMsgBox msgBox = new NMsgBox( super.parentFrame, OrionStrings.getString(
		    "RESOURCE_IP_ADDRESS" ),
		    OrionStrings.getString( "DATA_NOT_SAVED" ) + "\n" + sle.toString(),
		    1 );
		msgBox.setVisible( true );
		return false;
	    }
	    catch (SnapinVetoException sve)
	    {
		NMsgBox msgBox = new NMsgBox( super.parentFrame, OrionStrings.getString(
		    "RESOURCE_IP_ADDRESS" ),
		    OrionStrings.getString( "OPERATION_VETOED" ),
		    1 );
		msgBox.setVisible( true );
		return false;
	    }

            // IP address saved, now increment the resource's revision number
            try
            {
	        ((AdminNamespace) this.ns).update( super.nsObj );

		// Reached only after both scripts were written: the resource object is stored and then its
		// revision raised. Either failing returns false before the baseline moves.
		int rev = OrionNds.incResourceRevision( super.nsObj );
	        System.out.println("ResourceIPAddressPanel: revision = " + Integer.toString(rev));
	    }
	    catch ( SPIException spe )
	    {
		NMsgBox msgBox = new NSPIExceptionMsgBox( super.shell, spe,
		    OrionStrings.getString( "DATA_NOT_SAVED" ));
		msgBox.setVisible( true );
		return false;
	    }
	    catch (SnapinVetoException sve)
	    {
		NMsgBox msgBox = new NMsgBox( super.parentFrame, OrionStrings.getString(
		    "RESOURCE_IP_ADDRESS" ),
		    OrionStrings.getString( "OPERATION_VETOED" ),
		    1 );
		msgBox.setVisible( true );
		return false;
	    }

            // The change is already saved here; the warning only informs the user and does not
            // fail the save.
            if ( OrionNds.isResourceOnline( super.nsObj ) ) {
                // Resource is online, so warn the user

		System.out.println("ResourceIPAddressPanel: resource is online");

                NMsgBox msgBox = new NMsgBox( super.parentFrame, OrionStrings.getString(
                    "RESOURCE_PROPERTIES" ),
                    OrionStrings.getString( "WARN_RESOURCE_IS_ONLINE" ),
                    1 );
                msgBox.setVisible( true );
            }

            // The new address becomes the baseline and the listener is added back, so the next
            // edit marks the page modified again.
            currentIpAddress = currentIp;

	    ipAddressEd.addListener( this );
        }

        return true;
    }
}
