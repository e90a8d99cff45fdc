package com.novell.service.ndssdk.jndi.ldap.ext;

/**
* Constants of the directory shared by the rights classes
*/
public interface LDAPDSConstants {
}
