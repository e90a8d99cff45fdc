package com.novell.service.iprint.commons.enums;

/**
 * Origin of a user account, which decides where it is managed.
 */
public enum UserType {
    // eDirectory user
    EDIR, 
    // user managed in MySQL
    MYSQL,
    // user managed in OrientDB
    ORIENT,
    // Filr user
    FILR,
    // eDirectory service user
    EDIR_SERVICEUSER
}
