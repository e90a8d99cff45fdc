/*
 * Stand-in for the file client's effective rights of a user on a file or folder
 * (the bound user unless setUser names another).
 */
package com.novell.service.file.nw;

public interface EffectiveRights
{
    /** The search filter operations (RFC 1960) a value of this type is compared by, on its text. */
    public static final String COMPARE_SYNTAX_STRING = "= ~= >= <= =* *";

    public void setUser(String name);

    public int getRights();
}
