/*
 * Logout tab for a bindery user: only server and name, with no password row.
 */
package com.novell.service.security.protocols;

import com.novell.java.security.Identity;

class BinderyLogoutPanel extends BinderyPanel {
    static final String[][] BINDERY_LOGOUT_PANEL_ARGS = {
        { "SERVER", "SERVER_MNEMONIC", "SERVER_TOOLTIP" },
        { "NAME", "NAME_MNEMONIC", "NAME_TOOLTIP" }
    };

    BinderyLogoutPanel(Identity identity, BasicUserInterface bui) {
        super(identity, bui, "LOGOUT_GIF", BINDERY_LOGOUT_PANEL_ARGS);
    }

    /**
     * 1 is the index of NAME, the last row.
     */
    public int getLastField() {
        return 1;
    }
}
