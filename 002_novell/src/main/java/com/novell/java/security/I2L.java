/*
 * Keeps the texts in a two-column array and copies them into a hashtable on the first lookup, so
 * later lookups are plain hash gets.
 */
package com.novell.java.security;

import java.util.Hashtable;

/**
 * The texts of the authentication framework, looked up by key; a missing key gives the key.
 */
public class I2L
{
    private static final Object[][] contents = {
        { "JFC_IS_REQUIRED", "The login dialogs need Swing and a display." },
        { "INVALID_AUTHENTICATOR_PROTOCOL", "The protocol was not started on this channel." },
        { "SERVICE_AUTH_PLATFORM_UNSUPPORTED", "Service authentication is not supported on this platform." },
        { "SERVICE_AUTH_TOKENS_UNSUPPORTED", "Service identities have no credentials to manage." },
    };

    /**
     * Stays null until the first getString call fills it; the method is synchronized, so the table
     * is built once and never seen half filled.
     */
    private static Hashtable table;

    public static synchronized String getString(String key)
    {
        if (table == null) {
            table = new Hashtable();
            for (int i = 0; i < contents.length; i++) {
                table.put(contents[i][0], contents[i][1]);
            }
        }
        // A null key throws NullPointerException here, because Hashtable does not accept null
        // keys.
        Object o = table.get(key);
        return o == null ? key : (String)o;
    }
}
