package com.novell.jcma;

import netscape.ldap.LDAPException;

// if you are speaking tftp to the router ...

interface RouterConfigTFTPPlugin {

    /**
     * Failures are declared as LDAPException, not the IOException used by RouterConfigPlugin.
     */
    public void PutFile(String d) throws LDAPException;
    public String GetFile() throws LDAPException;

}
