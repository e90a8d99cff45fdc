package com.novell.service.security.protocols;

import com.novell.java.security.AuthenticatorException;
import com.novell.java.security.Identity;
import com.novell.service.security.Password;
import com.novell.service.security.protocols.nls.I2L;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The modal dialog of an authentication operation: one tab per kind of identity (filled in by
 * {@link #tabPanels}), OK and Cancel. Enter presses OK and Escape presses Cancel. After the
 * dialog closes, {@link #isReady} tells whether the operation was done and
 * {@link #getException} why not.
 */
abstract class BasicUserInterface extends JDialog implements KeyListener {

    Identity identity;
    JFrame frame;
    JTabbedPane tabPane = new JTabbedPane();
    boolean isReady = false;
    boolean removeDialog = true;
    AuthenticatorException exception;

    BasicUserInterface(Identity identity, JFrame parentFrame, String title) {
        super(parentFrame, title, true);
        this.identity = identity;
        this.frame = parentFrame;
        tabPanels(identity);
        JButton ok = new JButton(I2L.getString("OK"));
        JButton cancel = new JButton(I2L.getString("CANCEL"));
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pressOkay();
            }
        });
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelPressed();
            }
        });
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                cancelPressed();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(tabPane, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(ok);
        pack();
        setLocationRelativeTo(parentFrame);
    }

    /** Adds the tab of the identity's kind to tabPane. */
    abstract void tabPanels(Identity identity);

    /** Does the operation with what was typed; sets isReady and exception. */
    abstract void okayPressed();

    abstract void cancelPressed();

    private void pressOkay() {
        isReady = true;
        exception = null;
        removeDialog = true;
        okayPressed();
    }

    private NameDomainPasswordReady getPanel() {
        return (NameDomainPasswordReady)tabPane.getSelectedComponent();
    }

    /** The user name typed (before the tabs exist: the component name). */
    public String getName() {
        Object panel = tabPane == null ? null : tabPane.getSelectedComponent();
        return panel == null ? super.getName() : ((NameDomainPasswordReady)panel).getName();
    }

    String getDomain() {
        return getPanel().getDomain();
    }

    Password getPassword() {
        return getPanel().getPassword();
    }

    Password getNewPassword() {
        return getPanel().getNewPassword();
    }

    boolean isReady() {
        return isReady;
    }

    AuthenticatorException getException() {
        return exception;
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            pressOkay();
        }
        else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            cancelPressed();
        }
    }

    public void keyReleased(KeyEvent e) {
    }
}
