/*
 * A notification with a type, a subject and a message, all set once by the constructor. Only the
 * level can change later, and it starts null until setNotificationLevel gives it a value.
 */
package com.novell.service.iprint.components.bean;

import com.novell.service.iprint.commons.enums.NotificationLevel;
import com.novell.service.iprint.commons.enums.NotificationType;

/**
 * A notification to deliver: its type selects the notification service that sends it.
 */
public class Notification {

	private NotificationType notificationType;
	private NotificationLevel notificationLevel;
	private String subject;
	private String message;

	/**
	 * Leaves notificationLevel null. Callers that need a level must call setNotificationLevel
	 * after construction.
	 */
	public Notification (NotificationType notificationType, String subject, String message) {
		this.notificationType = notificationType;
		this.subject = subject;
		this.message = message;
	}

	public NotificationType getNotificationType () {
		return notificationType;
	}

	public NotificationLevel getNotificationLevel () {
		return notificationLevel;
	}

	public void setNotificationLevel (NotificationLevel notificationLevel) {
		this.notificationLevel = notificationLevel;
	}

	public String getSubject () {
		return subject;
	}

	public String getMessage () {
		return message;
	}
}
