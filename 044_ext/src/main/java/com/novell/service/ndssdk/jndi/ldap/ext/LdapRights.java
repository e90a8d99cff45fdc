package com.novell.service.ndssdk.jndi.ldap.ext;

/**
* Base class for rights data
*/
public abstract class LdapRights {
    /**
     * Set only by subclass constructors. Zero makes every has* query return false.
     */
    protected int rights;
    /**
     *  Retrieves the rights held by this object.
     *  
     @return The rights as a bit mask
     */
    public int getRights() {
        return rights;
    }
}
