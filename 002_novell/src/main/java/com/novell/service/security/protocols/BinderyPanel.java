/*
 * Shared base of the bindery tabs: the row key at each index of args goes with the text field at
 * the same index of fields, which BasePanel builds from those rows. The constructor fills server
 * and name from the identity, and the getters read the typed values back by key.
 */
package com.novell.service.security.protocols;

import com.novell.java.security.Identity;
import com.novell.service.security.Password;

import javax.swing.JTextField;

/**
 * A tab for a user of a server's bindery: fields for the server and the name (and the passwords
 * the operation needs), filled in from the identity.
 */
abstract class BinderyPanel extends BasePanel {

    private String[][] args;

    BinderyPanel(Identity identity, BasicUserInterface bui, String graphicName, String[][] args) {
        super(bui, graphicName, args);
        this.args = args;
        JTextField f = field("SERVER");
        if (f != null) {
            f.setText(parseDomain(identity));
        }
        f = field("NAME");
        if (f != null) {
            f.setText(parseName(identity));
        }
    }

    /**
     * Linear search over the row keys; returns null when the tab has no such row, as the logout
     * tab has no PASSWORD row.
     */
    private JTextField field(String key) {
        if (args != null && fields != null) {
            for (int i = 0; i < args.length; i++) {
                if (args[i][0].equals(key)) {
                    return fields[i];
                }
            }
        }
        return null;
    }

    String parseName(Identity identity) {
        return identity.getName();
    }

    public String getName() {
        if (args == null) {
            return null;
        }
        JTextField f = field("NAME");
        return f == null ? "" : f.getText().trim();
    }

    public String getDomain() {
        JTextField f = field("SERVER");
        return f == null ? "" : f.getText().trim();
    }

    public Password getPassword() {
        JTextField f = field("PASSWORD");
        // The password is not trimmed, unlike server and name, so typed spaces count.
        return f == null ? null : new Password(f.getText());
    }

    public Password getNewPassword() {
        JTextField f = field("NEW_PASSWORD");
        return f == null ? null : new Password(f.getText());
    }

    /**
     * Needs a non-empty server and name; the password fields may be left blank.
     */
    public boolean isReady() {
        return getDomain().length() > 0 && getName().length() > 0;
    }
}
