/*
 * Wraps a password string; toString prints only the string's hash code, or NULL when unset, while
 * getRaw returns the text itself.
 */
package com.novell.service.security;

public class Password {
    private String password;

    public Password(String password) {
        this.password = password;
    }
    
    public void setPassword(Password password) {
        this.password = password.password;
    }

    public String toString() {
        if (password != null) {
            return Integer.toString(password.hashCode());
        }
        else {
            return "NULL";
        }
    }
    
    public String getRaw() {
        return password;
    }
    
    public void convertToUpperCase() {
        // Throws NullPointerException when the held string is null.
        password = new String(password.toUpperCase());
    }
}
