/*
 * Adds a Cancel button after the OK button that ErrorOkDialog puts in its shared buttons panel; a
 * subclass supplies what each button does.
 */
package com.novell.service.security.protocols;

import com.novell.service.security.protocols.nls.I2L;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * A modal question over an authentication dialog with OK and Cancel buttons.
 */
abstract class ErrorOkCancelDialog extends ErrorOkDialog {

    ErrorOkCancelDialog(BasicUserInterface dialog, JFrame frame, String title, String message, Point location) {
        super(dialog, frame, title, message, location);
        JButton cancel = new JButton(I2L.getString("CANCEL"));
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelPressed();
            }
        });
        // The superclass constructor has already placed OK, so in the flow row Cancel comes to its
        // right.
        buttons.add(cancel);
    }

    abstract void cancelPressed();
}
