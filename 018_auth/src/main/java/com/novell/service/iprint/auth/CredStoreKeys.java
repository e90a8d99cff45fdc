/*
 * Names six credential-store entries (the edir admin, service user and MySQL usernames and
 * passwords), each holding the property key that getKey returns.
 */
package com.novell.service.iprint.auth;

public enum CredStoreKeys
{

    EDIR_ADMIN_USERNAME ("edir.username"),
    EDIR_ADMIN_PASSWORD ("edir.password"),
    EDIR_SERVICEUSER ("serviceuser.username"),
    EDIR_SERVICEUSER_PASSWORD ("serviceuser.password"),
    MYSQL_USERNAME ("mysql.username"),
    MYSQL_PASSWORD ("mysql.password");

    private String attribute;

    CredStoreKeys (String attr)
    {
        this.attribute = attr;
    }

    public String getKey ()
    {

        return this.attribute;
    }

}
