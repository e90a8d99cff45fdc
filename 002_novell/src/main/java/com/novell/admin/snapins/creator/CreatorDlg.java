/*
 * Shows a modal dialog that collects the values for one new directory object and creates it in the
 * namespace. CreatorPanel gathers the entry and attributes from the snapin panels, while the side
 * buttons, the two check boxes and their Enter and Escape keys all lead through handlePressEvent
 * to create, help or closeDown. The OK button starts disabled, and nothing can be created until
 * setOKButtonEnabled(true) is called. create first asks every CreatorSnapinPanel whether creation
 * may go ahead. createImpl then builds and creates the NSObject, refreshes the tree and runs each
 * snapin's onPostCreate. Finally it resets the dialog, opens the details view or closes it.
 */
package com.novell.admin.snapins.creator;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.ui.NSPIExceptionMsgBox;
import com.novell.admin.ndssnapins.rights.RightsObject;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.application.console.testing.C1Hooks;
import com.novell.application.console.widgets.NDialog;
import com.novell.application.console.widgets.NVerticalFlowLayout;
import com.novell.utility.nmsgbox.NMsgBox;
import com.objectspace.jgl.Array;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

/**
 * Dlg for the Creator Snap-in
 */
class CreatorDlg extends NDialog implements KeyListener, ActionListener {

    /**
     * Source of the owner frame, the new class definition, the namespace and the shell used
     * throughout the dialog.
     */
    private CreatorInfo info = null;
    /**
     * Elements are cast to CreatorSnapinPanel, both for the canCreate check and for the
     * post-create calls.
     */
    private Array snapins = null;
    /**
     * Elements are cast to CreatorSnapin for onPostCreate, and to Snapin only to get a name for an
     * error message.
     */
    private Array genericSnapins = null;

    private int widestCharWidth;
    /**
     * True only while a key press is being handled, so an Enter on a check box can trigger
     * creation but a mouse click cannot; actionPerformed clears it.
     */
    private boolean enterKeyPressed = false;

    private JButton okButton = null;
    private JButton cancelButton = null;
    private JButton helpButton = null;
    private JCheckBox additionalCheckBox = null;
    private JCheckBox anotherCheckBox = null;
    private CreatorPanel creatorPanel = null;

