/*
 * Change-password tab for a directory user. With both PASSWORD and NEW_PASSWORD rows, the
 * getPassword of NdsPanel returns the current password and getNewPassword the new one.
 */
package com.novell.service.security.protocols;

import com.novell.java.security.Identity;

class NdsModifyTokensPanel extends NdsPanel {
    /**
     * Row order sets field order, so the getLastField of NdsPanel gives 4 here.
     */
    static final String[][] NDS_MODIFY_TOKENS_PANEL_ARGS = {
        { "TREE", "TREE_MNEMONIC", "TREE_TOOLTIP" },
        { "CONTEXT", "CONTEXT_MNEMONIC", "CONTEXT_TOOLTIP" },
        { "NAME", "NAME_MNEMONIC", "NAME_TOOLTIP" },
        { "PASSWORD", "PASSWORD_MNEMONIC", "PASSWORD_TOOLTIP" },
        { "NEW_PASSWORD", "NEW_PASSWORD_MNEMONIC", "NEW_PASSWORD_TOOLTIP" }
    };

    NdsModifyTokensPanel(Identity identity, BasicUserInterface bui) {
        super(identity, bui, "MODIFYTOKENS_GIF", NDS_MODIFY_TOKENS_PANEL_ARGS);
    }
}
