/*
 * Login tab for a bindery user, asking for server, name and password under the login picture.
 */
package com.novell.service.security.protocols;

import com.novell.java.security.Identity;

class BinderyLoginPanel extends BinderyPanel {
    static final String[][] BINDERY_LOGIN_PANEL_ARGS = {
        { "SERVER", "SERVER_MNEMONIC", "SERVER_TOOLTIP" },
        { "NAME", "NAME_MNEMONIC", "NAME_TOOLTIP" },
        { "PASSWORD", "PASSWORD_MNEMONIC", "PASSWORD_TOOLTIP" }
    };

    BinderyLoginPanel(Identity identity, BasicUserInterface bui) {
        super(identity, bui, "LOGIN_GIF", BINDERY_LOGIN_PANEL_ARGS);
    }

    /**
     * 2 is the index of PASSWORD, the last row.
     */
    public int getLastField() {
        return 2;
    }
}
