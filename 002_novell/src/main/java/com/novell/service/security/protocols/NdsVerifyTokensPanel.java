/*
 * Verify-password tab for a directory user. It has the same rows as the login tab but the verify
 * picture, and getNewPassword returns null since there is no NEW_PASSWORD row.
 */
package com.novell.service.security.protocols;

import com.novell.java.security.Identity;

class NdsVerifyTokensPanel extends NdsPanel {
    static final String[][] NDS_VERIFY_TOKENS_PANEL_ARGS = {
        { "TREE", "TREE_MNEMONIC", "TREE_TOOLTIP" },
        { "CONTEXT", "CONTEXT_MNEMONIC", "CONTEXT_TOOLTIP" },
        { "NAME", "NAME_MNEMONIC", "NAME_TOOLTIP" },
        { "PASSWORD", "PASSWORD_MNEMONIC", "PASSWORD_TOOLTIP" }
    };

    NdsVerifyTokensPanel(Identity identity, BasicUserInterface bui) {
        super(identity, bui, "VERIFYTOKENS_GIF", NDS_VERIFY_TOKENS_PANEL_ARGS);
    }
}
