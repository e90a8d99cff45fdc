package com.novell.service.mediamanager;

/**
*
*The NetWare Media Manager Application Object (appobject) identifies which
*type of application is running. The values most commonly used are identified below.
*/

public interface ApplicationTypes {
/** 
 * The application is a generic storage application.
 */
static final int MM_GENERAL_STORAGE_APPLICATION = 1;
/**
 * The application is a file system.
 */
static final int MM_FILE_SYSTEM_APPLICATION = 2;
/**
 * The application is a backup/restore application.
 */
static final int MM_BACKUP_RESTORE_APPLICATION = 3;
/**
 * The application is associated with a human intervention jukebox.
 */
static final int MM_HUMAN_JUKEBOX_APPLICATION = 4;
/**
 * The application is an I/O subsystem application.
 */
static final int MM_IO_SUBSYSTEM_APPLICATION = 5;
}
