/*
 * Supplies a Jakarta Mail Authenticator with the user name and password read once, in the
 * constructor, from an e-mail settings object. The password bytes are decoded as UTF-8, and if
 * decoding throws, the password is set to an empty string. Each call to getPasswordAuthentication
 * returns a new PasswordAuthentication built from the stored pair.
 */
package com.novell.service.iprint.emailjobmanagement.notifications;

import com.novell.service.iprint.components.model.email.EmailSettings;

import jakarta.mail.Authenticator;
import jakarta.mail.PasswordAuthentication;

import java.io.UnsupportedEncodingException;
import java.util.logging.Logger;

public class SimpleAuthenticator extends Authenticator {

	private static Logger logger = Logger.getLogger(SimpleAuthenticator.class.getName());

	String userName;
	String password;

	public SimpleAuthenticator(EmailSettings emailSettings) {
		logger.fine("UserName" + emailSettings.getUserName());
		userName = emailSettings.getUserName();
		try {
			password = new String(emailSettings.getPassword(), "UTF8");
		} catch (UnsupportedEncodingException e) {
			logger.severe("Unsupported Encoding exception thrown while encoding password");
			password = "";
		}
	}

	public PasswordAuthentication getPassPasswordAuthentication() {

		return new PasswordAuthentication(userName, password);

	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return getPassPasswordAuthentication();
	}

}
