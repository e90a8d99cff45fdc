/*
 * Shows a modal dialog that lists the eight file system rights one named user effectively holds on
 * a file, directory or volume, and greys out the rights not held. The constructors store the
 * shell, object and user, take the path entry and a selector starting point from the object, then
 * build the path row, fill in the rights and add the buttons before packing. setRights reads the
 * current pathOE, turns a non-file-system entry into its volume root, asks the file system
 * namespace for the effective rights and enables the matching labels. The browse button opens a
 * selector, and its choice replaces pathOE and startingOE before setRights runs again, so these
 * two fields are state shared across calls.
 */
package com.novell.admin.fssnapins;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.uicommon;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.fs.FileSystemNamespace;
import com.novell.admin.ns.fs.FileSystemRights;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.application.console.widgets.NDialog;
import com.novell.application.console.widgets.NSizedTextField;
import com.novell.application.console.widgets.NTitledPanel;
import com.novell.utility.localization.Loc;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *Produces the effective rights dialog box.
 *
 *@see ObjectEntry
 */
public final class FileEffectiveRightsDlg extends NDialog
        implements ActionListener
{

    /**
     * Shows the full name of the entry whose rights are listed; setRights writes it, and the first
     * paint focuses it and selects its text.
     */
    private NSizedTextField pathTF;

    private JButton closeButton;
    private JButton helpButton;
    /**
     * Browse button that opens the object selector to pick a new path entry.
     */
    private JButton ownerButton;

    /**
     * One label per right; an enabled label means the user holds that right on pathOE.
     */
    private JLabel supervisorJL;
    private JLabel readJL;
    private JLabel writeJL;
    private JLabel createJL;
    private JLabel eraseJL;
    private JLabel modifyJL;
    private JLabel scanJL;
    private JLabel accessJL;

    private Frame parentFrame;
    private Component parentComponent;
    /**
     * Used to look up the file system namespace, read the tree selection and launch help.
     */
    private Shell sh;

    // The object the dialog was opened for; may be null
    private NSObject nsObj;
    // The object entry associated with the path text-box
    private ObjectEntry pathOE;
    // The user to find the effective rights for
    private String userName;
    // The starting point to allow the user to select a starting point and the Selection window
    private ObjectEntry startingOE;

    /**
     * Makes paint move focus and select the path text only once, on the first paint.
     */
    private boolean bFocusSet = false;

    /**
     *Class constructor.
     *
     *@param sh the handle to the current shell
     *@param userName the user to find the effective rights for
     */
    public FileEffectiveRightsDlg(Frame parentFrame, Component parentComponent, Shell sh, NSObject nsObj, String userName, ObjectEntry startingOE)
    {
        super(parentComponent, FileSystem.getString("KEY_EFFECTIVE_RIGHTS_TITLE"), true);

        this.parentFrame = parentFrame;
        this.parentComponent = parentComponent;
        this.sh = sh;
        this.userName = userName;
        this.nsObj = nsObj;
        this.startingOE = startingOE;

        // When an object is given, its entry becomes the path and its parent replaces any passed
        // startingOE, so the argument only counts when nsObj is null.
        if (nsObj != null) {
            pathOE = this.nsObj.getObjectEntry();
            this.startingOE = pathOE.getParent();
        } else {
            pathOE = null;
        }

        setLayout(new BorderLayout(10,5));

        // addFields must run before setRights, which uses the labels and pathTF it creates.
        addFields();
        setRights();
        addButtons();
        pack();
    }

    /**
     * Same as the other constructor but with no starting point; with nsObj null, startingOE stays
     * null and actionPerformed picks one when browsing.
     */
    public FileEffectiveRightsDlg(Frame parentFrame, Component parentComponent, Shell sh, NSObject nsObj, String userName)
    {
        super(parentComponent, FileSystem.getString("KEY_EFFECTIVE_RIGHTS_TITLE"), true);

        this.parentFrame = parentFrame;
        this.parentComponent = parentComponent;
        this.sh = sh;
        this.userName = userName;
        this.nsObj = nsObj;

        if (nsObj != null) {
            pathOE = this.nsObj.getObjectEntry();
            startingOE = pathOE.getParent();
        } else {
            pathOE = null;
        }

        setLayout(new BorderLayout(10,5));

        addFields();
        setRights();
        addButtons();
        pack();
    }

    public void paint(Graphics g) {
        // Focus is requested and the text selected around the first super.paint, when the dialog
        // is on screen; later paints just draw.
        if (!bFocusSet) {
            pathTF.requestFocus();
            super.paint(g);
            pathTF.selectAll();
            bFocusSet = true;
        } else {
            super.paint(g);
        }
    }

    /**
     *Show help.
     */
    public void showHelp()
    {
    }

    /**
     *Adds UI fields used to set the path to examine,
     *and the labels showing the effective rights.
     */
    private void addFields()
    {
        JLabel pathJL = new JLabel(FileSystem.getString("KEY_PATH"));
        pathTF = new NSizedTextField(128);

        // Two rows: the path label above a row holding the path field and the browse button.
        JPanel pathJP = new JPanel(new GridLayout(2, 1, 5, 5));
        pathJP.add(pathJL);
        Loc.setText(pathJL, pathTF, FileSystem.getString("KEY_PATH"));

        JPanel pathAndOwnerJP = new JPanel(new BorderLayout());
        // Minimum and preferred sizes are both fixed at 20 by 20, so the EAST slot keeps the icon
        // button small while the field takes the CENTER.
        ownerButton = new JButton(uicommon.getImageIcon("Browser.gif")) {
            public Dimension getMinimumSize() {
                return this.getPreferredSize();
            }

            public Dimension getPreferredSize() {
                return new Dimension(20, 20);
            }
        };
        ownerButton.addActionListener(this);
        pathAndOwnerJP.add(pathTF, BorderLayout.CENTER);
        pathAndOwnerJP.add(ownerButton, BorderLayout.EAST);

        pathJP.add(pathAndOwnerJP);

        // A 4 by 2 grid filled row by row: supervisor and read, write and create, erase and
        // modify, scan and access control.
        JPanel rightsTitledJP = new NTitledPanel(
                            FileSystem.getString("KEY_EFFECTIVE_RIGHTS"),
                            new GridLayout(4, 2, 20, 0));

        // The right labels use Loc.removeHotChar, unlike the path label and buttons, which go
        // through Loc.setText.
        supervisorJL = new JLabel(Loc.removeHotChar(FileSystem.getString("KEY_SUPERVISOR")));
        readJL = new JLabel(Loc.removeHotChar(FileSystem.getString("KEY_READ")));
        writeJL = new JLabel(Loc.removeHotChar(FileSystem.getString("KEY_WRITE")));
        createJL = new JLabel(Loc.removeHotChar(FileSystem.getString("KEY_CREATE")));
        eraseJL = new JLabel(Loc.removeHotChar(FileSystem.getString("KEY_ERASE")));
        modifyJL = new JLabel(Loc.removeHotChar(FileSystem.getString("KEY_MODIFY")));
        scanJL = new JLabel(Loc.removeHotChar(FileSystem.getString("KEY_FILE_SCAN")));
        accessJL = new JLabel(Loc.removeHotChar(FileSystem.getString("KEY_ACCESS_CONTROL")));

        rightsTitledJP.add(supervisorJL);
        rightsTitledJP.add(readJL);
        rightsTitledJP.add(writeJL);
        rightsTitledJP.add(createJL);
        rightsTitledJP.add(eraseJL);
        rightsTitledJP.add(modifyJL);
        rightsTitledJP.add(scanJL);
        rightsTitledJP.add(accessJL);

        add(BorderLayout.NORTH, pathJP);
        add(BorderLayout.CENTER, rightsTitledJP);

        pathTF.setName("Path");
        ownerButton.setName("Owner");
    }


    /**
     *Adds UI fields for the buttons (Close, Help)
     */
    private void addButtons()
    {
        // controlsContainer holds the bottom buttons
        JPanel controlsContainer = new JPanel(new FlowLayout());

        // Close disposes the dialog and Help launches help, both through actionPerformed.
        closeButton = new JButton(FileSystem.getString("KEY_CLOSE"));
        controlsContainer.add(closeButton);
        Loc.setText(closeButton, FileSystem.getString("KEY_CLOSE"));
        closeButton.addActionListener(this);

        helpButton = new JButton(FileSystem.getString("KEY_HELP"));
        controlsContainer.add(helpButton);
        Loc.setText(helpButton, FileSystem.getString("KEY_HELP"));
        helpButton.addActionListener(this);

        add(BorderLayout.SOUTH, controlsContainer);

        closeButton.setName("Close");
        helpButton.setName("Help");
    }


    /**
     *Adds effective rights to the display.
     */
    private void setRights()
    {
        FileSystemNamespace ns;
        FileSystemRights fssRights;

        // Set all the rights to disabled
        supervisorJL.setEnabled(false);
        // All labels are disabled first, so an early return leaves them grey and a second call
        // clears the rights of the previous path.
        readJL.setEnabled(false);
        writeJL.setEnabled(false);
        createJL.setEnabled(false);
        eraseJL.setEnabled(false);
        modifyJL.setEnabled(false);
        scanJL.setEnabled(false);
        accessJL.setEnabled(false);

        // If we're not looking for a user's effective rights, return
        if (userName == null || pathOE == null) {
            // With no user or no path, the path field keeps its current text.
            return;
        }

        try {
            // A Volume object of the directory stands for its volume root, as on the Rights page.
            if (!(pathOE.getObjectType().getNamespace() instanceof FileSystemNamespace)) {
                // convertNDSVolume gives a volume path; adding "/" looks up the volume root entry,
                // which replaces pathOE for this and later calls.
                ns = (FileSystemNamespace)sh.getNamespaceSnapin(FileSystemNamespace.name);
                pathOE = ns.getObjectEntry(ns.convertNDSVolume(pathOE) + "/", false);
            }
            // The namespace comes from the entry's own type, whether it was converted or not.
            ns = (FileSystemNamespace)pathOE.getObjectType().getNamespace();
            fssRights = (FileSystemRights)
                        ns.getObjectEffectiveRights(pathOE, userName);
        } catch (SPIException spiE) {
            // Clear the permissions if an exception is thrown
            fssRights = new FileSystemRights();
        }

        // Update the path
        pathTF.setText(pathOE.getFullName());

        // Re-enable the ones we have rights to
        supervisorJL.setEnabled(fssRights.hasSupervisorRights());
        // Mapping of labels to rights: create is add, erase is delete, file scan is search, access
        // control is ownership.
        readJL.setEnabled (fssRights.hasReadRights());
        writeJL.setEnabled(fssRights.hasWriteRights());
        createJL.setEnabled(fssRights.hasAddRights());
        eraseJL.setEnabled(fssRights.hasDeleteRights());
        modifyJL.setEnabled(fssRights.hasModifyRights());
        scanJL.setEnabled(fssRights.hasSearchRights());
        accessJL.setEnabled(fssRights.hasOwnershipRights());
    }

    /**
     * the command buttons were pressed
     */
    public void actionPerformed(ActionEvent event)
    {
        // One listener serves all three buttons, so the event source picks the action.
        Object source = event.getSource();

        if (source == closeButton)
        {
            // Closing disposes the dialog and returns without checking the other buttons.
            dispose();
            return;
        }

        if (source == ownerButton)
        {
            ObjectEntrySelector entrySelector;
            ObjectEntry[] oeArray;

            // Object types the selector lets the user pick
            String[] showResources = {"File", "Directory", "Volume"};

            // Without a starting point, start from the object's NDS entry (or its parent),
            // or else from the current tree selection
            if (startingOE == null) {
                if (nsObj != null) {
                    // For a file system object the namespace's NDS entry is the starting point;
                    // for any other object its parent is.
                    if (nsObj.getObjectEntry().getObjectType().getNamespace() instanceof FileSystemNamespace) {
                        startingOE = ((FileSystemNamespace)nsObj.getObjectEntry().getObjectType().getNamespace()).getNDSObjectEntry();
                    } else {
                        startingOE = nsObj.getObjectEntry().getParent();
                    }
                } else {
                    startingOE = sh.getTreeSelection();
                }
            }

            // The selector opens at startingOE and offers only the types listed in showResources.
            entrySelector = new ObjectEntrySelector(parentFrame, startingOE, "", showResources);
            entrySelector.setFederationMode(1);
            entrySelector.show();
            // The selection is read as soon as show returns.
            oeArray = entrySelector.getSelectedObjectEntries();

            // A null result means nothing was chosen, so the current path and rights stay as they
            // are.
            if (oeArray != null)
            {
                // Only the first chosen entry is used; its parent becomes the starting point for
                // the next browse, and the rights are then recomputed for it.
                pathOE = oeArray[0];
                startingOE = pathOE.getParent();
                setRights();
            }
        }
        else if (source == helpButton)
        {
            // The Help button opens the "effrights" topic of "novellfs" through the shell.
            sh.launchHelp("novellfs", "effrights");
        }
    }
}
