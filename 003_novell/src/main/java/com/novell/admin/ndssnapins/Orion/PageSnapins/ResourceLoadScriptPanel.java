/*
 * Edits a cluster resource's load script and load timeout, held in its "NCS:CRM Load Script" and
 * "NCS:CRM Load Timeout" attributes. checkRights fills the rights that layoutControls uses to lock
 * both fields, and readData fills the fields that layoutControls built. saveData writes only
 * fields flagged modified, creating an attribute that did not exist yet. It then stores the object
 * and increments the resource revision. A one-shot key listener marks the page modified on the
 * first key press and is re-armed at the end of every successful save.
 */
package com.novell.admin.ndssnapins.Orion.PageSnapins;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ndssnapins.Orion.OrionNds;
import com.novell.admin.ndssnapins.Orion.OrionStrings;
import com.novell.admin.ndssnapins.classes.shared.AttributeCreator;
import com.novell.admin.ndssnapins.classes.shared.AttributeModifier;
import com.novell.admin.ndssnapins.classes.shared.AttributeReader;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ObjectAttribute;
import com.novell.admin.ns.Rights;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.application.console.widgets.NIntTextField;
import com.novell.application.console.widgets.NTextArea;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public final class ResourceLoadScriptPanel extends AdminPage implements KeyListener
{
    /**
     * Effective rights in the order of getHandledAttributeNames: index 0 is for the load script,
     * index 1 for the load timeout.
     */
    private Rights[] rights;

    private NTextArea loadScriptTA;
    private JLabel loadScriptLabel;
    private NIntTextField loadTimeoutTF;
    private JLabel loadTimeoutLabel;

    /**
     * Null while the object has no such attribute; saveData then creates it and keeps the returned
     * attribute, so a later save modifies it instead of creating it again.
     */
    private NDSObjectAttribute loadScriptAttrib;
    private NDSObjectAttribute loadTimeoutAttrib;

    public ResourceLoadScriptPanel( InitSnapinInfo inInfo, AdminPageSnapin inPageSnapin, NSObject inNSObj )
    {
        super( inInfo, inPageSnapin, inNSObj );
        setLayout( new BorderLayout( 0, 10 ) );
    }

    /**
     * Field initializers run after the superclass constructor, so super.nsObj is already set here.
     */
    private NDSNamespace ns = (NDSNamespace) super.nsObj.getObjectEntry().getObjectType().getNamespace();

    /**
     * Detaches this panel as property change listener from each attribute still held, including
     * any that saveData created, before the superclass shutdown.
     */
    public void shutdownSnapin()
    {
	if ( loadScriptAttrib != null ){
	    ((ObjectAttribute)loadScriptAttrib).removePropertyChangeListener(this);
	}
	if ( loadTimeoutAttrib != null ){
	    ((ObjectAttribute)loadTimeoutAttrib).removePropertyChangeListener(this);
	}
	super.shutdownSnapin();
    }
    
    /**
     * The first key press in either field marks the page modified and detaches from both fields,
     * so later keys cost nothing until saveData adds the listener back.
     */
    public void keyPressed(KeyEvent k)
    {
	super.propertyBook.setModified( true, super.pageSnapin );
	loadScriptTA.removeKeyListener(this);
	loadTimeoutTF.removeKeyListener(this);
    }

    public void keyReleased(KeyEvent k)
    {
    }
    public void keyTyped(KeyEvent k)
    {
    }

    public boolean saveData()
    {
	// Set when either field was written, so storing the object, raising the revision and the
	// online warning are all skipped when nothing changed.
	boolean needUpdate = false;
	try
	{
	    if( loadScriptTA.isModified() ) {
		needUpdate = true;
		if ( loadScriptAttrib != null ){
		    AttributeModifier.modifyStreamAttr( loadScriptAttrib, loadScriptTA );
		} else {
		    loadScriptAttrib = AttributeCreator.createStreamAttr( super.nsObj,
			    "NCS:CRM Load Script",
			    loadScriptTA,
			    this );
		}
	    }
	}
	catch ( SPIException spe )
	{
	    NMsgBox msgBox = new NSPIExceptionMsgBox( super.shell, spe,
		OrionStrings.getString( "ERROR_WRITING_RESOURCE_SCRIPT" ));
	    msgBox.setVisible( true );

	    // A failed script write returns here, before the timeout field is looked at.
	    return false;
	}
	try {
	    if( loadTimeoutTF.isModified() ) {
		needUpdate = true;
		// A timeout attribute that does not exist yet is created with integer syntax instead of
		// modified.
		if ( loadTimeoutAttrib != null ){
		    AttributeModifier.modifyInteger( loadTimeoutAttrib, loadTimeoutTF, NDSSyntax.SYN_INTEGER );
		} else {
		    loadTimeoutAttrib = AttributeCreator.createInteger( super.nsObj,
			    "NCS:CRM Load Timeout",
			    loadTimeoutTF, NDSSyntax.SYN_INTEGER,
			    this );
		}
	    }
	}
	catch (SPIException spe)
	{
	    NMsgBox msgBox = new NSPIExceptionMsgBox( super.shell, spe,
		OrionStrings.getString( "DATA_NOT_SAVED" ));
	    msgBox.setVisible( true );

	    return false;
	}

	if ( needUpdate ){
	    try
	    {
		((AdminNamespace) this.ns).update( super.nsObj );

		// The revision is raised only after the object was stored. A veto or error returns false
		// with both modified flags still set.
		int rev = OrionNds.incResourceRevision( super.nsObj );
		System.out.println("ResourceLoadScriptPanel: revision = " + Integer.toString(rev));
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
		    "RESOURCE_PROPERTIES" ),
		    OrionStrings.getString( "OPERATION_VETOED" ),
		    1 );
		msgBox.setVisible( true );
		return false;
	    }
	    // Cleared only once the directory took the changes, so a save that failed writes them
	    // again; an unchanged field is not rewritten on the next save.
	    loadScriptTA.setModified( false );
	    loadTimeoutTF.setModified( false );

            // The changes are saved already; the warning does not change the result.
            if ( OrionNds.isResourceOnline( super.nsObj ) ) {
                // Resource is online, so warn the user

		System.out.println("ResourceLoadScriptPanel: resource is online");

                NMsgBox msgBox = new NMsgBox( super.parentFrame, OrionStrings.getString(
                    "RESOURCE_PROPERTIES" ),
                    OrionStrings.getString( "WARN_RESOURCE_IS_ONLINE" ),
                    1 );
                msgBox.setVisible( true );
            }
	}

	// Removing before adding keeps exactly one registration, whether or not keyPressed had already
	// detached the listener.
	loadScriptTA.removeKeyListener(this);
	loadScriptTA.addKeyListener(this);
	loadTimeoutTF.removeKeyListener(this);
	loadTimeoutTF.addKeyListener(this);

        return true;
    }

    public String[] getHandledAttributeNames()
    {
        return new String[] {"NCS:CRM Load Script", "NCS:CRM Load Timeout"};
    }

    protected void checkRights()
        throws SPIException
    {
	ObjectEntry oe = super.nsObj.getObjectEntry();
	NDSNamespace ns = (NDSNamespace) oe.getObjectType().getNamespace();

        this.rights =  ((AdminNamespace) ns).getPropertyEffectiveRights( oe,
            (( AuthenticationNamespace ) ns).getAuthenticatedIdentity( oe ),
            getHandledAttributeNames());
    }

    protected void layoutControls()
    {
        this.loadScriptTA = new NTextArea();
        this.loadScriptLabel = new JLabel( OrionStrings.getString( "LOAD_SCRIPT" ) );
        this.loadTimeoutTF = new NIntTextField( 10, 0L, 999999999L );
        this.loadTimeoutLabel = new JLabel( OrionStrings.getString( "LOAD_TIMEOUT" ) );

	loadScriptTA.addKeyListener(this);
	loadTimeoutTF.addKeyListener(this);

        // Both fields are locked unless both attributes are writable; the timeout field is also
        // disabled.
        if (!this.rights[0].hasWriteRights() || !this.rights[1].hasWriteRights())
        {
            this.loadScriptTA.setEditable( false );
            this.loadTimeoutTF.setEditable( false );
            this.loadTimeoutTF.setEnabled( false );
        }

        add( this.loadScriptLabel, BorderLayout.NORTH );
        // The anonymous scroll pane reports a fixed preferred size of 300 by 50 and an X alignment
        // of 0, and always shows both scrollbars.
        JScrollPane scrollPane1 = new JScrollPane( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS )
        {
            public Dimension getPreferredSize()
            {
		return new Dimension( 300, 50 );
            }

            public float getAlignmentX()
            {
                return 0.0F;
            }
        };
        scrollPane1.getViewport().add( this.loadScriptTA );
        add( scrollPane1, BorderLayout.CENTER );

        JPanel panel2 = new JPanel( new BorderLayout( 10, 0 ) );
        panel2.add( this.loadTimeoutLabel, BorderLayout.CENTER );
        panel2.add( this.loadTimeoutTF, BorderLayout.EAST );

	JPanel panel3 = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
	panel3.add( panel2 );
	add( panel3, BorderLayout.SOUTH );
    }

    protected void readData()
    {
        // Clearing first makes a missing attribute show as an empty field rather than text from an
        // earlier read.
        this.loadScriptTA.setText("");
        this.loadTimeoutTF.setText("");

        this.loadScriptAttrib = (NDSObjectAttribute) super.nsObj.getAttribute( "NCS:CRM Load Script" );
        this.loadTimeoutAttrib = (NDSObjectAttribute) super.nsObj.getAttribute( "NCS:CRM Load Timeout" );

	if (this.loadScriptAttrib != null)
	{
	    try
	    {
		AttributeReader.readStreamAttr( this.loadScriptAttrib, this.loadScriptTA, this );
	    }
	    catch ( SPIException spe )
	    {
		NMsgBox msgBox = new NSPIExceptionMsgBox( super.shell, spe,
		    OrionStrings.getString( "ERROR_READING_RESOURCE_SCRIPT" ));
		msgBox.setVisible( true );
	    }
	    catch ( IOException ioe )
	    {
		NMsgBox msgBox = new NMsgBox( super.parentFrame, OrionStrings.getString( "ERROR" ),
		    OrionStrings.getString( "ERROR_READING_RESOURCE_SCRIPT" ), 3 );
		msgBox.setVisible( true );
		// An IO failure ends reading here, leaving the timeout field empty; an SPIException only
		// shows its message, and the timeout is still read.
		return;
	    }
	}

	if (this.loadTimeoutAttrib != null)
	{
	    // Read only when the attribute exists; otherwise the field stays empty and saveData
	    // creates the attribute once the field is modified.
	    AttributeReader.readInteger( loadTimeoutAttrib, loadTimeoutTF, this );
	}
    }

}
