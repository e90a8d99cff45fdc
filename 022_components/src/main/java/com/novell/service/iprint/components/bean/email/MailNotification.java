package com.novell.service.iprint.components.bean.email;

import com.novell.service.iprint.commons.enums.NotificationType;
import com.novell.service.iprint.components.bean.Notification;

import java.util.logging.Logger;

/**
 * A EMAIL notification specific implementation.
 */
public class MailNotification extends Notification {

	private static Logger logger = Logger.getLogger (MailNotification.class.getName());

	private String email;
	/**
	 * Stays null when the three-argument constructor is used.
	 */
	private String fromAddress;


	/**
	 * Create a instance of MailNotification for the given email, with the given subject and message
	 * @param email
	 * @param subject
	 * @param message
	 */
	public MailNotification (String email, String subject, String message) {
		super (NotificationType.EMAIL, subject, message);
		// The message strings are built even when FINE is off. At FINE level the recipient,
		// subject and full message body all reach the log.
		logger.fine("email: " + email + ",subject: " + subject);
		logger.fine("message:" + message);
		this.email = email;
	}

	/**
	 * Create a instance of MailNotification for the given email and sender address, with the given subject and message
	 * @param email
	 * @param fromAddress
	 * @param subject
	 * @param message
	 */
	public MailNotification (String email, String fromAddress, String subject, String message) {
		super (NotificationType.EMAIL, subject, message);
		logger.fine("email: " + email + ",subject: " + subject);
		logger.fine("message:" + message);
		logger.fine("fromAddress:" + fromAddress);
		this.email = email;
		this.fromAddress = fromAddress;
	}

	/**
	 * This method returns the EMAIL address of the recipient
	 * @return the EMAIL address
	 */
	public String getEmail () {
		return this.email;
	}


	/**
	 * returns from email address to notification
	 * @return email address from
	 */
	public String getFromAddress () {
		// Returns null for instances built with the three-argument constructor.
		return this.fromAddress;
	}


}
