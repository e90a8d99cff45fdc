package com.novell.service.security.protocols;

import com.novell.java.security.Identity;

/** Collection of fields for logging onto a directory service, as defined
///  in the static arguments.
*/
class LdapLoginPanel extends LdapPanel {

    /**
     * Name, then password, with no domain row. The password row is masked because its key contains
     * PASSWORD.
     */
    static final String[][] LDAP_LOGIN_PANEL_ARGS = {
        { "NAME",       "NAME_MNEMONIC",       "NAME_TOOLTIP" },
        { "PASSWORD",   "PASSWORD_MNEMONIC",   "PASSWORD_TOOLTIP" }
    };


    /** Class constructor, which creates and presents the login menu fields.
    ///
    ///  @param identity The default identity requested to log into.
    ///  @param bui Basic user interface for component use.
    */
    LdapLoginPanel(Identity identity, BasicUserInterface bui) {
        super(identity, bui, "LOGIN_GIF", LDAP_LOGIN_PANEL_ARGS);
    }


    /**
     * Index of the password row.
     */
    public int getLastField() {
        return 1;
    }

}
