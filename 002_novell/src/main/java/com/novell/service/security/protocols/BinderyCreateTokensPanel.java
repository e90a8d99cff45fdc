package com.novell.service.security.protocols;

import com.novell.java.security.Identity;

/** Collection of fields for creating tokens on a bindery server, as defined
///  in the static arguments.
*/
class BinderyCreateTokensPanel extends BinderyPanel {

    /**
     * Each row gives label, mnemonic and tooltip keys in field order. The NEW_PASSWORD row is
     * masked because its key contains PASSWORD.
     */
    static final String[][] BINDERY_CREATE_TOKENS_PANEL_ARGS = {
        { "SERVER",       "SERVER_MNEMONIC",          "SERVER_TOOLTIP" },
        { "NAME",         "NAME_MNEMONIC",            "NAME_TOOLTIP" },
        { "NEW_PASSWORD", "NEW_PASSWORD_MNEMONIC",    "NEW_PASSWORD_TOOLTIP" }
    };


    /** Class constructor, which creates and presents the create tokens menu fields.
    ///
    ///  @param identity The default identity requested.
    ///  @param bui Basic user interface for component use.
    */
    BinderyCreateTokensPanel(Identity identity, BasicUserInterface bui) {
        super(identity, bui, "CREATETOKENS_GIF", BINDERY_CREATE_TOKENS_PANEL_ARGS);
    }


    /**
     * Index of the NEW_PASSWORD row, focused when no field is empty.
     */
    public int getLastField() {
        return 2;
    }
}
