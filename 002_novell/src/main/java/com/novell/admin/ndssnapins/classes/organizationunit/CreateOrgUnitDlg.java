/*
 * Shows a modal dialog that asks for the name of a new organizational unit and creates it in the
 * namespace of the container entry passed to the constructor. The constructor sizes the name field
 * from the container's full name, then builds the fields and buttons. Create stays disabled while
 * the name field is empty. Create, or Enter in the name field, runs createNewOU and then closes
 * the dialog. The outcome is left in flags and an entry that the getters expose after the dialog
 * closes. The two check boxes are kept so that only one of them can be selected.
 */
package com.novell.admin.ndssnapins.classes.organizationunit;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.ComponentCreationException;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.application.console.widgets.NDialog;
import com.novell.application.console.widgets.NSizedTextField;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The dialog is its own listener: it handles action events from the three buttons, key events from
 * the name field and item events from both check boxes.
 */
public class CreateOrgUnitDlg extends NDialog implements ActionListener,
        KeyListener, ItemListener {
    // Error codes passed to AdminError
    private static final int COMPONENT_CREATION_EXCEPTION = 1;
    private static final int NAMESPACE_EXCEPTION          = 2;

    // The location of the html help files
    private static final String HELP_DIR             = "Novell_Mach1";
    /**
     * Appended to the shell's help directory path by showHelp.
     */
    private static final String HTML_FILE            = "CreateOrgUnitDlg.html";
    private static final String CN_ATTR_NAME         = "CN";
    private static final String OBJECT_CLASS_NAME     = "Organizational Unit";
    private static final String OBJECT_CLASS_ATTR_NAME = "Object Class";

    private JCheckBox           additionalPropertiesCB;
    private JCheckBox           anotherOrgUnitCB;
    private JButton             createButton;
    private NSizedTextField     ouNameTF;

    private Shell               sh;
    private JFrame              parentFrame;
    private ObjectEntry         objEntry;
    /**
     * Entry for the new unit. It stays null until createNewOU gets past the existence check, and
     * it is still set if the later ns.create call throws.
     */
    private ObjectEntry         ouObjectEntry;

    /**
     * Upper bound on the container's full name plus the new name, used to shrink the name field.
     */
    private static final int    MAX_DN_LENGTH     = 255;
    /**
     * Starts at 64 and can only be lowered by setTextFieldSize, before addFields reads it.
     */
    private int                 textFieldSize     = 64;

    /**
     * All four flags are written only by createNewOU and stay false if Create is never used.
     */
    private boolean             additionalPropertiesFlag;
    private boolean             anotherOrgUnitFlag;
    private boolean             createSuccessfulFlag;
    private boolean             objectExistsFlag;

    private JButton             okButton, cancelButton, helpButton;

    public CreateOrgUnitDlg(JFrame parent, Shell sh, ObjectEntry entry) {
        super(parent, organizationunit.getString( "NEW_OU" ), true);
        parentFrame = parent;
        this.sh = sh;
        objEntry = entry;
        getContentPane().setLayout( new BorderLayout( 10, 5 ) );

        // Must run before addFields, because the name field is built with textFieldSize.
        setTextFieldSize();

        // Add entry fields
        addFields();

        // Add the buttons
        addButtons();

        pack();
    }

    public boolean isAdditionalPropertiesChecked() {
        return additionalPropertiesFlag;
    }

    public boolean isAnotherOrgUnitChecked() {
        return anotherOrgUnitFlag;
    }

    public boolean isCreateSuccessful() {
        return createSuccessfulFlag;
    }

    /**
     * Returns null unless createNewOU reached createObjectEntry.
     */
    public ObjectEntry getObjectEntry() {
        return ouObjectEntry;
    }

    /**
     * True only after createNewOU found the name already present in the container.
     */
    public boolean doesObjectExist() {
        return objectExistsFlag;
    }

    /**
     * Shows contexual help topic
     */
    public void showHelp() {
        String helpPath = sh.getHelpPath( HELP_DIR );

        // The result is the help directory, then the platform file separator, then HTML_FILE.
        StringBuffer fullPathFileName = new StringBuffer( String.valueOf( helpPath ) );
        fullPathFileName.append( File.separator ).append( HTML_FILE );

        // Call shell launch help with our specific help page
        sh.launchHelp( fullPathFileName.toString() );
    }

    private void setTextFieldSize() {
        // find out the max number of chars we can input in the OU name field
        String dnContainer = objEntry.getFullName();
        int lengthOfDNContainer = dnContainer.length();
        // Example: a 200-character container name leaves 55, so the field takes 55 characters. A
        // 10-character name leaves 245, so it stays at 64. At 255 or more the result is zero or
        // negative, and 64 is kept.
        int numOfLeftoverChars = MAX_DN_LENGTH - lengthOfDNContainer;

        // we can only accept up to 64 chars
        if (numOfLeftoverChars > 0 && numOfLeftoverChars < textFieldSize)
            textFieldSize = numOfLeftoverChars;
    }

    private void addFields() {
        // One row each for the label, name field and the two check boxes.
        JPanel pn = new JPanel( new GridLayout( 4, 1, 10, 5 ) );

        JLabel ouNameLabel = new JLabel( organizationunit.getString( "OU_NAME" ) );
        ouNameTF = new NSizedTextField( textFieldSize );
        ouNameTF.addKeyListener( this );

        additionalPropertiesCB = new JCheckBox( organizationunit.getString( "DEFINE_ADDITIONAL_P" ) );
        additionalPropertiesCB.setHorizontalAlignment( SwingConstants.LEFT );
        additionalPropertiesCB.addItemListener( this );
        anotherOrgUnitCB = new JCheckBox( organizationunit.getString( "CREATE_ANOTHER_OU" ) );
        anotherOrgUnitCB.setHorizontalAlignment( SwingConstants.LEFT );
        anotherOrgUnitCB.addItemListener( this );

        pn.add( ouNameLabel );
        pn.add( ouNameTF );
        pn.add( additionalPropertiesCB );
        pn.add( anotherOrgUnitCB );

        getContentPane().add( "West", pn );
    }

    private void addButtons() {
        // Four rows for three buttons, so the last row stays empty.
        JPanel pn = new JPanel( new GridLayout( 4, 1, 10, 5 ) );

        createButton = new JButton( organizationunit.getString( "CREATE" ) );
        // Enabled later by keyReleased once the name field holds text.
        createButton.setEnabled( false );
        pn.add( createButton );
        createButton.addActionListener( this );

        cancelButton = new JButton( organizationunit.getString( "CANCEL" ) );
        pn.add( cancelButton );
        cancelButton.addActionListener( this );

        helpButton = new JButton( organizationunit.getString( "HELP" ) );
        pn.add( helpButton );
        helpButton.addActionListener( this );

        getContentPane().add( "East", pn );
    }

    private void createNewOU() {
        // get the namespace
        AdminNamespace ns = (NDSNamespace) objEntry.getObjectType()
                                                   .getNamespace();
        Vector attrList = null;

        String ouName = ouNameTF.getText();

        // Get the checkbox selection for 'define additional
        // properties' and 'create another organizational unit'
        additionalPropertiesFlag = additionalPropertiesCB.isSelected();
        // Read before any early return, so the caller sees both choices even when creation fails
        // or the name exists.
        anotherOrgUnitFlag = anotherOrgUnitCB.isSelected();

        try {
            // The Object Class value is built with the class-name syntax, holding the single class
            // name.
            Syntax stringSyntax = (Syntax) NDSSyntax.SYN_CLASS_NAME;

            ValueComponent[] objectClassVals = new ValueComponent[1];
            objectClassVals[0] = stringSyntax.createValueComponent( OBJECT_CLASS_NAME );

            // now create the ObjectClass NSAttribute object
            NDSAttributeDefinition attrDef = (NDSAttributeDefinition) ns.getAttributeDefinition( objEntry,
                    OBJECT_CLASS_ATTR_NAME );
            // The attribute is built before the existence check, so a failure here throws before
            // any message box appears.
            NDSObjectAttribute objectClassAttr = new NDSObjectAttribute( attrDef,
                    objectClassVals );
            // On a duplicate, the method returns with createSuccessfulFlag false and ouObjectEntry
            // unchanged.
            if (ns.doesExist( objEntry, ouName )) {
                new NMsgBox( parentFrame,
                            organizationunit.getString( "CREATE_OU_TITLE" ),
                            organizationunit.getString( "OBJ_ALREADY_EXISTS" ), 3 ).setVisible( true );
                // Mark local flag indicating that the new Object attempted
                // to be created
                // already exists
                objectExistsFlag = true;
                return;
            }
            // Object Class is the only attribute passed. The name reaches the object through
            // createObjectEntry.
            attrList = new Vector();
            attrList.addElement( objectClassAttr );

            // Creates ObjectEntry for the new Object
            ouObjectEntry = ns.createObjectEntry( objEntry, ouName,
                    OBJECT_CLASS_NAME );

            // Creates the new object using the 'create' method in its
            // namespace object
            ns.create( ns.createNSObject( ouObjectEntry, attrList, 0L ) );
            // Set only after ns.create returns without an exception. The tree refresh follows, so
            // the container shows the new unit.
            createSuccessfulFlag = true;
            // Refresh the currently selected container
            sh.refreshCurrentTreeSelection();
        } catch (SPIException spiEx) {
            // Reports the SPI failure and leaves createSuccessfulFlag false. The dialog is still
            // disposed by the caller of this method.
            NSPIExceptionMsgBox errorBox = new NSPIExceptionMsgBox( sh, spiEx );
            errorBox.setVisible( true );
            return;
        } catch (SnapinVetoException veto) {
            // A snap-in veto is reported the same way and also leaves the success flag false.
            new NMsgBox( parentFrame,
                        organizationunit.getString( "CREATE_OU_TITLE" ),
                        organizationunit.getString( "CREATE_NSOBJ_VETOED" ), 2 ).setVisible( true );
            return;
        } catch (ComponentCreationException e) {
            // Thrown without a throws clause, so AdminError is unchecked. It propagates out of
            // actionPerformed or keyPressed, and the dispose call after createNewOU is skipped.
            throw new AdminError( COMPONENT_CREATION_EXCEPTION,
                    this.getClass() );
        } catch (NamespaceException e) {
            throw new AdminError( NAMESPACE_EXCEPTION, this.getClass() );
        }

        return;
    }

    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();

        if (obj == createButton) {
            createNewOU();
            // Runs after every normal return from createNewOU, whether it succeeded, found a
            // duplicate or showed an error.
            this.dispose();
        } else if (obj == cancelButton) {
            this.dispose();
        } else if (obj == helpButton) {
            showHelp();
        }
    }

    public void keyReleased(KeyEvent e) {
        // if the name is empty, then we can't create the new OU
        Object o = e.getSource();

        if (o == ouNameTF) {
            // Only text that is empty counts as blank; a name of spaces still enables Create.
            if (ouNameTF.getText().length() == 0)
                createButton.setEnabled( false );
            else
                createButton.setEnabled( true );
        }
    }

    public void keyPressed(KeyEvent e) {
        // Only ouNameTF has this listener, so these shortcuts work only while the name field has
        // focus. Enter does nothing while Create is disabled.
        int cmd = e.getKeyCode();

        switch (cmd)
        {
        case KeyEvent.VK_ENTER:
            if (!createButton.isEnabled())
                break;
            createNewOU();
            this.dispose();
            break;

        case KeyEvent.VK_ESCAPE:
            // Escape closes the dialog without creating anything or setting any flag.
            this.dispose();
            break;

        case KeyEvent.VK_F1:
            showHelp();
            break;
        }
    }

    /**
     * Empty; the KeyListener interface requires it.
     */
    public void keyTyped(KeyEvent e) {
    }

    public void itemStateChanged(ItemEvent e) {
        // Either check box triggers a full recompute of both enabled states, so the result depends
        // only on the current selections.
        Object source = e.getSource();

        // they cannot use either at the same time
        if (source == additionalPropertiesCB || source == anotherOrgUnitCB) {
            // if additional properties is selected,
            // we must disable the 'create another unit' check box
            if (additionalPropertiesCB.isSelected()) {
                anotherOrgUnitCB.setEnabled( false );
            } else {
                anotherOrgUnitCB.setEnabled( true );
            }

            // if 'create another unit' is selected,
            // we must disable the additional properties check box
            if (anotherOrgUnitCB.isSelected()) {
                additionalPropertiesCB.setEnabled( false );
            } else {
                additionalPropertiesCB.setEnabled( true );
            }
        }
    }
}
