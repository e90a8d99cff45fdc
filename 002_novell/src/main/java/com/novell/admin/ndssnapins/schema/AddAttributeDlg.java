/*
 * Shows a dialog where the user picks extra optional attributes for an existing schema class and,
 * on OK, stores a rebuilt class definition in the schema. The constructor loads the class's
 * unexpanded definition and lays out an intro label, a dual list and OK, Cancel and Help buttons.
 * It then calls init, which splits every schema attribute between the list's available side and
 * its chosen side. okPressed reads the chosen side, keeps only names the class did not already
 * have, and appends the class's existing optional attributes. It writes a new class definition
 * built from that list, and callers read wasSuccessful afterwards to learn whether the change was
 * stored.
 */
package com.novell.admin.ndssnapins.schema;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSClassDefinition;
import com.novell.admin.ns.nds.NDSSchemaDefinition;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.widgets.NDialog;
import com.novell.application.console.widgets.NDualList;
import com.novell.application.console.widgets.NListNode;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

//===========================================================================================
public class AddAttributeDlg extends NDialog implements ActionListener
{
    /**
     * Two-sided list: attributes still available sit on the source side, and attributes the class
     * will have sit on the target side.
     */
    private NDualList        dualList;
    private JFrame           frame;
    private Shell            shell;
    /**
     * Set to true only after the rebuilt class definition has been stored; it stays false on
     * Cancel or any caught error.
     */
    private boolean          wasSuccessful = false;

    // buttons
    private JButton          okButton;
    private JButton          cancelButton;
    private JButton          helpButton;

    /**
     * Definition of the class being edited; okPressed replaces it with the rebuilt definition
     * before storing it.
     */
    private NDSClassDefinition     classDef;
    private NDSSchemaDefinition    schemaDef;
    /**
     * Names of attributes the class already has, mandatory and optional, mapped to their
     * definitions; init fills it and okPressed uses it to drop these names from the chosen list.
     */
    private Hashtable              attributesAlreadyAdded = new Hashtable();
    /**
     * Node vectors handed to the dual list in the constructor and filled by init with one
     * NListNode per attribute.
     */
    private Vector                 source = new Vector();
    private Vector                 target = new Vector();
    /**
     * Guards paint so focus is moved to the list once, on the first paint.
     */
    private boolean                paintCalled = false;

    /**
     * Code passed to AdminError when storing the class fails with a NamespaceException.
     */
    private final static int NAMESPACE_EXCEPTION = 2;

    //=======================================================================================
    public AddAttributeDlg( JFrame frame,
                            Shell shell,
                            String nameWithoutContext,
                            NDSSchemaDefinition schemaDef) throws SPIException, NamespaceException
    {

        super(frame, schema.getString( "addAttributeCaptionKey"), true );
        this.shell = shell;
        this.frame = frame;
        setLayout( new BorderLayout( 0, 10 ));
        this.schemaDef = schemaDef;
        // The class is looked up by its name without context; okPressed reuses its name, flags,
        // containment, superclasses, mandatory and naming attributes and ASN.1 data unchanged.
        classDef = schemaDef.getUnexpandedClassDefinition(
                   nameWithoutContext );

        JLabel intro = new JLabel( schema.getString( "createClassP6IntroKey" ));

        // The dual list is built over the source and target vectors while they are still empty;
        // init fills them afterwards.
        dualList = new NDualList( source, target, schema.getString( "availableAttribKey"),
                                                  schema.getString( "addTheseAttribKey") );
        dualList.setVisibleRowCount( 20 );

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        okButton = new JButton( schema.getString( "okKey" ));
        okButton.addActionListener(this);
        buttonPanel.add(okButton);

        cancelButton = new JButton( schema.getString( "cancelKey" ));
        cancelButton.addActionListener(this);
        buttonPanel.add(cancelButton);

        helpButton = new JButton( schema.getString( "helpWithMnemonicKey" ));
        Loc.setText( helpButton, schema.getString( "helpWithMnemonicKey" ) );
        helpButton.addActionListener( this );
        buttonPanel.add(helpButton);

        dualList.setName( "List" );
        okButton.setName( "Ok" );
        cancelButton.setName( "Cancel" );
        helpButton.setName( "Help" );
        add( intro, BorderLayout.NORTH );
        add( dualList, BorderLayout.CENTER );
        add( buttonPanel, BorderLayout.SOUTH );

        // init must run after dualList exists, since it clears and fills it; a NamespaceException
        // from it propagates out of the constructor.
        init();

        setResizable( true );
        pack();
        // setSize after pack overrides the packed size with a fixed 500 by 400 starting size,
        // which the user can then change because the dialog is resizable.
        setSize(500,400 );
    }

