/*
 * Holds the English texts of the authentication dialogs in one key/text array and serves them by
 * key through a Hashtable built on first use. getString is the only entry point and is
 * synchronized, so first calls from several threads build the table once.
 */
package com.novell.service.security.protocols.nls;

import java.util.Hashtable;

/**
 * The texts of the login dialogs (titles, field labels, mnemonics, tool tips, messages and the
 * names of their pictures), looked up by key; a missing key gives the key.
 */
public class I2L
{
    /**
     * Each row is {key, text}. The keys match the first column of the panels' row arrays and the
     * keys the dialogs pass, so a row added here must use the same key. The picture rows hold a
     * relative path rather than display text.
     */
    private static final Object[][] contents = {
        { "LOGIN_DIALOG_TITLE", "Login" },
        { "LOGOUT_DIALOG_TITLE", "Logout" },
        { "CREATETOKENS_DIALOG_TITLE", "Set Password" },
        { "MODIFYTOKENS_DIALOG_TITLE", "Change Password" },
        { "VERIFYTOKENS_DIALOG_TITLE", "Verify Password" },
        { "NDS_NAME", "Directory" },
        { "BINDERY_NAME", "Bindery" },
        { "LDAP_NAME", "LDAP" },
        { "TREE", "Tree:" },
        { "TREE_MNEMONIC", "T" },
        { "TREE_TOOLTIP", "Name of the directory tree" },
        { "CONTEXT", "Context:" },
        { "CONTEXT_MNEMONIC", "C" },
        { "CONTEXT_TOOLTIP", "Container of the user, for example staff.acme" },
        { "SERVER", "Server:" },
        { "SERVER_MNEMONIC", "S" },
        { "SERVER_TOOLTIP", "Name of the server" },
        { "NAME", "Name:" },
        { "NAME_MNEMONIC", "N" },
        { "NAME_TOOLTIP", "User name" },
        { "PASSWORD", "Password:" },
        { "PASSWORD_MNEMONIC", "P" },
        { "PASSWORD_TOOLTIP", "Password of the user" },
        { "NEW_PASSWORD", "New password:" },
        { "NEW_PASSWORD_MNEMONIC", "W" },
        { "NEW_PASSWORD_TOOLTIP", "New password of the user" },
        { "LOGIN_GIF", "images/login.gif" },
        { "LOGOUT_GIF", "images/logout.gif" },
        { "CREATETOKENS_GIF", "images/createtokens.gif" },
        { "MODIFYTOKENS_GIF", "images/modifytokens.gif" },
        { "VERIFYTOKENS_GIF", "images/verifytokens.gif" },
        { "OK", "OK" },
        { "CANCEL", "Cancel" },
        { "PREVIOUSLY_AUTHENTICATED_TITLE", "Already Authenticated" },
        { "PREVIOUSLY_AUTHENTICATED", "You are already authenticated. Log out and log in again?" },
        { "ANOTHER_AUTHENTICATED_TITLE", "Another User Authenticated" },
        { "ANOTHER_AUTHENTICATED", "Another user is authenticated to this tree. Log that user out and log in?" },
        { "CREDENTIAL_INFO_ERROR_TITLE", "Missing Information" },
        { "CREDENTIAL_INFO_ERROR", "Fill in every field." },
        { "LOGIN_FAILED", "The login failed: " },
    };

    /**
     * Null until the first getString call; built once and not changed afterwards.
     */
    private static Hashtable table;

    public static synchronized String getString(String key)
    {
        if (table == null) {
            table = new Hashtable();
            for (int i = 0; i < contents.length; i++) {
                // If a key were listed twice, the later row's text would win, since put replaces.
                table.put(contents[i][0], contents[i][1]);
            }
        }
        Object o = table.get(key);
        // An unknown key comes back as itself, so getString("HELP") gives "HELP" and a mistyped
        // key shows on screen instead of failing.
        return o == null ? key : (String)o;
    }
}
