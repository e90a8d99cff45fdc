/*
 * Base of the LDAP tabs. Only the NAME and PASSWORD rows are read. The domain is the host taken
 * from an LdapIdentity at construction, or empty for any other identity.
 */
package com.novell.service.security.protocols;

import com.novell.java.security.Identity;
import com.novell.service.security.LdapIdentity;
import com.novell.service.security.Password;

import javax.swing.JTextField;

/**
 * A tab for a user of an LDAP server: the name (a distinguished name) and the password; the
 * domain is the server's host.
 */
abstract class LdapPanel extends BasePanel {

    private String[][] args;
    private String host;

    LdapPanel(Identity identity, BasicUserInterface bui, String graphicName, String[][] args) {
        super(bui, graphicName, args);
        this.args = args;
        // Stored once; no field holds the host, so nothing typed can change the domain.
        this.host = identity instanceof LdapIdentity ? ((LdapIdentity)identity).getHost() : "";
        JTextField f = field("NAME");
        if (f != null) {
            // The whole name goes into the field, with no split into a context as the directory
            // tabs do.
            f.setText(identity.getName());
        }
    }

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
        JTextField f = field("NAME");
        return f == null ? null : f.getText().trim();
    }

    public String getDomain() {
        return host;
    }

    public Password getPassword() {
        JTextField f = field("PASSWORD");
        return f == null ? null : new Password(f.getText());
    }

    /**
     * Always null: the LDAP tabs here have no new-password row.
     */
    public Password getNewPassword() {
        return null;
    }

    /**
     * Only the name is required; an empty host still counts as ready.
     */
    public boolean isReady() {
        return getName().length() > 0;
    }
}
