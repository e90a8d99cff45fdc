/*
 * Notification levels: NONE, ACK, INFO and ERROR.
 */
package com.novell.service.iprint.commons.enums;

public enum NotificationLevel {
	
	NONE,
	ACK,
	INFO,
	ERROR;
}
