/*
 * Stand-in for the file client's effective rights of a user on a file or folder
 * (the bound user unless setUser names another).
 */
package com.novell.service.file.nw;

public interface EffectiveRights
{
    public void setUser(String name);

    public int getRights();
}
