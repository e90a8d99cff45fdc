package com.novell.service.security;

import com.novell.java.security.IdentityScope;
import com.novell.java.security.KeyManagementException;

/**
 * A user of the directory: a tree, or a context of a tree with the password to log in with (and a new one to change it to).
 */
public class NdsPasswordIdentity extends NdsIdentity implements PasswordIdentity {
    private Password password;
    private Password newPassword;

    public NdsPasswordIdentity(String name, IdentityScope scope)
        throws KeyManagementException {
        super(name, scope);
    }

    public Password getPassword() {
        return password;
    }

    public void setPassword(Password password) {
        this.password = password;
    }

    public Password getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(Password newPassword) {
        this.newPassword = newPassword;
    }
}
