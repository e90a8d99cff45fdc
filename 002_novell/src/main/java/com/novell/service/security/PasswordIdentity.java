package com.novell.service.security;

/**
 * An identity that carries a password (and a new password for a change of password).
 */
public interface PasswordIdentity {
    public Password getPassword();

    public void setPassword(Password password);

    public Password getNewPassword();

    public void setNewPassword(Password newPassword);
}
