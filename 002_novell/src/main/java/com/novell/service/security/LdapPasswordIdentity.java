/*
 * Adds a current and a new Password to the LDAP connection settings. The copying constructor takes
 * both passwords only when the source is itself a PasswordIdentity, so copying a plain
 * LdapIdentity leaves them null.
 */
package com.novell.service.security;

import com.novell.java.security.KeyManagementException;

public class LdapPasswordIdentity extends LdapIdentity implements PasswordIdentity {
    private Password password;
    private Password newPassword;

    public LdapPasswordIdentity(String name, String host, int port, int version, String mechanism,
            String socketFactory, Object trace) {
        super(name, host, port, version, mechanism, socketFactory, trace);
    }

    public LdapPasswordIdentity(LdapIdentity identity)
	throws KeyManagementException {
        super(identity);
        // When the source is an LdapPasswordIdentity, both objects end up holding the same
        // Password instances. A setPassword or convertToUpperCase call on one then shows in the
        // other.
        if (identity instanceof PasswordIdentity) {
            setPassword(((PasswordIdentity) identity).getPassword());
            setNewPassword(((PasswordIdentity) identity).getNewPassword());
        }
    }

    public void setPassword(Password password) {
        this.password = password;
    }

    public Password getPassword() {
        return password;
    }

    public void setNewPassword(Password newPassword) {
        this.newPassword = newPassword;
    }

    public Password getNewPassword() {
        return newPassword;
    }
}
