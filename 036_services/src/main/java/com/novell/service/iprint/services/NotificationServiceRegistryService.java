package com.novell.service.iprint.services;

import com.novell.service.iprint.commons.enums.NotificationLevel;

/**
 * <b>Contract for notification service registry.</b>
 * 
 * <p>
 * <pre>
 * This interface defines the methods which can be used to register
 * notification services with notification service registry.
 * </pre>
 * </p>
 * 
 * 
 * @see NotificationServiceRegistryService
 * @see NotificationService
 * @see NotificationLevel
 * 
 * 
 */
public interface NotificationServiceRegistryService {
	
	/**
	 * Registers the notification service with notification service registry
	 * 
	 * @param asvc
	 *            notification service
	 */
	public void register(NotificationService asvc);
	
	/**
	 * Un-registers the notification service from the notification service registry
	 * 
	 * @param asvc
	 *            notification service
	 */
	public void unregister(NotificationService asvc);

	/**
	 * Notify the notification service registry with notification level
	 * 
	 * @param message
	 *            notification message
	 * @param group
	 *            notification group
	 * @param key
	 *            notification key
	 * @param level
	 *            notification level
	 */
	public void notify(String message, String group, String key,
			NotificationLevel level);

	/**
	 * Notify the notification service registry with notification level
	 * 
	 * @param sObject
	 *            severity objects
	 * @param message
	 *            notification message
	 * @param group
	 *            notification group
	 * @param key
	 *            notification key
	 * @param level
	 *            notification level
	 */
	public void notify(String sObject, String message, String group,
			String key, NotificationLevel level);
}
