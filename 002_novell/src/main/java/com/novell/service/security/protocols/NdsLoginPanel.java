/*
 * Login tab for a directory user: tree, context, name and password rows. NdsPanel fills the first
 * three from the identity and reports the last row index.
 */
package com.novell.service.security.protocols;

import com.novell.java.security.Identity;

class NdsLoginPanel extends NdsPanel {
    static final String[][] NDS_LOGIN_PANEL_ARGS = {
        { "TREE", "TREE_MNEMONIC", "TREE_TOOLTIP" },
        { "CONTEXT", "CONTEXT_MNEMONIC", "CONTEXT_TOOLTIP" },
        { "NAME", "NAME_MNEMONIC", "NAME_TOOLTIP" },
        { "PASSWORD", "PASSWORD_MNEMONIC", "PASSWORD_TOOLTIP" }
    };

    NdsLoginPanel(Identity identity, BasicUserInterface bui) {
        super(identity, bui, "LOGIN_GIF", NDS_LOGIN_PANEL_ARGS);
    }
}
