/*
 * Sends e-mail notifications from one background thread. notify appends to a locked FIFO queue.
 * The thread started by init takes notifications one at a time, builds a plain-text and HTML
 * message from a template, and sends it through the SMTP transport mapped to the sender address.
 * init opens one transport for each enabled printer mailbox and one for the global mailbox, and
 * keys each by address. After a send failure the thread calls init, which starts a replacement
 * thread, and then returns. refreshContext stops and joins the thread before doing the same.
 */
package com.novell.service.iprint.emailjobmanagement.notifications;

import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.enums.NotificationType;
import com.novell.service.iprint.components.bean.Notification;
import com.novell.service.iprint.components.bean.email.MailNotification;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.email.EmailSettings;
import com.novell.service.iprint.services.NotificationService;
import com.novell.service.iprint.services.data.DataStore;
import com.novell.service.iprint.services.data.DataStoreFactory;

import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.NoSuchProviderException;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.stereotype.Component;

@Component("emailNotificationService")
public class EmailNotificationService extends NotificationService implements Runnable {

	private static Logger logger = Logger.getLogger(EmailNotificationService.class.getName());

	private EmailSettings globalEmailSettings;

	/**
	 * These hold the session and transport from the latest setEmailSession call that had enabled
	 * settings. init configures the global mailbox last, so it takes precedence when enabled.
	 */
	private Session session;
	private Transport transport;

	private DataStore dataStore;

	/**
	 * Keyed by mailbox address, so a second mailbox with the same address replaces the first
	 * entry.
	 */
	private HashMap<String, Transport> emailTransportHashMap = new HashMap<String, Transport>();

	private LinkedList<Notification> notificationList = new LinkedList<Notification>();

	private Thread thread;

	/**
	 * Holds the mail template with header and footer already substituted, leaving only %MESSAGE%
	 * for each send. It stays null if the template files were never read successfully.
	 */
	private String HTMLBodyTemplate;

	/**
	 * setEmailSession clears this on every call, so both init and the retry path re-arm the sender
	 * loop.
	 */
	private volatile boolean terminateFlag = false;

	public EmailNotificationService() {
		super(NotificationType.EMAIL);
	}

	/*
	 * Custom implementation to read the text file as byte array
	 */
	public static String readFileAsString(String filePath) throws IOException {
		// The buffer is sized from the file's length at this moment, and the bytes are decoded as
		// UTF-8. A missing file makes FileInputStream throw, which reaches callers as an
		// IOException.
		byte[] buffer = new byte[(int) new File(filePath).length()];
		BufferedInputStream f = null;
		try {
			f = new BufferedInputStream(new FileInputStream(filePath));
			f.read(buffer);
		} finally {
			if (f != null) {
				try {
					f.close();
				} catch (IOException ignored) {
				}
			}
		}
		return new String(buffer, "UTF8");
	}

	/**
	 * Uses a separate thread, so that sending SMTP messages does not effect printer threads in anyway.
	 */
	public void init() {
		dataStore = DataStoreFactory.getDataStore();

		/*
		 * Get the email sessions for the printer level email addresses
		 */
		List<Printer> printers = dataStore.getEmailPrinters();
		Iterator<Printer> iterator = (printers != null && !printers.isEmpty()) ? printers.iterator() : null;
		if (iterator != null) {
			while (iterator.hasNext()) {
				Printer printer = iterator.next();
				if (printer.getEmailSettings() != null && printer.getEmailSettings().isEnabled()) {
					String printerId = printer.getName();
					logger.info("Initializing email Session for printer: " + printerId);
					setEmailSession(printer.getEmailSettings());
				}
			}
		}

		globalEmailSettings = dataStore.getGlobalEmailSettings();

		/*
		 * Get the email session for the global email address
		 */
		setEmailSession(globalEmailSettings);

		if (thread != null)
			thread = null;
		thread = new Thread(this);
		thread.start();
	}

