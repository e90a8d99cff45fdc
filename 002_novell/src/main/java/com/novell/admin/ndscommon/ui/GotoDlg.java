/*
 * Modal "go to" dialog that moves the console's tree selection to an object whose name the user
 * types. The constructor fills the text field with the supplied initial string. The first paint
 * puts focus on that field, and the first keystroke may move the caret after a single pre-filled
 * character. The OK button and Enter in the field both run okPressed, which resolves the name
 * under the root of the current tree selection. It then either selects the object or reports it
 * not found and keeps the dialog open; Cancel closes the dialog and Help opens its help topic.
 */
package com.novell.admin.ndscommon.ui;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.widgets.NDialog;
import com.novell.application.console.widgets.NTextField;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class GotoDlg extends NDialog implements ActionListener, KeyListener {
    private Frame parentFrame;
    private Shell shell;

    private NDSNamespace ns;

    private JButton okButton;
    private JButton cancelButton;
    private JButton helpButton;
    private NTextField nameTF;

    /**
     * Copied into the name field by layoutControls, so it must be assigned before that call in the
     * constructor.
     */
    private String initialString;

    // Keep track of whether paint has been called once before.  This is because paint is called every time
    // the dialog is raised in front of other windows.
    private boolean paintCalled = false;
    /**
     * Set once the caret has been moved past a single-character entry, so later keystrokes no
     * longer reposition it.
     */
    private boolean focusFixed = false;

    public GotoDlg(Shell shell, String initialString) {
        super(shell.getShellFrame(), NDSCommonUI.getString("gotoDlgCaptionKey"), true);
        this.shell = shell;
        this.parentFrame = shell.getShellFrame();
        this.initialString = initialString;

        setResizable(false);
        layoutControls();
        pack();
    }

    // Handle events
    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);

        Object src = e.getSource();

        if (src == okButton) {
            okPressed();
        } else if (src == cancelButton) {
            dispose();
        } else if (src == helpButton) {
            help();
        }
    }

    public void keyPressed(KeyEvent e) {
        // put the caret after a single initial character
        // so that it can be deleted
        if (!focusFixed) {
            // Only a one-character field is adjusted. For example, with text "a" the caret goes to
            // position 1, after the character, so Backspace removes it. Empty or longer text is
            // left alone until the field holds exactly one character.
            if (nameTF.getText().length() == 1) {
                nameTF.setCaretPosition(1);
                focusFixed = true;
            }
        }
        // Check if enter was hit
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            okPressed();
        }
    }

    public void keyReleased(KeyEvent e) { }

    public void keyTyped(KeyEvent e) { }

    public void paint(Graphics g) {
        // Requesting focus here rather than in the constructor waits until the dialog is actually
        // on screen; the flag stops later repaints from pulling focus back to the field.
        if (!paintCalled) {
            nameTF.requestFocus();
            paintCalled = true;
        }
        super.paint(g);
    }

    protected void help() {
        shell.launchHelp("novellndsadmin", "goto");
    }

    private void okPressed() {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // The typed name is resolved relative to the root of whatever is selected in the tree, so
        // a tree selection has to exist when OK is pressed.
        ObjectEntry oe = shell.getTreeSelection();
        ns = (NDSNamespace)oe.getObjectType().getNamespace();

        String rootName = oe.getRoot().getName();

        // For example, root "CORP" and typed text "admin.users" give the lookup name
        // "CORP/admin.users".
        String objectName = rootName + "/" + nameTF.getText();
        ObjectEntry entry;
        ObjectEntry selectEntry = null;
        try {
            entry = ((AdminNamespace)ns).getObjectEntry(objectName);
            // A container becomes the tree selection itself. Any other object selects its parent
            // in the tree and is then highlighted in the view through selectEntry.
            if (entry.getObjectType().isContainer()) {
                shell.setTreeSelection(entry);
            } else {
                shell.setTreeSelection(entry.getParent());
                selectEntry = entry; // set view select to the object
            }
            if (selectEntry != null) {
                DefaultObjectEntryCollection selectColl = new DefaultObjectEntryCollection(selectEntry);
                shell.setViewSelections(selectColl);
            }
        } catch (SPIException e) {
            // put up not found in a dialog
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            getToolkit().beep();

            NMsgBox msg = new NMsgBox(parentFrame,
                                      NDSCommonUI.getString("objectNotFoundCaptionKey"),
                                      NDSCommonUI.getString("objectNotFoundMsgKey"),
                                      1);
            msg.show();
            this.requestFocus();
            nameTF.selectAll();
            nameTF.requestFocus();
            return;
        }

        // done
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        dispose();
    }

    private void layoutControls() {
        setLayout(new BorderLayout(0, 10));

        JPanel top = new JPanel(new BorderLayout(0, 1));
        JLabel nameLabel = new JLabel();
        nameTF = new NTextField(20);
        Loc.setText(nameLabel, nameTF, NDSCommonUI.getString("contextKey"));
        top.add(nameLabel, BorderLayout.NORTH);
        nameTF.setText(initialString);
        nameTF.addKeyListener(this);
        top.add(nameTF, BorderLayout.SOUTH);
        add(top, BorderLayout.NORTH);

        JPanel buttonRow = new JPanel(new GridLayout(1, 3, 5, 0));
        JPanel finalButtons = new JPanel(new FlowLayout(FlowLayout.CENTER));
        // Always reports itself as the default button so it is drawn as one; Enter in the name
        // field is handled separately by keyPressed.
        okButton = new JButton(NDSCommonUI.getString("okKey")) {
            public boolean isDefaultButton() {
                return true;
            }
        };
        buttonRow.add(okButton);
        okButton.addActionListener(this);

        cancelButton = new JButton(NDSCommonUI.getString("cancelKey"));
        // Cancel and Help are kept from becoming the default button, which leaves OK as the only
        // default.
        cancelButton.setDefaultCapable(false);
        buttonRow.add(cancelButton);
        cancelButton.addActionListener(this);

        helpButton = new JButton();
        Loc.setText(helpButton, NDSCommonUI.getString("helpKey"));
        buttonRow.add(helpButton);
        helpButton.setDefaultCapable(false);
        helpButton.addActionListener(this);

        finalButtons.add(buttonRow);
        add(finalButtons, BorderLayout.SOUTH);

        nameTF.setName("Name");
        okButton.setName("Ok");
        cancelButton.setName("Cancel");
        helpButton.setName("Help");
    }
}
