/*
 * Notification kinds: NONE, EMAIL or POPUP.
 */
package com.novell.service.iprint.commons.enums;

public enum NotificationType {
	NONE,
	EMAIL,
	POPUP;
}
