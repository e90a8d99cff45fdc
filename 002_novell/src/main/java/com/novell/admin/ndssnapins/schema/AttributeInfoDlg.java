/*
 * A modal dialog shows one attribute's name, syntax, ASN.1 identifier and flags, plus the list of
 * classes that use it. The constructor first reads all of this from the schema definition through
 * getAttributeInfo, which fills the syntax and identifier values and both lists. Only then does it
 * build the left and right panels, because the text fields are created from those values. Close
 * disposes the dialog, and Help opens its topic through the shell.
 */
package com.novell.admin.ndssnapins.schema;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.SchemaDefinition;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.widgets.NDialog;
import com.novell.application.console.widgets.NList;
import com.novell.application.console.widgets.NTextField;
import com.novell.utility.localization.Loc;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

//===========================================================================================
public class AttributeInfoDlg extends NDialog implements ActionListener
{
    private JFrame        parentFrame;
    private Shell         shell;

    // buttons
    private JButton       closeButton, helpButton;

    /**
     * Set in the constructor from attributeName; it serves both as the lookup key in
     * getAttributeInfo and as the text of the name field.
     */
    private String        attrName;
    /**
     * Filled by getAttributeInfo and read by layoutLeftPanel, so they are still null if the panels
     * are built first.
     */
    private String        attrSyntax;
    private String        asn1ID;

    private JPanel        buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    /**
     * Two equal-width columns, the left for the attribute details and the right for the classes
     * list, with a 10 pixel gap.
     */
    private JPanel        centerPanel = new JPanel(new GridLayout(1,2,10,0));
    private JPanel        leftPanel = new JPanel(new BorderLayout(0,15));
    private JPanel        rightPanel = new JPanel(new BorderLayout());
    /**
     * Both lists get NoSelectListRenderer in the constructor, before any node is added.
     */
    private NList         flagsList = new NList();
    private NList         classList = new NList();


    //=======================================================================================
    public AttributeInfoDlg( JFrame parent,
                             Shell shell,
                             String attributeName,
                             SchemaDefinition attrDef )throws SPIException, NamespaceException
    {

        super(parent, schema.getString( "attrInfoCaptionKey"), true );
        this.shell = shell;
        this.parentFrame = parent;
        attrName = attributeName;
        setLayout( new BorderLayout() );

        // A visible row count of 20 sets the classes list's preferred height before pack() runs.
        classList.getList().setVisibleRowCount( 20 );
        classList.getList().setCellRenderer( new NoSelectListRenderer() );

        flagsList.getList().setCellRenderer( new NoSelectListRenderer() );

        // get info out of the attribute definition
        getAttributeInfo( attrDef );

        // put the pieces together
        layoutLeftPanel();
        // Both panels are laid out only after getAttributeInfo has filled attrSyntax, asn1ID and
        // the lists, since the left panel's fields copy those values when they are created.
        layoutRightPanel();
        centerPanel.add( leftPanel );
        centerPanel.add( rightPanel );

        // Buttons
        closeButton = new JButton( schema.getString( "closeKey" ));
        helpButton = new JButton( schema.getString( "helpWithMnemonicKey" ));
        Loc.setText( helpButton, schema.getString( "helpWithMnemonicKey" ) );

        buttonPanel.add( closeButton );
        buttonPanel.add(helpButton);
        closeButton.addActionListener( this );
        helpButton.addActionListener( this );

        // add components to dialog
        classList.setName( "Classes" );
        flagsList.setName( "Flags" );
        closeButton.setName( "Close" );
        helpButton.setName( "Help" );
        add( centerPanel, BorderLayout.CENTER );
        add( buttonPanel, BorderLayout.SOUTH );

        pack();
        // Replaces the packed size with a fixed 450 by 350.
        setSize(450, 350 );
        closeButton.requestFocus();
    }
    //=======================================================================================
    private void layoutLeftPanel()
    {
        // Six rows hold three pairs of a label and a read-only field: name, syntax and ASN.1
        // identifier.
        JPanel topPanel = new JPanel(new GridLayout(6,1));

        JLabel label = new JLabel( schema.getString( "attributeNameKey") );
        topPanel.add( label );
        NTextField textField = new NTextField( attrName );
        textField.setEditable( false );
        topPanel.add( textField );
        // Each label and its field go to Loc.setText together, with the same string key used for
        // the label text.
        Loc.setText( label, textField, schema.getString( "attributeNameKey" ) );

        label = new JLabel( schema.getString( "syntaxKey") );
        topPanel.add( label );
        NTextField syntaxField = new NTextField( attrSyntax );
        syntaxField.setEditable( false );
        topPanel.add( syntaxField );
        Loc.setText( label, syntaxField, schema.getString( "syntaxKey" ) );

        label = new JLabel( schema.getString( "ASN1IDKey") );
        topPanel.add( label );
        NTextField asn1Field = new NTextField( asn1ID );
        asn1Field.setEditable( false );
        topPanel.add( asn1Field );
        Loc.setText( label, asn1Field, schema.getString( "ASN1IDKey" ) );

        // The flags list sits below the fixed fields and takes the remaining height in the left
        // panel's center.
        JPanel flagPanel = new JPanel( new BorderLayout() );
        label = new JLabel( schema.getString( "attributeFlagsKey") );
        flagPanel.add( label, BorderLayout.NORTH );
        flagPanel.add( flagsList, BorderLayout.CENTER );
        Loc.setText( label, flagsList.getList(), schema.getString( "attributeFlagsKey" ) );

        // Fixed component names that do not depend on the localized texts.
        textField.setName( "Name" );
        syntaxField.setName( "Syntax" );
        asn1Field.setName( "Asn1" );

        leftPanel.add( topPanel, BorderLayout.NORTH );
        leftPanel.add( flagPanel, BorderLayout.CENTER );
    }

