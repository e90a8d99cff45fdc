package com.novell.service.iprint.services;

import com.novell.service.iprint.commons.enums.NotificationType;
import com.novell.service.iprint.components.bean.Notification;
import com.novell.service.iprint.services.exception.NotificationServiceException;

import java.util.logging.Logger;

/**
 * <b> provides the notification operations</b>
 * 
 * <p>
 * <pre>
 * Description:
 * This class offers an abstract notification functionality for publishing the message.
 * </pre>
 * </p>
 *
 *
 *
 */
public abstract class NotificationService {
	
	 /**
	  * One static logger is shared by every subclass and is named after this base class.
	  */
	 private static Logger logger =Logger.getLogger(NotificationService.class.getName());

	/**
	 * The constructor always replaces this default with its argument, without any check, so null
	 * is stored as given.
	 */
	private NotificationType notificationType = NotificationType.NONE;

	public NotificationService(NotificationType notificationType) {
		logger.fine("notification type: "+notificationType);
		this.notificationType = notificationType;
	}

	public abstract void notify(Notification notification)
			throws NotificationServiceException;

	/**
	 * This class has no setter, so the type stays as passed to the constructor.
	 */
	public NotificationType getNotificationType() {
		return notificationType;
	}
}