    private JPanel checkPanel = null;
    private JPanel leftPanel = null;
    
    
    /**
     * Ctor
     *
     * @param theInfo Contains information about the object being created, 
     *        such as its parent
     * @param snapins Array<CreatorSnapinPanel>
     * @param genericSnapins Array<CreatorSnapin>
     */
    CreatorDlg(CreatorInfo theInfo, Array snapins, Array genericSnapins) {

        // The third argument makes the dialog modal, and the caption is formatted with the new
        // object's class name.
        super(theInfo.getFrame(),
              Util.getFormattedString("CREATE_DLG_CAPTION_FORMAT", theInfo.getNewClassDef().getName()), 
              true);

        this.info = theInfo;
        this.snapins = snapins;
        this.genericSnapins = genericSnapins;
        setName("CreatorDialog");
        C1Hooks.registerWindow (this);

        // OK always reports itself as the default button, while Cancel and Help refuse default
        // status.
        okButton = new JButton(Res.getString("OK")) {
            public boolean isDefaultCapable() {
                return true;
            }
            public boolean isDefaultButton() {
                return true;
            }
        };

        cancelButton = new JButton(Res.getString("CANCEL")) {
            public boolean isDefaultCapable() {
                return false;
            }
        };
        
        // The label is shown without its hot-char marker, and the mnemonic is taken from the same
        // resource string further down.
        helpButton = new JButton(Res.removeHotChar(Res.getString("HELP"))) {
            public boolean isDefaultCapable() {
                return false;
            }
        };

        setLayout(new BorderLayout(0, 10));
        setResizable(true);

        // Window events are enabled so that processEvent receives WINDOW_CLOSING even though no
        // window listener is registered.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);

        // One grid row per check box, with a 10-pixel top gap separating them from the creator
        // panel.
        checkPanel = new JPanel(new GridLayout(2, 1));
        checkPanel.setBorder(new EmptyBorder(10, 0, 0, 0));

        String anotherLabel = Util.getFormattedString("ANOTHER_OBJECT_FORMAT",
                                                      theInfo.getNewClassDef().
                                                      getName());
    
        // As with Help, the visible text has the hot char removed while setMnemonic reads it from
        // the unmodified string.
        additionalCheckBox = new JCheckBox(Res.removeHotChar(Res.
                                                             getString("ADDITIONAL_PROPERITES")));
        additionalCheckBox.setMnemonic(Res.getHotChar(Res.
                                                      getString("ADDITIONAL_PROPERITES")));
        anotherCheckBox = new JCheckBox(Res.removeHotChar(anotherLabel));
        anotherCheckBox.setMnemonic(Res.getHotChar(anotherLabel));

        checkPanel.add(additionalCheckBox);
        checkPanel.add(anotherCheckBox);

        // Action events handle mouse toggling and the mutual disabling of the boxes; key events
        // route Enter and Escape through keyPressed.
        additionalCheckBox.addActionListener(this);
        anotherCheckBox.addActionListener(this);
        additionalCheckBox.addKeyListener(this);
        anotherCheckBox.addKeyListener(this);

        // ********************************
        //  Init of data needed for layout
        // ********************************
    
        String widestChar = Res.getString("WIDEST_CHAR");
        FontMetrics fm = getFontMetrics(getFont());
        widestCharWidth = fm.stringWidth(widestChar);
    
        // Built from the same two snapin arrays that create and createImpl iterate over later.
        creatorPanel = new CreatorPanel(this, info, snapins, genericSnapins);
        
        // ************************* 
        //  Layout Construction Time
        // *************************
    
        leftPanel = new JPanel(new BorderLayout());
        // The centre slot may later be replaced by a scroll pane wrapping creatorPanel when the
        // content exceeds the maximum size.
        leftPanel.add("Center", creatorPanel);
        leftPanel.add("South", checkPanel);
        leftPanel.setBorder(new EmptyBorder(0, 0, 0, 10));

        JPanel rightPanel = new JPanel(new NVerticalFlowLayout());

        rightPanel.add(okButton);
        rightPanel.add(cancelButton);
        rightPanel.add(helpButton);
        helpButton.setMnemonic(Res.getHotChar(Res.getString("HELP")));
    
        // While OK is disabled, create returns false without doing anything, so clicking OK or
        // pressing Enter has no effect.
        okButton.setEnabled(false);

        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        helpButton.addActionListener(this);
        // OK has no key listener, so Enter on Cancel or Help dispatches that button's own action
        // rather than creating the object.
        cancelButton.addKeyListener(this);
        helpButton.addKeyListener(this);

        okButton.setName("Ok");
        cancelButton.setName("Cancel");
        helpButton.setName("Help");
        additionalCheckBox.setName("AdditionalProperties"); 
        anotherCheckBox.setName("CreateAnother"); 

        add("East", rightPanel);
        add("Center", leftPanel);
    
        // ********************
        //  Final size/location
        // ********************
    
        int height = Res.getInt("DLG_BUF_HEIGHT") + 
            creatorPanel.getPreferredSize().height + checkPanel.getPreferredSize().height;
        // For example, a buffer of 40 plus a creator panel of 300 and a check panel of 50 gives
        // 390, which is kept if the minimum is smaller.
        height = Math.max(Res.getInt("DLG_MIN_HEIGHT"), height);
    
        int width = creatorPanel.getPreferredSize().width;
        width = Math.max(Res.getInt("DLG_MIN_WIDTH"), width);

        boolean noScrollBar = true;
        
        // Too tall: creatorPanel moves into a padded grid inside a scroll pane, and adding that to
        // the centre slot replaces the panel there. The height is then clamped to the maximum.
        if (height > Res.getInt("DLG_MAX_CONTENT_HEIGHT")) {
            noScrollBar = false;
            JPanel gridPanel = new JPanel(new GridLayout(1, 1));
            gridPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
            gridPanel.add(creatorPanel);
            JScrollPane scrollPane = new JScrollPane(gridPanel);
            leftPanel.add("Center", scrollPane);
            height = Res.getInt("DLG_MAX_CONTENT_HEIGHT");
        }

        if (width > Res.getInt("DLG_MAX_CONTENT_WIDTH")) {

            // Wrap only when the height check has not already done so. The height then grows by
            // the horizontal scroll bar's preferred height plus 10 so the bar does not cover
            // content.
            if (noScrollBar) {
                JPanel gridPanel = new JPanel(new GridLayout(1, 1));
                gridPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
                gridPanel.add(creatorPanel);
                JScrollPane scrollPane = new JScrollPane(gridPanel);
                height += scrollPane.getHorizontalScrollBar().
                    getPreferredSize().height;
                height += 10; // separate JPanels
                leftPanel.add("Center", scrollPane);
            }

            // For example, a preferred width of 700 against a maximum of 500 leaves 500 for the
            // content area.
            width = Res.getInt("DLG_MAX_CONTENT_WIDTH");
        }

        // The button column and a 50-pixel gap are added on top, so content of 500 and buttons of
        // 90 make the dialog 640 wide.
        width += rightPanel.getPreferredSize().width;
        width += 50; // separate JPanels

        height += 20; // in case scrollbar appears

        setSize(width, height);
    }


