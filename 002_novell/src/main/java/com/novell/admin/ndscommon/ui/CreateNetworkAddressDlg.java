/*
 * Modal dialog that lets the user enter one network address and turns it into a value list. The
 * constructor puts the address editor above an OK/Cancel/Help row and binds F1 to the same
 * listener. On OK, actionPerformed validates the address, builds the value list through the
 * address facade and closes the dialog; Cancel just closes it. Callers read the result with
 * getValueList after the dialog is dismissed, and get null unless OK succeeded.
 */
package com.novell.admin.ndscommon.ui;

import com.novell.admin.ndscommon.editors.NetworkAddressEditor;
import com.novell.admin.ns.ValueList;
import com.novell.admin.ns.nds.NetAddressFacade;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.widgets.NDialog;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * This dialog creates a new value for a network address.
 */
public class CreateNetworkAddressDlg extends NDialog implements ActionListener {
    private NetworkAddressEditor editor;
    /**
     * Set only by a successful OK; it stays null after Cancel, after closing the window, or while
     * validation keeps failing.
     */
    private ValueList valueList;
    private JButton cancelButton;
    private JButton okButton;
    private JButton helpButton;
    private Shell shell;

    public CreateNetworkAddressDlg(Shell shell) {
        super(shell.getShellFrame(), NDSCommonUI.getString("createNetworkAddressTitleKey"), true);
        this.shell = shell;

        setLayout(new BorderLayout(0, 5));

        editor = new NetworkAddressEditor(0L, true);
        add(editor, BorderLayout.CENTER);
        editor.setEditorFocus();

        JPanel southButtons = new JPanel(new FlowLayout());

        okButton = new JButton(NDSCommonUI.getString("okKey"));
        southButtons.add(okButton);
        okButton.addActionListener(this);

        cancelButton = new JButton(NDSCommonUI.getString("cancelKey"));
        southButtons.add(cancelButton);
        cancelButton.addActionListener(this);

        helpButton = new JButton();
        Loc.setText(helpButton, NDSCommonUI.getString("helpKey"));
        southButtons.add(helpButton);
        helpButton.addActionListener(this);
        // F1 fires with the button panel as its source, so actionPerformed recognises it by the
        // "HELP" command rather than by the button.
        southButtons.registerKeyboardAction(this, "HELP", KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

        okButton.setName("Ok");
        cancelButton.setName("Cancel");
        helpButton.setName("Help");
        add(southButtons, BorderLayout.SOUTH);
        pack();
    }

    public ValueList getValueList() {
        return valueList;
    }

    public void actionPerformed(ActionEvent e) {
        // User chose the OK button
        Object src = e.getSource();
        if (src == okButton) {
            // Validate address
            if (!editor.validateAddress()) {
                NMsgBox msg = new NMsgBox(shell.getShellFrame(),
                        NDSCommonUI.getString("invalidAddressTitleKey"),
                        NDSCommonUI.getString("invalidAddressMessageKey"),
                        3);
                msg.show();
                return;
            }

            // The value is stored before dispose, so getValueList already returns it once the
            // modal dialog returns to the caller.
            valueList = NetAddressFacade.createValueList(editor.getSelectedAddressType(), editor.getSelectedAddress());
            dispose();
        } else if (src == cancelButton) {
            dispose();
        } else if (src == helpButton || e.getActionCommand().equals("HELP")) {
            shell.launchHelp("novellcommon", "netaddresseditor");
        }
    }
}