	public void setEmailSession(EmailSettings emailSettings) {

		// This runs even for disabled settings, so any call clears a pending stop request.
		terminateFlag = false;
		if (emailSettings != null && emailSettings.isEnabled()) {
			Integer outgoingMailServerPort = emailSettings.getOutgoingMailServerPort();
			// A port missing from the mailbox settings falls back to the global setting. If that
			// is also null, connect is called without a port.
			if (outgoingMailServerPort == null) {
				outgoingMailServerPort = GlobalSettings.getOutgoingMailServerPort();
			}

			Properties props = new Properties();
			props.put("mail.smtp.host", emailSettings.getOutgoingMailServer());

			// Enabling TLS
			props.put("mail.smtp.starttls.enable", "true");
			// Restrict TLS versions
			props.put("mail.smtp.ssl.protocols", GlobalSettings.getTlsProtocolsEmailClient());

			if (!GlobalSettings.isVerifyCertificates()) {
				props.put("mail.smtp.ssl.trust", "*"); // Disabling certificate validation
			}

			try {
				// The previous transport is closed before a new one replaces the field, and a
				// failure to close is only logged.
				if (transport != null) {
					logger.info("Closing the transport object.");
					transport.close();
				}
			} catch (MessagingException e1) {
				logger.warning("Exception while closing the transport object: " + e1.getMessage());
			}

			try {
				session = Session.getInstance(props);

				transport = session.getTransport("smtp");
				if (outgoingMailServerPort == null) {
					transport.connect(emailSettings.getOutgoingMailServer(), emailSettings.getUserName(), new String(emailSettings.getPassword(), "UTF8"));
				} else {
					transport.connect(emailSettings.getOutgoingMailServer(), outgoingMailServerPort, emailSettings.getUserName(), new String(emailSettings.getPassword(), "UTF8"));
				}

				logger.info("Notification service started. " + emailSettings.getEmailAddress() + " connected over plain SMTP");
			} catch (NoSuchProviderException e) {
				logger.log(Level.SEVERE, "Failed to initialize for: " + emailSettings.getEmailAddress(), e);
			} catch (MessagingException e) {
				// The first attempt uses STARTTLS. On a MessagingException the same host and port
				// are retried with implicit SSL through an SSL socket factory, with STARTTLS
				// turned off. If that also fails, the error is logged and whatever transport the
				// field holds is still put into the map below.
				logger.info("Failed to connect mail server over plain smtp, retrying on secure smtp connection. " + e.getMessage());
				try {
					props.put("mail.smtp.starttls.enable", "false");
					props.put("mail.smtp.ssl.enable", "true");
					// Restrict TLS versions
					props.put("mail.smtp.ssl.protocols", GlobalSettings.getTlsProtocolsEmailClient());

					props.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
					session = Session.getInstance(props);
					transport = session.getTransport("smtp");
					if (outgoingMailServerPort == null) {
						transport.connect(emailSettings.getOutgoingMailServer(), emailSettings.getUserName(), new String(emailSettings.getPassword(), "UTF8"));
					} else {
						transport.connect(emailSettings.getOutgoingMailServer(), outgoingMailServerPort, emailSettings.getUserName(), new String(emailSettings.getPassword(), "UTF8"));
					}
					logger.info("Notification service started. " + emailSettings.getEmailAddress() + " connected via SMTP over SSL");
				} catch (NoSuchProviderException e1) {
					logger.log(Level.SEVERE, "Failed to initialize for: " + emailSettings.getEmailAddress(), e1);
				} catch (UnsupportedEncodingException e1) {
					logger.log(Level.SEVERE, "Failed to initialize for: " + emailSettings.getEmailAddress(), e1);
				} catch (MessagingException e1) {
					logger.log(Level.SEVERE, "Failed to initialize for: " + emailSettings.getEmailAddress(), e1);
				}
			} catch (UnsupportedEncodingException e) {
				logger.log(Level.SEVERE, "Failed to initialize for: " + emailSettings.getEmailAddress(), e);
			}

			/*
			 * Load the header, body and footer text. These files need to be edited according to the organization being
			 * deployed
			 */
			try {
				// Templates are re-read from the HTML resource directory on every call, so edits
				// take effect at the next init. A read failure is logged and leaves the previous
				// template in place.
				String NOTIFICATION_AREA = GlobalSettings.getHtmlResourceDir();
				String HeaderFile = NOTIFICATION_AREA + "Header.html";
				String FooterFile = NOTIFICATION_AREA + "Footer.html";
				String MailTemplateFile = NOTIFICATION_AREA + "MailTemplate.html";

				String CustomHeader = readFileAsString(HeaderFile);
				String CustomFooter = readFileAsString(FooterFile);
				String CustomTemplate = readFileAsString(MailTemplateFile);

				String tempHTMLBody = CustomTemplate.replace("%HEADER%", CustomHeader);
				HTMLBodyTemplate = tempHTMLBody.replace("%FOOTER%", CustomFooter);

			} catch (IOException e) {
				logger.log(Level.SEVERE, "Exception occurred while reading templates: ", e);
			}
		}
		if (emailSettings != null && emailSettings.isEnabled()) {
			// The entry is written even when both connection attempts failed. processNotifications
			// reconnects the transport before sending.
			this.emailTransportHashMap.put(emailSettings.getEmailAddress(), transport);
		}
	}

	/**
	 * Put the notification into the queue
	 */
	@Override
	public void notify(Notification notification) {
		logger.fine(notification.getMessage());
		// Shares this lock with the sender loop, so notifications leave in the order they were
		// queued.
		synchronized (notificationList) {
			notificationList.addLast(notification);
		}
	}

