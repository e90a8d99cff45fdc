/*
 * Keeps a set of notification services and fans each notify call out to all of them. notify wraps
 * the user, sender, subject and text in one MailNotification with the given level and passes it to
 * every registered service, but only while the global email service setting is on. Otherwise it
 * just logs the message.
 */
package com.novell.service.iprint.emailjobmanagement.notifications.impl;

import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.enums.NotificationLevel;
import com.novell.service.iprint.components.bean.Notification;
import com.novell.service.iprint.components.bean.email.MailNotification;
import com.novell.service.iprint.services.NotificationService;
import com.novell.service.iprint.services.NotificationServiceRegistryService;
import com.novell.service.iprint.services.exception.NotificationServiceException;

import java.util.HashSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.stereotype.Component;

@Component("notificationServiceRegistry")
public class NotificationServiceRegistryImpl implements
		NotificationServiceRegistryService {

	private static Logger logger = Logger.getLogger(NotificationServiceRegistryImpl.class.getName());
	
	/**
	 * A HashSet, so registering an equal service twice keeps one entry, and iteration order is
	 * unspecified.
	 */
	private HashSet<NotificationService> notificationServiceSet = new HashSet<NotificationService>();

	/**
	 * The log call dereferences the argument first, so a null service throws before anything is
	 * added.
	 */
	public void register(NotificationService notificationService) {
		logger.fine("Registered notificatuion of type: " + notificationService.getNotificationType());
		notificationServiceSet.add(notificationService);
	}

	/**
	 * Removing a service that was never registered leaves the set unchanged.
	 */
	public void unregister(NotificationService notificationService) {
		logger.fine("Unregistered notification type: " + notificationService.getNotificationType());
		notificationServiceSet.remove(notificationService);
	}

	public void notify(String userName, String subject,
			String message, NotificationLevel notificationLevel) {
		// Passes a null sender address through to the full overload.
		notify(userName, null, subject, message, notificationLevel);
	}
	
	@Override
	public void notify(String userName, String fromAddress, String subject,
			String message, NotificationLevel notificationLevel) {
		if (GlobalSettings.isEmailServiceEnabled()) {
			logger.fine(message);
			Notification notification = new MailNotification(userName, fromAddress, subject, message);
			notification.setNotificationLevel(notificationLevel);
			for (NotificationService notificationService : notificationServiceSet) {
				// Catching per service lets the remaining services still be notified after one
				// fails; other exception types propagate and stop the loop.
				try {
					notificationService.notify(notification);
				} catch (NotificationServiceException e) {
					logger.log(Level.WARNING, "Failure to notify.", e);
				}
			}
		} else {
			logger.warning("Cannot notify, email service is disabled : " + message);
		}
	}

}
