/*
 * A small modal dialog owned by the authentication dialog, so it blocks that dialog until it
 * closes. The message is centred above a centred row of buttons. A subclass decides what OK does
 * and reaches the authentication dialog through the dialog field.
 */
package com.novell.service.security.protocols;

import com.novell.service.security.protocols.nls.I2L;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A modal message over an authentication dialog with an OK button; the subclass says what OK
 * does.
 */
abstract class ErrorOkDialog extends JDialog {

    /** The authentication dialog this message is about. */
    BasicUserInterface dialog;
    JFrame frame;
    /**
     * Package-visible so ErrorOkCancelDialog can add Cancel to this same row.
     */
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));

    ErrorOkDialog(BasicUserInterface dialog, JFrame frame, String title, String message, Point location) {
        super(dialog, title, true);
        this.dialog = dialog;
        this.frame = frame;
        getContentPane().add(new JLabel(message, SwingConstants.CENTER), BorderLayout.CENTER);
        JButton ok = new JButton(I2L.getString("OK"));
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okayPressed();
            }
        });
        buttons.add(ok);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Makes Enter press OK.
        getRootPane().setDefaultButton(ok);
        // With no location given, the dialog keeps its default position.
        if (location != null) {
            setLocation(location);
        }
    }

    abstract void okayPressed();
}