	/**
	 * Notification sender thread
	 */
	private void processNotifications() {
		Notification notification = null;
		while (!terminateFlag) {
			// Get next notification object and then delete from the list
			notification = null;
			synchronized (notificationList) {
				try {
					// getFirst throws on an empty list, which is treated as no work. The head is
					// removed inside the same lock, so two threads cannot take the same
					// notification.
					notification = notificationList.getFirst();
				} catch (NoSuchElementException e) {
				}
				if (notification != null) {
					notificationList.removeFirst();
				}
			}
			String fromAddress = "";
			// Send email
			if (notification != null) {
				// Only notifications of this service's type are cast to MailNotification; the
				// others are logged and dropped.
				if (notification.getNotificationType() == this.getNotificationType()) {
					MailNotification mailNotification = (MailNotification) notification;
					try {
						String body = mailNotification.getMessage();
						String toAddress = mailNotification.getEmail();
						// The notification's own sender is used only when it has one and
						// global-address mode is off. Otherwise the global mailbox address is
						// used, and that address also selects the transport below.
						if (mailNotification.getFromAddress() != null && (!GlobalSettings.isUseGlobalAddressForNotifications())) {
							fromAddress = mailNotification.getFromAddress();
						} else {
							fromAddress = globalEmailSettings.getEmailAddress();
						}

						// Message will be represented using MimeBodyParts
						MimeMultipart content = new MimeMultipart("alternative");
						MimeBodyPart text = new MimeBodyPart();
						MimeBodyPart html = new MimeBodyPart();

						// Now prepare our messages
						MimeMessage message = new MimeMessage(session); // email message
						message.setFrom(new InternetAddress(fromAddress)); // setting header fields

						message.addRecipient(Message.RecipientType.TO, new InternetAddress(toAddress));
						message.setSubject(mailNotification.getSubject());

						/*
						 * Adding line breaks to the body
						 */
						String FormattedBody = body.replaceAll("\n", "<br/>");
						// In the HTML part, newlines become <br/>, so "Job done\nPages: 3" becomes
						// "Job done<br/>Pages: 3" inside the template. The plain-text part set
						// below strips tags, so "<b>Done</b>" becomes "Done". A null template
						// throws here and lands in the generic catch.
						String HTMLBody = HTMLBodyTemplate.replace("%MESSAGE%", FormattedBody);

						/*
						 * Add content to the Mime Body parts
						 */
						text.setText(body.replaceAll("<[^>]*>", ""), "utf-8");
						html.setContent(HTMLBody, "text/html; charset=utf-8");

						/*
						 * Add the Mime Body parts to the message content
						 */
						content.addBodyPart(text);
						content.addBodyPart(html);

						/*
						 * Add the Mime Body parts to the message
						 */
						message.setContent(content);

						logger.fine("Check if still connected: " + transport.isConnected());
						// The transport registered for the sender address is preferred. An address
						// with no entry reuses the current transport field. A dropped connection
						// is reopened with connect().
						if (emailTransportHashMap.get(fromAddress) != null) {
							transport = emailTransportHashMap.get(fromAddress);
						}
						if (!transport.isConnected()) {
							transport.connect();
						}
						logger.info("Check if connected: " + transport.isConnected());
						transport.sendMessage(message, message.getAllRecipients());
					} catch (MessagingException ex) {
						logger.log(Level.WARNING, "Exception occurred while sending mail: ", ex);
						logger.warning("Reinitializing the notification service.");
						// init opens fresh transports and starts a new sender thread, and this
						// thread then returns. The notification that failed is not queued again.
						init();
						// The newly started thread takes over processing
						return;
					} catch (Exception ex) {
						logger.log(Level.WARNING, "Exception occurred while sending mail (2): ", ex);
					}
				} else {
					logger.warning("Unsupported exception");
				}
			} else {
				// Sleep for 1 second
				try {
					// With an empty queue the thread polls once a second.
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
				}
			}
		}
		// On exit, the transport currently held in the field is closed if it is still connected.
		if ((transport != null) && (transport.isConnected())) {
			try {
				transport.close();
			} catch (MessagingException e) {
				logger.warning("Exception while closing the Mail Transport: " + e.getMessage());
			}
		}
	}

	@Override
	public void run() {
		processNotifications();
	}

	public void terminate() {
		logger.info("Email Notification service terminate method is called." + Thread.currentThread().getId());
		terminateFlag = true;
	}

	/**
	 * Waits for the sender thread to exit before init starts a new one. The join is skipped when
	 * this is called from that thread itself, because a thread cannot wait for itself to finish.
	 */
	public void refreshContext() {
		terminate();
		Thread oldThread = thread;
		if (oldThread != null && oldThread != Thread.currentThread()) {
			try {
				oldThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		init();
		terminateFlag = false;
	}
}
