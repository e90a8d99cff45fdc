/*
 * Verify-password tab for a bindery user: server, name and the password to check, under the verify
 * picture.
 */
package com.novell.service.security.protocols;

import com.novell.java.security.Identity;

class BinderyVerifyTokensPanel extends BinderyPanel {
    static final String[][] BINDERY_VERIFY_TOKENS_PANEL_ARGS = {
        { "SERVER", "SERVER_MNEMONIC", "SERVER_TOOLTIP" },
        { "NAME", "NAME_MNEMONIC", "NAME_TOOLTIP" },
        { "PASSWORD", "PASSWORD_MNEMONIC", "PASSWORD_TOOLTIP" }
    };

    BinderyVerifyTokensPanel(Identity identity, BasicUserInterface bui) {
        super(identity, bui, "VERIFYTOKENS_GIF", BINDERY_VERIFY_TOKENS_PANEL_ARGS);
    }

    /**
     * 2 is the index of PASSWORD, the last row.
     */
    public int getLastField() {
        return 2;
    }
}
