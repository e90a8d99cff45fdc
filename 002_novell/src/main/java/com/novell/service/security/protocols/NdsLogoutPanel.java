/*
 * Logout tab for a directory user: tree, context and name only, so the getPassword of NdsPanel
 * finds no field and returns null.
 */
package com.novell.service.security.protocols;

import com.novell.java.security.Identity;

class NdsLogoutPanel extends NdsPanel {
    static final String[][] NDS_LOGOUT_PANEL_ARGS = {
        { "TREE", "TREE_MNEMONIC", "TREE_TOOLTIP" },
        { "CONTEXT", "CONTEXT_MNEMONIC", "CONTEXT_TOOLTIP" },
        { "NAME", "NAME_MNEMONIC", "NAME_TOOLTIP" }
    };

    NdsLogoutPanel(Identity identity, BasicUserInterface bui) {
        super(identity, bui, "LOGOUT_GIF", NDS_LOGOUT_PANEL_ARGS);
    }
}
