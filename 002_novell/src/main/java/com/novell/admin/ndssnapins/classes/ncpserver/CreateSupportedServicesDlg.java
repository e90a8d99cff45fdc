/*
 * Shows a dialog with one text field for a supported service entry, plus OK, Cancel and Help
 * buttons. The caller builds it from the shell, shows it, and then reads the entered text with
 * getString(). OK copies the field's text into strField and disposes the dialog. Cancel disposes
 * it without touching strField. Releasing Enter while the field holds text clicks OK. Focus is
 * requested again on the first paint, and Help opens the page's help topic.
 */
package com.novell.admin.ndssnapins.classes.ncpserver;

import com.novell.application.console.snapin.Shell;
import com.novell.application.console.widgets.NDialog;
import com.novell.application.console.widgets.NSizedTextField;
import com.novell.utility.localization.Loc;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CreateSupportedServicesDlg
        extends NDialog
        implements ActionListener, KeyListener {
    /**
     * Stays "" unless OK is pressed, so after Cancel or closing the window getString() returns an
     * empty string.
     */
    private String strField = "";

// Control variables
    private JButton cancelButton;
    private JButton okButton;
    private JButton helpButton;
    private NSizedTextField supportedServicesTF;

    private Shell shell;

    /**
     * Makes sure paint requests focus only on the first paint. Later repaints leave the focus
     * wherever the user moved it.
     */
    private boolean paintCalled = false;

    public CreateSupportedServicesDlg(Shell sh) {
        super(sh.getShellFrame(), ncpserver.getString("SUPPORTED_SERVICES_TITLE"), true);
        shell = sh;

        setLayout(new BorderLayout(0, 5));

        JPanel enterFieldPanel = new JPanel(new GridLayout(1, 1));
        supportedServicesTF = new NSizedTextField(64);
        supportedServicesTF.setText("");
        // The field is not displayed yet at this point, so paint repeats this request once the
        // dialog is first drawn.
        supportedServicesTF.requestFocus();
        supportedServicesTF.addKeyListener((KeyListener) this);
        JLabel lbl = new JLabel();

        Loc.setText(lbl, supportedServicesTF, ncpserver.getString("SUPPORTED_SERVICES"));

        enterFieldPanel.add(lbl);
        enterFieldPanel.add(supportedServicesTF);

        add(enterFieldPanel, "North");

        // Build the dialog buttons
        JPanel buttonPanel = new JPanel(new GridLayout(1, 3, 10, 0));
        okButton = new JButton();
        Loc.setText(okButton, ncpserver.getString("OK"));
        // OK is the root pane's default button. Cancel and Help opt out below through
        // setDefaultCapable(false).
        getRootPane().setDefaultButton(okButton);
        buttonPanel.add(okButton);
        (okButton).addActionListener((ActionListener) this);

        cancelButton = new JButton();
        Loc.setText(cancelButton, ncpserver.getString("CANCEL"));
        cancelButton.setDefaultCapable(false);
        buttonPanel.add(cancelButton);
        (cancelButton).addActionListener((ActionListener) this);

        helpButton = new JButton();
        Loc.setText(helpButton, ncpserver.getString("HELP"));
        helpButton.setDefaultCapable(false);
        buttonPanel.add(helpButton);
        (helpButton).addActionListener((ActionListener) this);

        supportedServicesTF.setName("SupportedServices");
        okButton.setName("Ok");
        cancelButton.setName("Cancel");
        helpButton.setName("Help");

        this.add(buttonPanel, "South");
        pack();
    }

    public String getString() {
        return strField;
    }

    /**
     * OK stores the text and closes. Cancel closes without changing strField. Help opens the help
     * topic and leaves the dialog open.
     */
    public void actionPerformed(ActionEvent ev) {
        Object source = ev.getSource();

        if (source == okButton) {
            // The text is taken exactly as typed, so it can be empty if OK is clicked with a blank
            // field.
            strField = supportedServicesTF.getText();
            this.dispose();
        } else if (source == cancelButton) {
            this.dispose();
        } else if (source == helpButton) {
            this.shell.launchHelp("novellndsadmin", "ncpserversuppservices");
        }

        // Every event is passed on to NDialog, including ones that have just disposed the dialog.
        super.actionPerformed(ev);
    }

    public void paint(Graphics g) {
        if (paintCalled == false) {
            paintCalled = true;
            supportedServicesTF.requestFocus();
        }
        super.paint(g);
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    /**
     * Enter with an empty field does nothing here. doClick sends the event through
     * actionPerformed, the same path as clicking OK.
     */
    public void keyReleased(KeyEvent e) {
        // Enter confirms the dialog once the Supported Services field has text.
        if (supportedServicesTF.getText().length() != 0) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                okButton.doClick();
            }
        }
    }
}
