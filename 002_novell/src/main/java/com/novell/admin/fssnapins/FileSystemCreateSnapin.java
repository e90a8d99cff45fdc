package com.novell.admin.fssnapins;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.admin.ns.fs.FileSystemRights;
import com.novell.admin.snapins.creator.CreatorEngine;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.ShellEvent;
import com.novell.application.console.snapin.ShellListener;
import com.novell.application.console.snapin.SnapinException;
import com.novell.application.console.snapin.ToolBarSnapin;
import com.novell.application.console.snapin.context.SnapinContext;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Class that initializes the snapin.
 */
public final class FileSystemCreateSnapin implements ToolBarSnapin,
        ShellListener,
        ActionListener {

    /**
     * Indicates the Process instance's tool bar item name.
     *
     * @see AbstractToolBarSnapin
     */
    private String toolTip = com.novell.admin.fssnapins.FileSystem.getString("KEY_FS_CREATE_SNAPIN_TOOLTIP");
    /**
     * Indicates the Process instance's snapin name.
     *
     * @see AbstractToolBarSnapin
     */
    private String snapinName = com.novell.admin.fssnapins.FileSystem.getString("KEY_FS_CREATE_SNAPIN_NAME");
    /**
     * Indicates the Process instance's snapin description.
     *
     * @see AbstractToolBarSnapin
     */
    private String snapinDescription = com.novell.admin.fssnapins.FileSystem.getString("KEY_FS_CREATE_SNAPIN_DESC");
    /**
     * Indicates the Process instance's shell.
     *
     * @see AbstractToolBarSnapin
     */
    private Shell shell;
    /**
     * Stored from init alongside the shell.
     */
    private SnapinContext context;
    /**
     * Created only in getToolBarItem. selectionChanged and actionPerformed dereference it, so the
     * toolbar item must exist before selection events arrive.
     */
    JButton createButton;


    /**
     * Creates a new instance of FileSystemCreateSnapin.
     */
    public FileSystemCreateSnapin() {
    }

    /**
     * Processes the snapin on the current selection, mapped to the
     * file system namespace; a non-container selection is replaced by
     * its parent.
     *
     * @param theShell The snapin shell.
     */
    public static void process(Shell theShell) {
        // With nothing selected, the command does nothing.
        ObjectEntryCollection theCollection = theShell.getCurrentSelections();
        if (theCollection.hasNoElements())
            return;

        ObjectEntry theEntry = theCollection.getFirstElement();

        // Entries from other namespaces are mapped into the file system namespace first. A mapping
        // failure or a null result ends the command silently.
        if ((!(theEntry.getObjectType().getNamespace() instanceof FileSystemNamespace))) {
            try {
                theEntry = theShell.mapObjectEntryToNamespace(theEntry, FileSystemNamespace.name);
                if (theEntry == null)
                    return;
            } catch (SnapinException e) {
                return;
            }
        }

        // A non-container such as a File is replaced by its parent, so the new directory is
        // created beside the selected file.
        if (!theEntry.getObjectType().isContainer()) {
            theEntry = theEntry.getParent();
        }

        process(theShell, theEntry);
    }

    /**
     * Processes the snapin by creating a directory in the given entry.
     *
     * @param theShell The snapin shell.
     * @param theEntry The container to create the directory in.
     */
    public static void process(Shell theShell, ObjectEntry theEntry) {
        // A new engine is created per call. It creates a Directory-class object inside the given
        // container.
        CreatorEngine ceng = new CreatorEngine(theShell);
        ceng.create(theEntry, FileSystemGlobalID.DIRECTORY_CLASS_STRING);
    }


    /**
     * Processes the snapin.
     * This method simply calls the static form.
     */
    public void execute() {
        // Works on the shell's current selection, not on the entry last checked in
        // selectionChanged.
        process(shell);
    }

    /**
     * Snapin initializer method. In order to use <code>Snapin</code>, this
     * <code>initSnapin</code> method must be implemented.
     * <p>
     * This method is called by the broker when the first request to use this
     * <code>Snapin</code> is made and is called only once.
     *
     * @param theSnapinInfo information object that contains all information this
     *                      snapin needs
     * @returns boolean to determine if this snapin is still active
     */
    public boolean initSnapin(InitSnapinInfo theSnapinInfo) {
        // The shell is stored before the listener is added, because selectionChanged reads it.
        shell = theSnapinInfo.getShell();
        context = theSnapinInfo.getSnapinContext();

        shell.addShellListener(this);

        return true;
    }


    /**
     * Shutdown snapin and remove any references grabbed during init.
     */
    public void shutdownSnapin() {
        // remove ourselves from the shell listener
        shell.removeShellListener(this);
    }


    /**
     * Handler for events that indicate the current selection has changed.
     * Implement to react to selection events.
     * <p>
     * This routine enables the button iff the following are true:
     * <ul>
     * <li> the selected object is a volume or directory
     * <li> the selected object's rights are appropriate
     * <li> there is only one item selected
     * </ul>
     * Note that the third item will discount any scenarios where you have
     * multiple selections in the result pane.  We currently inspect the first
     * entry in the collection.
     *
     * @param theEvent Shell event object.
     */
    public void selectionChanged(ShellEvent theEvent) {
        ObjectEntry theEntry = null;
        // Focus state 1 checks only the first entry, after mapping it into the file system
        // namespace.
        if (theEvent.getFocusState() == ShellEvent.FOCUS_STATE_TREE) {
            theEntry = theEvent.getObjectCollection().getFirstElement();

            try {
                if (!(theEntry.getObjectType().getNamespace() instanceof FileSystemNamespace))
                    theEntry = shell.mapObjectEntryToNamespace(theEntry, FileSystemNamespace.name);
            } catch (SnapinException e) {
                createButton.setEnabled(false);
                return;
            }

            // A null mapping result or a non-container disables the button before its type name is
            // checked.
            if ((theEntry == null) || (!theEntry.getObjectType().isContainer())) {
                createButton.setEnabled(false);
                return;
            }

            // Only a Volume or a Directory on which the user has add rights enables creation.
            if (((theEntry.getObjectType().getName().equals(FileSystemGlobalID.VOLUME_CLASS_STRING)) ||
                    (theEntry.getObjectType().getName().equals(FileSystemGlobalID.DIRECTORY_CLASS_STRING))) &&
                    (hasRights(theEntry))) {
                createButton.setEnabled(true);
            } else {
                createButton.setEnabled(false);
            }

        } else if (theEvent.getFocusState() == ShellEvent.FOCUS_STATE_VIEW) {
            ObjectEntryCollection theCollection = theEvent.getObjectCollection();

            // An empty event collection falls back to the shell's current selections.
            if (theCollection.hasNoElements())
                theCollection = shell.getCurrentSelections();

            // Either none or several selected entries disable the button. Exactly one is required.
            if (!theCollection.hasSingleElement()) {
                createButton.setEnabled(false);
                return;
            }

            theEntry = theCollection.getFirstElement();

            try {
                if (!(theEntry.getObjectType().getNamespace() instanceof FileSystemNamespace))
                    theEntry = shell.mapObjectEntryToNamespace(theEntry, FileSystemNamespace.name);
            } catch (SnapinException e) {
                createButton.setEnabled(false);
                return;
            }

            // Unlike focus state 1, this path has no isContainer test. The Volume/Directory name
            // check alone decides.
            if ((theEntry == null) ||
                    ((!(theEntry.getObjectType().getName().equals(FileSystemGlobalID.VOLUME_CLASS_STRING))) &&
                            (!(theEntry.getObjectType().getName().equals(FileSystemGlobalID.DIRECTORY_CLASS_STRING))))) {
                createButton.setEnabled(false);
                return;
            }

            // The entry has been mapped into the file system namespace by now, which the cast in
            // hasRights relies on.
            if (hasRights(theEntry)) {
                createButton.setEnabled(true);
            } else {
                createButton.setEnabled(false);
            }
        }
    }


    /**
     * Returns the component which represents the tool Bar item.
     * <p>
     * Note that we return a button that has preferred and minimum sizes
     * set to 28 pixels.  This actually sets the button size in the toolbar
     * because we can't expose it as an embeddedMenu.
     *
     * @returns The tool bar button we created.
     */
    public Component getToolBarItem() {
        // The size is fixed at 26 + 2 = 28 pixels square. Making the minimum equal to the
        // preferred size keeps the toolbar layout from shrinking the button.
        createButton = new JButton(uicommon.getImageIcon(FileSystemGlobalID.DIRECTORY_GIF_STRING)) {
            public Dimension getPreferredSize() {
                return new Dimension(26 + 2, 26 + 2);
            }

            public Dimension getMinimumSize() {
                return getPreferredSize();
            }
        };
        // This object is the listener. actionPerformed ignores any source other than this button.
        createButton.addActionListener(this);
        createButton.setToolTipText(toolTip);
        return createButton;
    }


    /**
     * Gets the snapin's name.
     *
     * @returns The snapin's name.
     */
    public String getSnapinName() {
        return snapinName;
    }


    /**
     * Gets the snapin's description.
     *
     * @returns The snapin's description.
     */
    public String getSnapinDescription() {
        return snapinDescription;
    }


    /**
     * Iterates through the object entries passed in, and check to see
     * if they have sufficient rights to execute the snapin.
     *
     * @param theEntries Array of ObjectEntry objects.
     * @returns Returns true iff the rights for ALL ObjectEntry objects
     *          are sufficient.
     */
    private boolean hasRights(ObjectEntry theEntries[]) {
        for (int i = 0; i < theEntries.length; i++) {
            if (!hasRights(theEntries[i])) {
                return false;
            }
        }
        return true;
    }


    /**
     * Checks to see if rights are sufficient.  Rights to create in the
     * entry are currently required.
     *
     * @param theEntry Object entry object.
     * @returns True iff the rights an ObjectEntry objects
     *          are sufficient.
     */
    private boolean hasRights(ObjectEntry theEntry) {
        // The cast holds only for file system entries. Both callers in selectionChanged map the
        // entry before calling this.
        FileSystemNamespace theNS = (FileSystemNamespace) theEntry.getObjectType().getNamespace();

        try {
            FileSystemRights theRights = (FileSystemRights) theNS.getObjectEffectiveRights(theEntry);

            // Creating a directory inside the container needs add rights on it.
            return theRights.hasAddRights();

        } catch (SPIException spi) {
            // A failure to read rights yields false, which disables the button.
            ;
        }
        return false;
    }


    /**
     * Handles performing the selected action.
     *
     * @param theEvent Action event object.
     */
    public void actionPerformed(ActionEvent theEvent) {
        // Only clicks on this snapin's own button run the command.
        if (theEvent.getSource() == createButton) {
            execute();
        }
    }


}