    /**
     * Closing the window disposes the dialog
     */
    protected void processEvent(java.awt.AWTEvent event)
    {
        // Closing is consumed here and not passed to the superclass, so the window close box
        // behaves exactly like Cancel.
        if (  event.getID() == java.awt.event.WindowEvent.WINDOW_CLOSING  )  
        {
            closeDown();
            return;
        }

        super.processEvent (event);
    }


    /**
     * Sets the state of the Ok button
     *
     * @param enabled Yes/No
     */
    void setOKButtonEnabled(boolean enabled) {
        // The only place in this dialog that turns OK on after the constructor disables it.
        okButton.setEnabled(enabled);
    }


    /**
     * Pressed the Ok button
     */
    boolean create() {

        // Returns true only when the object was created; false means OK was disabled, a panel
        // refused, or creation failed.
        boolean canDispose = false;

        if (okButton.isEnabled()) {
            boolean create = true;
            for (int i=0; i<snapins.size(); i++) {
                CreatorSnapinPanel snapin = (CreatorSnapinPanel)snapins.at(i);
                try {
                    // The first panel that refuses stops the loop; an exception thrown by
                    // canCreate is ignored, and that panel counts as agreeing.
                    if (!snapin.canCreate()) {
                        create = false;
                        break;
                    }
                }
                catch (Exception e1) {
                }
            }

            if (create) {
                canDispose = createImpl();
            }
        }
        return (canDispose);
    }


    /**
     * Pressed the Cancel button
     */
    void cancel() {
        closeDown ();
    }


    private boolean createImpl()
    {
        boolean canDispose = false;
        NSObject nsObj = null;
        // When the panel yields no entry, nothing is created and no message is shown.
        ObjectEntry newOE = creatorPanel.getNewOE();
        boolean printNewOEDetails = false;

        if (newOE == null) {
            return canDispose;
        }
            
        // Create an actual namespace object to be consumed during namespace create
        try {
            // Failure to build the NSObject shows the exception text and returns false, leaving
            // the dialog open for correction.
            nsObj = info.getNamespace().createNSObject(newOE, 
                                                       creatorPanel.getAttributes(), 0);
        }
        catch (NamespaceException nserr) {
            new NMsgBox(info.getShell().getShellFrame(),
                        Res.getString("CREATION_FAILURE"),
                        nserr.toString(),
                        3).setVisible(true);
            return canDispose;
        }

        Shell theNCObj = info.getShell();

        try {
            // A veto shows a fixed message, and other SPI errors go to NSPIExceptionMsgBox; in
            // both cases canDispose stays false and the dialog stays open.
            info.getNamespace().create(nsObj);
            canDispose = true;
        }
        catch (SnapinVetoException error) {
            new NMsgBox(theNCObj.getShellFrame(),
                        Res.getString("CREATION_FAILURE"), 
                        Res.getString("CREATION_FAILURE_VETO"),
                        3).setVisible(true); 
            canDispose = false;
        }
        catch (SPIException error) {
            NSPIExceptionMsgBox msgBox = new NSPIExceptionMsgBox(theNCObj, error);
            msgBox.setVisible(true);
            canDispose = false;
        }

        // If the creation was successful, inform all interested
        // parties we just made a change
        if (canDispose) {

            // The tree is refreshed before the group rights and snapin hooks run.
            theNCObj.refreshCurrentTreeSelection();

            // Only an exact class name of "Group" triggers the trustee assignment.
            if (newOE.getObjectType().getName().equals("Group")) {
                setGroupTrusteeRights(nsObj);
            }

            // Give the snapins a chance to act upon the created object
            for (int i=0; i<snapins.size(); i++) {
                CreatorSnapinPanel snapin = (CreatorSnapinPanel)snapins.at(i);
                try {
                    // Each panel's hook runs independently: a failure shows a message naming that
                    // snapin, and the loop goes on to the next one.
                    snapin.onPostCreate(newOE);
                }
                catch (Exception e1) {
                    String msg = MessageFormat.format(Res.getString("POST_CREATION_ERROR_MSG"), 
                                                      snapin.getSnapinName());
                    new NMsgBox(theNCObj.getShellFrame(), Res.getString("SNAPIN_ERROR"), msg,
                                3).setVisible(true);
                }
            }

            for (int i=0; i<genericSnapins.size(); i++) {
              CreatorSnapin snapin = (CreatorSnapin)genericSnapins.at(i);
              try {
                snapin.onPostCreate(newOE);
              }
              catch (Exception e1) {
                String msg = MessageFormat.format(Res.getString("POST_CREATION_ERROR_MSG"), 
                                                  ((Snapin)snapin).getSnapinName());
                new NMsgBox(theNCObj.getShellFrame(), Res.getString("SNAPIN_ERROR"), msg,
                            3).setVisible(true);
              }
            }

            // Clean up the dialog
            if (anotherCheckBox.isSelected()) {
                // Create another wins when it is checked: the panel is cleared and the dialog
                // stays open, yet true is still returned.
                creatorPanel.reset();
            }
            else if (additionalCheckBox.isSelected()) {
                // The dialog is hidden before showing the details of the new entry, then disposed
                // after showDetails returns.
                setVisible(false);
                if (theNCObj != null)
                {
                  theNCObj.showDetails(new DefaultObjectEntryCollection(newOE),
                                         false);
                }
                dispose();
            }
            else {
                dispose();
            }
        }

        return (canDispose);
    }