    private void layoutRightPanel()
    {
        // The right column is a heading over the classes list, and the list fills the rest of the
        // column.
        JLabel label = new JLabel( schema.getString( "classesUsingAttribKey") );
        rightPanel.add( label, BorderLayout.NORTH );
        rightPanel.add( classList, BorderLayout.CENTER );
        Loc.setText( label, classList.getList(), schema.getString( "classesUsingAttribKey" ) );
    }

    //=======================================================================================
    public void actionPerformed( ActionEvent evt )
    {
        super.actionPerformed(evt);
        Object source = evt.getSource();
        if( source == closeButton )
        {
            dispose();
        }
        else if( source == helpButton )
        {
            help();
        }
    }


    //=======================================================================================
    public void getAttributeInfo( SchemaDefinition sDef )throws SPIException, NamespaceException
    {
        // Get the Syntax of this attribute.
        NDSAttributeDefinition def = (NDSAttributeDefinition) sDef.getAttributeDefinition( attrName );

        // getSyntax() has to return a syntax here, and only its name is kept for display.
        attrSyntax = def.getSyntax().getName();

        //get the ASN1ID and convert to and oid.
        asn1ID = new ASNOne( def.getASN1Data() ).getOid();
        new ASNOne( asn1ID );

        //get the flags.
        String[] flags = def.getAttributeFlag().getStrings(
                                       def.getUpperBound(),
                                       def.getLowerBound() );

        // The flag strings come from the attribute flag object given the upper and lower bounds,
        // and are listed in the order returned.
        for(int i = 0; i < flags.length; i++ )
            flagsList.addNode( flags[i] );

        // get the classes that use this attribute
        ClassDefinition[] classes = sDef.getClassesUsingAttribute( def.getName() );

        // Each class is listed with an icon looked up by the class name plus .gif, for example
        // User.gif for a class named User; the list is sorted once after all nodes are in.
        for(int i = 0; i < classes.length; i++ )
        {
            String className = classes[i].getName();
            classList.addNode( className,
                               uicommon.getImageIcon( className + ".gif" ) );
        }

        classList.sort();
    }
    //=======================================================================================
    protected void help()
    {
        // Opens the attribute manager topic in the schema help set.
        shell.launchHelp( "novellschema", "IDH_AttributeManager" );
    }
}