    //=======================================================================================
    private void init() throws NamespaceException
    {

        dualList.clearLists();

        // Create a hash table of all attribute names
        // that are already in the class.  Optional
        // attributes are second, so they overwrite
        // mandatory attributes with the same name.

        //Get mandatory Attributes.
        AttributeDefinition attrs[] = schemaDef.getMandatoryAttributes(
                                        classDef.getName());
        // Mandatory names go in first; an optional attribute with the same name then replaces the
        // stored definition, though later checks only test the key.
        for(int i = 0; i < attrs.length; i++ )
        {
            //put the attributes in the hashtable keyd by name.
            attributesAlreadyAdded.put(attrs[i].getName(), attrs[i] );
        }

        //get optional Attributes.
        attrs = schemaDef.getOptionalAttributes( classDef.getName());
        for(int i = 0; i < attrs.length; i++ )
        {
            attributesAlreadyAdded.put(attrs[i].getName(), attrs[i] );
        }

        // Create a complete list of every possible attribute definition
        AttributeDefinition[] attrDefs = schemaDef.getAttributeDefinitions();

        // Every schema attribute becomes a node: with schema attributes A, B and C and a class
        // that already has A, A goes to the target side and B and C go to the source side.
        for(int i = 0; i < attrDefs.length; i++ )
        {
            AttributeDefinition attr = attrDefs[i];

            // Null entries in the schema's array are skipped, so they never reach either list.
            if( attr != null )
            {
                // create a node for this
                // attribute and add to the target or source
                // node vector
                JComponent newNode = new NListNode( attr.getName() );

                // Attributes the class already has start on the target side with their node
                // disabled; all others are offered on the source side.
                if( attributesAlreadyAdded.containsKey( attr.getName() ))
                {
                    newNode.setEnabled( false );
                    target.addElement( newNode );
                }
                else
                    source.addElement( newNode );
            }
        }

        // Pushes the filled vectors into the list and refreshes it so the nodes appear.
        dualList.addSourceNodes( source );
        dualList.addTargetNodes( target );
        dualList.refresh();
    }

    //=======================================================================================
    public void actionPerformed( ActionEvent evt ) {
        // The base dialog sees every event first; the local source hides the source field here and
        // holds the button that fired.
        super.actionPerformed( evt );
        Object source = evt.getSource();

        if( source == cancelButton )
        {
            // Cancel only closes the dialog, so wasSuccessful stays false.
            dispose();
        }
        else if( source == okButton )
        {
            okPressed();
        }
        else if( source == helpButton )
        {
            help();
        }
    }

    //=======================================================================================
    public boolean wasSuccessful()
    {
        return wasSuccessful;
    }

    //=======================================================================================
    private void okPressed()
    {
        // The current cursor is saved so each exit path can restore it after the wait cursor.
        Cursor savedCursor = getCursor();
        setCursor( new Cursor(Cursor.WAIT_CURSOR ) );
        try
        {
            // Create a definition of the class from the selected attributes

            String[] selected = dualList.getTargetItems();

            Vector  attrV = new Vector(5,5);
            String  attrName = null;

            // Target items include the attributes the class already had, so names found in
            // attributesAlreadyAdded are skipped. For example, a class with mandatory M and
            // optional A, where the user moves B and C over, gives target items M, A, B, C and
            // attrV holding B, C; the next loop then appends A.
            for(int i = 0; i < selected.length; i++ )
            {
                attrName = selected[i];
                // Add in the selected attributes.  Check if the attribute was already
                // in the class to weed out possible duplicates in the multivalued
                // attribute array.
                if( !attributesAlreadyAdded.containsKey( attrName )) {
                    attrV.addElement( schemaDef.getAttributeDefinition( attrName ));
                }
            }

            // The class's existing optional attributes are appended after the new ones, so the
            // rebuilt optional list holds the new choices followed by the old ones.
            AttributeDefinition[] origAttrs = classDef.getOptionalAttributes();
            for(int i = 0; i < origAttrs.length; i++ )
            {
                // Add in the original attributes; no
                // need to check for duplicates here
                attrV.addElement( origAttrs[i] );
            }

            // generate final list
            NDSAttributeDefinition attrArray[] = new NDSAttributeDefinition[attrV.size()];
            // copyInto needs every element to be an NDSAttributeDefinition instance, or Java
            // throws ArrayStoreException.
            attrV.copyInto( attrArray );

            // instantiate new class definition
            classDef =  new NDSClassDefinition(
                                              classDef.getName(),
                                              classDef.getClassFlags(),
                                              classDef.getContainmentClasses(),
                                              classDef.getSuperClasses(),
                                              classDef.getMandatoryAttributes(),
                                              classDef.getNamingAttributes(),
                                              attrArray,
                                              classDef.getASN1Data() );

            // Storing comes before dispose and setting wasSuccessful, so a caught failure here
            // leaves the dialog open and wasSuccessful false.
            schemaDef.putClassDefinition( classDef );
            dispose();
            wasSuccessful = true;
        }
        catch( PropertyVetoException pve )
        {
            // A vetoed change shows an error box and leaves the dialog open, so the user can
            // change the selection or cancel.
            setCursor( savedCursor );

            new NMsgBox(frame, schema.getString("errorCaptionKey"),
                        schema.getString("vetoExceptionError"),
                        3 ).show();
        }
        catch( NamespaceException e ) {
            // The cursor is restored before throwing, because the AdminError skips the final
            // restore below.
            setCursor( savedCursor );
            throw new AdminError(NAMESPACE_EXCEPTION, this.getClass().getName() );
        }
        catch( SPIException e ) {
            // SPI failures are reported through NSPIExceptionMsgBox and also leave the dialog
            // open.
            setCursor( savedCursor );
            ( new NSPIExceptionMsgBox( shell, e ) ).setVisible(true);

        }
        // Reached after success and after the veto and SPI cases.
        setCursor( savedCursor );
    }

    //=======================================================================================
    protected void help()
    {
        // Opens this dialog's help topic through the shell.
        shell.launchHelp( "novellschema", "IDH_AddAttribute" );
    }

    //=======================================================================================
    public void paint(Graphics g)
    {
        // Focus is requested only on the first paint, when the dialog is on screen; later repaints
        // leave focus wherever the user put it.
        if (!paintCalled)
        {
            dualList.requestFocus();
            paintCalled = true;
        }
        super.paint(g);
    }

}