    public void keyReleased(KeyEvent event) {
    }

    public void keyTyped(KeyEvent event) {
    }

    public void keyPressed(KeyEvent event) {

        // Enter marks the press as keyboard-driven and handles its source like a click; Escape
        // closes the dialog.
        switch (event.getKeyCode()) {
            case KeyEvent.VK_ENTER:
                enterKeyPressed = true;
                handlePressEvent(event.getSource());
                break;
            case KeyEvent.VK_ESCAPE:
                closeDown();
                break;
            default:
                break;
        }
    }

    private void closeDown() {
        // Exceptions raised while disposing are swallowed so closing never propagates an error.
        try
        {
            dispose();
        }
        catch (Exception ex)
        {
        }
    }

    public void actionPerformed(ActionEvent event) {
        // NDialog's own handling runs first, and clearing the flag afterwards means mouse toggles
        // of a check box never create.
        super.actionPerformed(event);
        enterKeyPressed = false;
        handlePressEvent(event.getSource());
    }

    private void handlePressEvent(Object obj) {
        if (obj == okButton) {
            create();
        }
        else if (obj == cancelButton) {
            closeDown();
        }
        else if (obj == helpButton) {
            help();
        }
        else if (obj == additionalCheckBox) {
            // Selecting one box disables the other so the two post-create choices cannot both be
            // taken. Enter on the box also creates when OK is enabled.
            anotherCheckBox.setEnabled(!(additionalCheckBox.isSelected()));
            if (okButton.isEnabled() && enterKeyPressed) {
                create();
            }
        }
        else if (obj == anotherCheckBox) {
            additionalCheckBox.setEnabled(!(anotherCheckBox.isSelected()));
            if (okButton.isEnabled() && enterKeyPressed) {
                create();
            }
        }
    }

    protected void help()
    {
        // The help tag is the class name with spaces turned into underscores, so "Organizational
        // Unit" becomes "Organizational_Unit". The generic topic is used when no page exists for
        // that tag.
        String tag = info.getNewClassDef().getName();
        Shell theNCObj = info.getShell();

        // spaces not allowed, replace with '_' if present
	tag = tag.replace(' ', '_');

        // check if the class content exists
        if (theNCObj.helpExists("novellcreator", tag))
        {
            theNCObj.launchHelp("novellcreator", tag);
        }
        else
        {
            // launch generic ID
            theNCObj.launchHelp("novellcreator", "generic");
        }
    }

    /**
     * If a Group was just created
     * set [Root] as a Trustee of the Group's Member property
     * so that Group membership can be managed
     *
     * @param group the newly created Group
     */
    private void setGroupTrusteeRights(NSObject group) {

        // The rights change is made on the new group's NSObject and only written back by
        // updateData.
        RightsObject rightsObj = new RightsObject(group);
        rightsObj.setPropertyRights("Member", 
                                    "[Root]", 
                                    2, 
                                    2);
        rightsObj.updateData();
    }

}
