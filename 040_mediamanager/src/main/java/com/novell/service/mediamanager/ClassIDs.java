package com.novell.service.mediamanager;

/**
 * These are the class numbers given as classid to the find methods and compared against
 * getMMClass().
 */
public interface ClassIDs {
/**
 * The object is an I/O object. 
 */
static final int MM_IO_CLASS = 0;
/** 
 * The object is an application object. 
 */
static final int MM_APPLICATION_CLASS = 1;
/**
 * The object is an object filter.
 */
static final int MM_FILTER_CLASS = 2;
/**
 * The object is an object identifier.
 */
static final int MM_IDENTIFIER_CLASS = 3;
/**
 * The object is a notification. 
 */
static final int MM_NOTIFY_CLASS = 4;
/**
 * The object is an object manager.
 */
static final int MM_OBJECT_MANAGER_CLASS = 5;
/**
 * The object is a reservation.
 */
static final int MM_RESERVATION_CLASS = 6;
/**
 * The object is an attribute.
 */
static final int MM_ATTRIBUTE_CLASS = 7;
/**
 * The object is a message. 
 */
static final int MM_MESSAGE_CLASS = 8;
/**
 * The object is an I/O subsystem.
 */
static final int MM_IO_SUBSYSTEM_CLASS = 9;
}
