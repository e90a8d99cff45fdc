/*
 * Change-password tab for a bindery user: server, name, current password and new password, so the
 * getNewPassword of BinderyPanel finds a field here.
 */
package com.novell.service.security.protocols;

import com.novell.java.security.Identity;

class BinderyModifyTokensPanel extends BinderyPanel {
    static final String[][] BINDERY_MODIFY_TOKENS_PANEL_ARGS = {
        { "SERVER", "SERVER_MNEMONIC", "SERVER_TOOLTIP" },
        { "NAME", "NAME_MNEMONIC", "NAME_TOOLTIP" },
        { "PASSWORD", "PASSWORD_MNEMONIC", "PASSWORD_TOOLTIP" },
        { "NEW_PASSWORD", "NEW_PASSWORD_MNEMONIC", "NEW_PASSWORD_TOOLTIP" }
    };

    BinderyModifyTokensPanel(Identity identity, BasicUserInterface bui) {
        super(identity, bui, "MODIFYTOKENS_GIF", BINDERY_MODIFY_TOKENS_PANEL_ARGS);
    }

    /**
     * 3 is the index of NEW_PASSWORD, the last row.
     */
    public int getLastField() {
        return 3;
    }
}
