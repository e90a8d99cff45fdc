package com.novell.admin.ndssnapins.classes.organizationunit;

import com.novell.admin.common.exceptions.AdminError;
import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AuthenticationNamespace;
import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectRights;
import com.novell.admin.snapins.creator.CreatorEngine;
import com.novell.application.console.snapin.AbstractToolBarMenuSnapin;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.ShellEvent;
import com.novell.application.console.snapin.ShellListener;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.utility.nmsgbox.NMsgBox;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * Create Organizational Unit Snapin
 */

public final class CreateOrgUnitSnapin extends AbstractToolBarMenuSnapin
        implements ShellListener {
    /**
     * These localized strings are looked up once, when the snapin is constructed.
     */
    private final String     snapinLabel       = organizationunit.getString( "CRT_SNAPIN_LABEL" );
    private final String     toolTip           = organizationunit.getString( "CRT_SNAPIN_TOOLTIP" );
    private final String     snapinName        = organizationunit.getString( "CRT_SNAPIN_NAME" );
    private final String     snapinDescription = organizationunit.getString( "CRT_SNAPIN_DESC" );
    private final String     mnemonic          = organizationunit.getString( "CRT_SNAPIN_MNEMONIC" );

    /**
     * Passed both to getClassDefinition for the containment checks and to CreatorEngine.create.
     */
    private static final String OBJECT_CLASS_NAME = "Organizational Unit";

    // Defines where the menu item shall be put.
    // Multiple menu entries are separated by '%'.
    private final String     menuLocation      = "File%New";

    // Image shown on the toolbar button
    private static final String SNAPIN_IMAGE = "CreateOrgUnit.gif";

    private Shell               shell;
    private JFrame              parentFrame;
    private SnapinContext       context;

    private static final int    NAMESPACE_EXCEPTION = 2;

    // >AbstractToolBarMenuSnapin implementation----------------------------
    // Get a reference to the top level shell
    @Override
    public boolean initAbstractSnapin(InitSnapinInfo initInfo) {
        // The listener registered here is removed in shutdownAbstractSnapin.
        shell = initInfo.getShell();
        // register as shell listener
        shell.addShellListener( this );
        // Store context so we can check this snapin in selectionChanged
        context = initInfo.getSnapinContext();
        parentFrame = shell.getShellFrame();

        return true;
    } // initAbstractSnapin()

    /**
     * Called on snapin termination. Gracefully handles removing this snapin as a
     * ShellListener
     */
    @Override
    public void shutdownAbstractSnapin() {
        // Remove this as shellListener since it will not need it anymore
        shell.removeShellListener( this );
    }

    // This method is in interface ToolBarMenuSnapin
    @Override
    public void execute() {
        ClassDefinition classDef = null;
        ClassDefinition orgUnitDef = null;
        ObjectEntry selectedEntry = null;

        // Find out which objects are selected in the view
        ObjectEntryCollection objCollection = shell.getCurrentSelections();
        // An empty view selection falls back to the tree selection, wrapped as a one-element
        // collection.
        if (objCollection.hasNoElements()) {
            // If there are no selections, use the tree selection
            objCollection = new DefaultObjectEntryCollection(
                        new ObjectEntry[] { shell.getTreeSelection() } );
        }

        if (!objCollection.hasNoElements()) {
            // Only use the first selected object
            selectedEntry = objCollection.getFirstElement();
        } else {
            // There is nothing we can do with an object to create here, so return
            return;
        }

        // The cast assumes an NDS namespace. An entry from another namespace fails here with
        // ClassCastException, unlike the view branch of selectionChanged, which checks first.
        NDSNamespace nameSpace = (NDSNamespace) selectedEntry.getObjectType()
                                                             .getNamespace();
        String name = selectedEntry.getObjectType().getName();
        NDSObjectRights ndsObjRights = null;
        try {
            // Rights are those of the identity authenticated for this entry. Without add rights on
            // the selected object, creation stops with a message before the schema is read.
            ndsObjRights = (NDSObjectRights) ((AdminNamespace) nameSpace).getObjectEffectiveRights( selectedEntry,
                    ((AuthenticationNamespace) nameSpace).getAuthenticatedIdentity( selectedEntry ) );

            if (!ndsObjRights.hasAddRights()) {
                new NMsgBox( parentFrame,
                             organizationunit.getString( "CREATE_OU_TITLE" ),
                             organizationunit.getString( "CRT_SNAPIN_RIGHTS" ), 1 ).setVisible( true );
                return;
            }
        } catch (SPIException spiException) {
            NSPIExceptionMsgBox errorBox = new NSPIExceptionMsgBox( shell,
                    spiException );
            errorBox.setVisible( true );
            return;
        }
        // now we're sure the user has add rights of the OU
        try {
            orgUnitDef = ((AdminNamespace) nameSpace).getClassDefinition(
                    selectedEntry, OBJECT_CLASS_NAME );
        } catch (SPIException e) {
            NSPIExceptionMsgBox errorBox = new NSPIExceptionMsgBox( shell, e );
            errorBox.setVisible( true );
            return;
        } catch (NamespaceException e) {
            // Schema failures other than SPI errors become AdminError.
            throw new AdminError( NAMESPACE_EXCEPTION,
                    this.getClass() );
        }

        // Containment is tested against the selected object's class name. Creation goes through
        // the generic CreatorEngine, not CreateOrgUnitDlg.
        if (orgUnitDef.canBeContainedBy( name )) {
            // invoke the generic object creation
            CreatorEngine creator = new CreatorEngine( shell );
            creator.create( selectedEntry, OBJECT_CLASS_NAME );
            return;
        } else {
            new NMsgBox( parentFrame, organizationunit.getString( "NEW_OU" ),
                         organizationunit.getString( "WRONG_OU_CONTAINER" ), 1 ).setVisible( true );
        }
    } // execute()

    // Updates the enabled state of this snapin menu / icon when the
    // selection or the focus changes.
    @Override
    public void selectionChanged(ShellEvent shellEvent) {
        ClassDefinition classDef = null;
        ClassDefinition orgUnitDef = null;

        // tree gained focus
        if (shellEvent.getFocusState() == ShellEvent.FOCUS_STATE_TREE) {
            // Get the selected objects from the event
            ObjectEntryCollection selectCollection = shellEvent.getObjectCollection();

            if (!selectCollection.hasNoElements()) {
                ObjectEntry entry = selectCollection.getFirstElement();
                // As in the view branch, only NDS namespaces reach the class lookup.
                AdminNamespace namespace = (AdminNamespace) entry.getObjectType()
                                                               .getNamespace();

                // Non-container entries cannot hold a new unit, so the snapin is disabled for
                // them.
                if (entry.getObjectType().isContainer() && namespace instanceof NDSNamespace) {
                    try {
                        classDef = namespace.getClassDefinition(
                                entry, OBJECT_CLASS_NAME );
                    } catch (SPIException spiEx) {
                        // Disabled before the error is shown, so a failed schema lookup leaves the
                        // snapin off.
                        this.setEnabled( false );
                        NSPIExceptionMsgBox errorBox = new NSPIExceptionMsgBox( shell,
                                spiEx );
                        errorBox.setVisible( true );
                        return;
                    } catch (NamespaceException e) {
                        this.setEnabled( false );
                        throw new AdminError( NAMESPACE_EXCEPTION,
                                this.getClass() );
                    }

                    // check to see if the class definition "can be contained"
                    if (classDef.canBeContainedBy( entry.getObjectType().getName() )) {
                        this.setEnabled( true );
                    } else {
                        this.setEnabled( false );
                    }
                } else {
                    this.setEnabled( false );
                }
            } // if selectCollection not empty
        } // if tree gained focus
        else // if view gained focus
        if (shellEvent.getFocusState() == ShellEvent.FOCUS_STATE_VIEW) {
            // Get the selected objects from the event
            ObjectEntryCollection selectCollection = shellEvent.getObjectCollection();
            ObjectEntry entry = null;
            classDef = null;
            orgUnitDef = null;

            // With an empty view selection, a set snapin context disables the snapin; otherwise
            // the tree selection stands in.
            if (!selectCollection.hasNoElements()) {
                entry = selectCollection.getFirstElement();
            } else if (context != null)// nothing is selected and a context is set
            {
                this.setEnabled( false );
                return;
            } else {
                // we have to get our selection from the shell treeselection
                entry = shell.getTreeSelection();
            }

            if (entry.getObjectType().isContainer()) {// isContainer
                AdminNamespace namespace = (AdminNamespace) entry.getObjectType()
                                                                 .getNamespace();

                // Non-NDS namespaces disable the snapin instead of reaching the class lookup.
                if (namespace instanceof NDSNamespace) {
                    try {
                        classDef = namespace.getClassDefinition(
                                entry, OBJECT_CLASS_NAME );
                    } catch (SPIException spiEx) {
                        this.setEnabled( false );
                        NSPIExceptionMsgBox errorBox = new NSPIExceptionMsgBox( shell,
                                spiEx );
                        errorBox.setVisible( true );

                        return;
                    } catch (NamespaceException e) {
                        this.setEnabled( false );
                        throw new AdminError( NAMESPACE_EXCEPTION,
                                this.getClass() );
                    }

                    // check to see if the class definition "can be
                    // contained"
                    if (classDef.canBeContainedBy( entry.getObjectType().getName() )) {
                        this.setEnabled( true );
                    } else {
                        this.setEnabled( false );
                    }
                } else {
                    this.setEnabled( false );
                }
            } // if container
            else {
                this.setEnabled( false );
            }
        } // view gained focus
    } // selectionChanged()

    // This method is in ShellListener
    public void treeSelectionChanged(ShellEvent shellEvent) {
    }

    // This method is in ShellListener
    public void viewSelectionChanged(ShellEvent shellEvent) {
    }

    // This method is in ShellListener
    public void viewGainedFocus(ShellEvent shellEvent) {
    }

    // This method is in ShellListener
    // Called when the tree gains focus
    public void treeGainedFocus(ShellEvent shellEvent) {
    }

    // This method is in ShellListener
    public void treeItemAdded(ShellEvent shellEvent) {
    }

    // This method is in ShellListener
    public void treeItemRemoved(ShellEvent shellEvent) {
    }

    // This method is in ShellListener
    public void pageHostInit(ShellEvent shellEvent) {
    }

    // This method is in ShellListener
    public void pageHostShutdown(ShellEvent shellEvent) {
    }

    // >ToolBarMenuSnapin implementation------------------------------------
    // Called by the toolbar to determine if an image is available for the
    // toolbar
    @Override
    public Icon getIcon() {
        // Return the image used for the toolbar button
        ImageIcon snapinImage = new ImageIcon( uicommon.getCachedImage( SNAPIN_IMAGE ) );
        // A new ImageIcon wraps the cached image on each call.
        return snapinImage;
    }

    // Called by the menu to determine the localized menu name
    @Override
    public String getMenuName() {
        // The menu shows the label string, not snapinName.
        return snapinLabel;
    }

    // Called by the toolbar to determine the localized string used as tool tip
    @Override
    public String getToolTip() {
        return toolTip;
    }

    // Called by the menu to determine the menu location
    @Override
    public String getMenuLocation() {
        return menuLocation;
    }

    @Override
    public String getSnapinName() {
        return snapinName;
    }

    @Override
    public String getSnapinDescription() {
        return snapinDescription;
    }
} // CreateOrgUnitSnapin
