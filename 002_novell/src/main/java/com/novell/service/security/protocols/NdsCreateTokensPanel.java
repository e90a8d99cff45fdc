package com.novell.service.security.protocols;

import com.novell.java.security.Identity;

/** Collection of fields for creating tokens in an NDS tree, as defined
///  in the static arguments.
*/
class NdsCreateTokensPanel extends NdsPanel {

    /**
     * Rows in field order are tree, context, name and new password. Only the last is masked, since
     * only its key contains PASSWORD.
     */
    static final String[][] NDS_CREATE_TOKENS_PANEL_ARGS = {
        { "TREE",         "TREE_MNEMONIC",         "TREE_TOOLTIP" },
        { "CONTEXT",      "CONTEXT_MNEMONIC",      "CONTEXT_TOOLTIP" },
        { "NAME",         "NAME_MNEMONIC",         "NAME_TOOLTIP" },
        { "NEW_PASSWORD", "NEW_PASSWORD_MNEMONIC", "NEW_PASSWORD_TOOLTIP" }
    };


    /** Class constructor, which creates and presents the create tokens menu fields.
    ///
    ///  @param identity The default identity requested.
    ///  @param bui Basic user interface for component use.
    */
    NdsCreateTokensPanel(Identity identity, BasicUserInterface bui) {
        super(identity, bui, "CREATETOKENS_GIF", NDS_CREATE_TOKENS_PANEL_ARGS);
    }
}
