/*
 * Polls one mailbox over POP or IMAP and turns each message not already flagged deleted into a
 * print-job command: the subject line picks an action and its options, and the body and
 * attachments become spool files. init opens the mail store. receive walks the folder and, for
 * each message, calls process. process uses processAction to parse the subject into an
 * ActionEvent, fills a new job's data through processContent and processPart, then hands the event
 * to the ActionEventHandler bean. Threads share the receiver through acquireReceiver and
 * releaseReceiver, which hold it for one thread and enforce the polling interval.
 * InvalidDataException text is mailed back to a known sender, and every visited message is flagged
 * deleted.
 */
package com.novell.service.iprint.emailjobmanagement.actions;

import com.novell.service.iprint.auth.LDAPServiceUtils;
import com.novell.service.iprint.commons.application.AppCredential;
import com.novell.service.iprint.commons.application.ApplicationContextProvider;
import com.novell.service.iprint.commons.enums.AccessProtocol;
import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.enums.MediaType;
import com.novell.service.iprint.commons.enums.NotificationLevel;
import com.novell.service.iprint.commons.enums.iPrintMobileMessages;
import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.commons.exceptions.InvalidDataException;
import com.novell.service.iprint.commons.exceptions.NoConfigurationException;
import com.novell.service.iprint.commons.utils.Utils;
import com.novell.service.iprint.components.bean.email.Job;
import com.novell.service.iprint.components.bean.email.JobState;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.email.EmailSettings;
import com.novell.service.iprint.components.model.email.PrintingOptions;
import com.novell.service.iprint.components.model.email.User;
import com.novell.service.iprint.emailjobmanagement.ActionCode;
import com.novell.service.iprint.emailjobmanagement.ActionEvent;
import com.novell.service.iprint.emailjobmanagement.ActionEventHandler;
import com.novell.service.iprint.emailjobmanagement.JobManager;
import com.novell.service.iprint.emailjobmanagement.PrintActionEvent;
import com.novell.service.iprint.services.ActionReceiverService;
import com.novell.service.iprint.services.CredentialStoreService;
import com.novell.service.iprint.services.NotificationServiceRegistryService;
import com.novell.service.iprint.services.data.DataStore;
import com.novell.service.iprint.services.data.DataStoreFactory;
import com.novell.service.iprint.services.exception.ActionReceiverException;
import com.novell.service.iprint.services.exception.ActionReceiverInitException;

import jakarta.mail.Address;
import jakarta.mail.AuthenticationFailedException;
import jakarta.mail.Flags;
import jakarta.mail.Folder;
import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Multipart;
import jakarta.mail.NoSuchProviderException;
import jakarta.mail.Part;
import jakarta.mail.Session;
import jakarta.mail.Store;
import jakarta.mail.internet.ContentType;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeUtility;
import jakarta.mail.internet.ParseException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EmailActionReceiver implements ActionReceiverService {

	/**
	 * Command words are matched case-insensitively against the first word of the subject, or
	 * against the quoted text when the subject starts with a quote.
	 */
	public static final String PRINT_COMMAND = "print";
	public static final String HOLD_COMMAND = "hold";
	public static final String RESUME_COMMAND = "resume";
	public static final String CANCEL_COMMAND = "cancel";
	public static final String STATUS_COMMAND = "status";
	public static final String MOVE_COMMAND = "move";
	public static final String CONVERT_PDF_COMMAND = "convert2pdf";
	public static final String HELP_COMMAND = "help";
	public static final String LIST_COMMAND = "list";
	public static final String DEFAULT_COMMAND = "default";
	public static final String END_OF_COMMAND_CHAR = "#";
	/**
	 * Option keys are written as key=value tokens after the command and are read by
	 * setupPrintingOptions. The plural keys printers and jobs are bare arguments of the list
	 * command.
	 */
	private static final String PRINTER_OPTION = "printer";
	private static final String PRINTERS_OPTION = "printers";
	private static final String JOBS_OPTION = "jobs";
	private static final String DUPLEX_OPTION = "duplex";
	private static final String COLOR_OPTION = "color";
	private static final String COLOUR_OPTION = "colour";
	private static final String COPIES_OPTION = "copies";
	private static final String PAGES_OPTION = "pages";
	private static final String LANDSCAPE_OPTION = "landscape";
	private static final String PORTRAIT_OPTION = "portrait";
	private static final String MEDIA_OPTION = "media";
	private static final String MAIL_BODY_OPTION = "mailbody";
	private static final String CONTENT_TYPE_TEXT = "text/plain";
	private static final String CONTENT_TYPE_HTML = "text/html";
	/**
	 * The wildcard subtype lets Part.isMimeType match every multipart subtype, including
	 * alternative, mixed and related.
	 */
	private static final String CONTENT_TYPE_MULTIPART = "multipart/*";
	private static final String CONTENT_TYPE_NESTED = "message/rfc822";
	private static final String CHARSET_STRING = "charset";
	/**
	 * processHtmlMailBody rewrites every occurrence of this prefix in a saved HTML body into a
	 * file URL. The URL points at the inline images that getContentIdPartFileName stores under
	 * sub-id 0.
	 */
	private static final String CONTENTID_HEADER = "cid:";
	private static final String MULTIPART_ALTERNATIVE = "alternative";
	private static final String CONTENT_TYPE_APPLICATION_OCTET = "application/octet-stream";
	/**
	 * Prefixed to the spool name of a part whose format fails isValidDocFormat. The part is not
	 * saved, but the prefixed name is still recorded in the job data.
	 */
	private static final String INVALID_JOB_TYPE = "INVALID:";

	private static Logger logger = Logger.getLogger(EmailActionReceiver.class.getName());

	/**
	 * When set, the receiver serves one printer. New jobs default to it, a printer= option is
	 * validated but not applied, and with the print-all setting any unknown subject is printed to
	 * it.
	 */
	String associatedPrinterId;

	// Boolean to determine if the receiver should be terminated (if it is in the
	// service loop)
	private volatile boolean terminateFlag = false;

	// Boolean to determine if the receiver should be initialized first.
	private boolean initRequired = true;

	/**
	 * session and store are created by init. folder is opened afresh on each receive. dataStore is
	 * set by init(true) and reassigned in processAction and setupPrintingOptions before use.
	 */
	private EmailSettings emailSettings;
	private Session session;
	private Store store;
	private Folder folder;
	private DataStore dataStore;
	private ApplicationContextProvider appContext;

	// Variable for supporting ldap user's lookup
	private LDAPServiceUtils ldapServiceUtil;
	private CredentialStoreService credentialStoreService;

	/**
	 * Cleared only by disable, after which acquireReceiver always returns false.
	 */
	private boolean receiverEnabled = true;
	/**
	 * receiverBusy, acquiredThreadId and lastEmailCheckTime form the polling lock used by
	 * acquireReceiver and releaseReceiver.
	 */
	private boolean receiverBusy = false;
	private Long acquiredThreadId = 0L;
	private Long lastEmailCheckTime = 0L;

	/**
	 *
	 * Constructor
	 *
	 * @throws ActionReceiverInitException
	 */
	public EmailActionReceiver(EmailSettings emailSettings) throws ActionReceiverInitException {
		// Connects nothing here: initRequired starts true, so the first receive call runs init()
		// and loads the data store. The log line shows server names and the user name, but not the
		// password.
		logger.fine("Email address:" + emailSettings.getEmailAddress() + ",incoming: "
				+ emailSettings.getIncomingMailServer() + ",outgoing: " + emailSettings.getOutgoingMailServer()
				+ ",UserName: " + emailSettings.getUserName());
		this.emailSettings = emailSettings;
		appContext = new ApplicationContextProvider();
	}

	/**
	 *
	 * Constructor
	 *
	 * @throws ActionReceiverInitException
	 */
	public EmailActionReceiver(EmailSettings emailSettings, boolean initDataStore) throws ActionReceiverInitException {
		// Connects at once. With initDataStore false, init only proves that the credentials work,
		// then closes the store and leaves dataStore unset.
		logger.fine("Email address:" + emailSettings.getEmailAddress() + ",incoming: "
				+ emailSettings.getIncomingMailServer() + ",outgoing: " + emailSettings.getOutgoingMailServer()
				+ ",UserName: " + emailSettings.getUserName());
		this.emailSettings = emailSettings;
		appContext = new ApplicationContextProvider();
		init(initDataStore);
	}

	/**
	 * With initialize false this behaves like the single-argument constructor. The connection is
	 * deferred to the first receive.
	 */
	public EmailActionReceiver(EmailSettings emailSettings, boolean initDataStore, boolean initialize)
			throws ActionReceiverInitException {
		logger.fine("Email address:" + emailSettings.getEmailAddress() + ",incoming: "
				+ emailSettings.getIncomingMailServer() + ",outgoing: " + emailSettings.getOutgoingMailServer()
				+ ",UserName: " + emailSettings.getUserName());
		this.emailSettings = emailSettings;
		appContext = new ApplicationContextProvider();
		if (initialize) {
			init(initDataStore);
		}
	}

	/**
	 * Constructor
	 *
	 * @throws ActionReceiverInitException
	 */
	public EmailActionReceiver(String printerId, EmailSettings emailSettings) throws ActionReceiverInitException {
		logger.fine("Email address:" + emailSettings.getEmailAddress() + ",incoming: "
				+ emailSettings.getIncomingMailServer() + ",outgoing: " + emailSettings.getOutgoingMailServer()
				+ ",UserName: " + emailSettings.getUserName() + ",Printer: " + printerId);
		this.emailSettings = emailSettings;
		// The printer id must be stored before init so that later processing sees a
		// printer-specific receiver. init() here also loads the data store.
		associatedPrinterId = printerId;
		appContext = new ApplicationContextProvider();
		init();
	}

	private boolean isReceiverEnabled() {
		return receiverEnabled;
	}

	/**
	 * terminate stops a running receive loop and closes the store. Clearing the enabled flag
	 * afterwards makes later acquireReceiver calls fail.
	 */
	public void disable() {
		terminate();
		receiverEnabled = false;
	}

	/**
	 * The check outside the lock skips synchronizing when the receiver is busy or disabled. The
	 * check is repeated inside the lock so that two racing threads cannot both win. Acquisition
	 * also needs the polling interval to have passed since the last release. For example, with an
	 * interval of 60000 ms and a last check at time 1,000,000, the receiver can be acquired only
	 * once the clock exceeds 1,060,000.
	 */
	public boolean acquireReceiver() {
		boolean acquired = false;
		if (!receiverBusy && isReceiverEnabled()) {
			long pollingInterval = GlobalSettings.getEmailPollingInterval();
			synchronized (this) {
				if (!receiverBusy) {
					long currentTime = System.currentTimeMillis();
					if (currentTime > lastEmailCheckTime + pollingInterval) {
						receiverBusy = true;
						// The owner thread id is recorded so that only the thread that acquired
						// the receiver can release it.
						acquiredThreadId = Thread.currentThread().getId();
						acquired = true;
					}
				}
			}
		}
		return acquired;
	}

	/**
	 * A call from a thread other than the owner, or when not busy, does nothing. Because the time
	 * is stamped at release, the next interval counts from the end of the previous poll, not from
	 * its start.
	 */
	public void releaseReceiver() {
		if (receiverBusy && Thread.currentThread().getId() == acquiredThreadId) {
			lastEmailCheckTime = System.currentTimeMillis();
			acquiredThreadId = 0L;
			receiverBusy = false;
		}
	}

	/**
	 * Reads the help file as UTF-8, one line at a time, and ends each line with LINE_SEPARATOR. A
	 * missing file gives an empty builder. A read error is logged and keeps whatever lines were
	 * read before it.
	 */
	private static StringBuilder displayHelp() {

		File helpFile = new File(GlobalSettings.getHelpFile());
		StringBuilder strBuilder = new StringBuilder();

		BufferedReader reader = null;
		if (helpFile.exists()) {
			try {
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(helpFile), "UTF8"));
				String line = null;
				while ((line = reader.readLine()) != null) {
					strBuilder.append(line + GlobalSettings.LINE_SEPARATOR);
				}
			} catch (Exception e) {
				logger.log(Level.WARNING, "Error reading help file", e);
			} finally {
				Utils.closeIOStream(reader);
			}
		}
		return strBuilder;
	}

	public void init() throws ActionReceiverInitException {
		init(true);
	}

	/**
	 * Fetches the LDAP and credential beans, then connects the store. The secure protocol (pop3s
	 * or imaps) is tried first. Any MessagingException except an authentication failure leads to
	 * one retry with the plain protocol and STARTTLS enabled. An authentication failure, or a
	 * failure of the retry, becomes ActionReceiverInitException.
	 */
	public void init(boolean initDatastore) throws ActionReceiverInitException {

		logger.info("Initializing email receiver for email: " + emailSettings.getEmailAddress());

		ldapServiceUtil = appContext.getApplicationContext().getBean("ldapServiceUtil",
				LDAPServiceUtils.class);
		credentialStoreService = appContext.getApplicationContext()
				.getBean("credentialStoreService", CredentialStoreService.class);

		// The account's own port wins over the global default. If both are null, connect is called
		// without a port, so the protocol's default port applies.
		Integer incomingMailServerPort = emailSettings.getIncomingMailServerPort();
		if (incomingMailServerPort == null) {
			incomingMailServerPort = GlobalSettings.getIncomingMailServerPort();
		}

		if (emailSettings.getEmailAccessMethod() == AccessProtocol.POP) {
			try {

				// set the props
				// turn off the certificate check/verification
				Properties props = new Properties();
				// With certificate verification switched off, the server host-name check is
				// disabled and every host is trusted for SSL.
				if (!GlobalSettings.isVerifyCertificates()) {
					props.put("mail.pop3s.ssl.checkserveridentity", "false");
					props.put("mail.pop3s.ssl.trust", "*");
				}
				// The allowed TLS protocol versions come from global settings and are passed to
				// Jakarta Mail unchanged.
				props.put("mail.pop3s.ssl.protocols", GlobalSettings.getTlsProtocolsEmailClient());

				session = Session.getInstance(props);
				store = session.getStore("pop3s");

				if (incomingMailServerPort == null) {
					// The stored password bytes are decoded as UTF-8 on every connect.
					// UnsupportedEncodingException is declared by the String constructor and has
					// its own catch below.
					store.connect(emailSettings.getIncomingMailServer(), emailSettings.getUserName(),
							new String(emailSettings.getPassword(), "UTF8"));
				} else {
					store.connect(emailSettings.getIncomingMailServer(), incomingMailServerPort,
							emailSettings.getUserName(), new String(emailSettings.getPassword(), "UTF8"));
				}
				logger.info(emailSettings.getEmailAddress() + "is successfully connected via POP over SSL");
			} catch (NoSuchProviderException e) {
				logger.log(Level.SEVERE, "Failed to initialize email receiver", e);
				throw new ActionReceiverInitException("Failed to initialize email receiver ("
						+ emailSettings.getEmailAddress() + "): " + e.getMessage(), e);
			} catch (UnsupportedEncodingException e) {
				logger.log(Level.SEVERE, "Failed to connect to email server", e);
				throw new ActionReceiverInitException("Failed to connect to mail server for "
						+ emailSettings.getEmailAddress() + ".", e);
			} catch (MessagingException e) {
				// AuthenticationFailedException is a subclass of MessagingException, so it must be
				// singled out inside this catch. It is rethrown at once instead of falling back to
				// plain POP.
				if (e instanceof AuthenticationFailedException) {
					throw new ActionReceiverInitException("Failed to connect to mail server for "
							+ emailSettings.getEmailAddress() + ".", e);
				} else {
					logger.info("Failed to connect to email server for " + emailSettings.getEmailAddress()
							+ " using Secure POP. Retrying Non-Secure POP connection." + e.getMessage());
					try {
						// set the props
						// turn off the certificate check/verification
						Properties props = new Properties();
						if (!GlobalSettings.isVerifyCertificates()) {
							props.put("mail.pop3.ssl.checkserveridentity", "false");
							props.put("mail.pop3.ssl.trust", "*");
						}
						// STARTTLS is enabled on the plain pop3 store, so the fallback connection
						// can still upgrade to TLS if the server offers it.
						props.setProperty("mail.pop3.starttls.enable", "true");
						props.put("mail.pop3.ssl.protocols", GlobalSettings.getTlsProtocolsEmailClient());

						session = Session.getInstance(props);
						store = session.getStore("pop3");
						if (incomingMailServerPort == null) {
							store.connect(emailSettings.getIncomingMailServer(), emailSettings.getUserName(),
									new String(emailSettings.getPassword(), "UTF8"));
						} else {
							store.connect(emailSettings.getIncomingMailServer(), incomingMailServerPort,
									emailSettings.getUserName(), new String(emailSettings.getPassword(), "UTF8"));
						}
						logger.info(
								emailSettings.getEmailAddress() + "is successfully connected via Plain POP connection");
					} catch (NoSuchProviderException ex) {
						logger.log(Level.SEVERE, "Failed to initialize email receiver", ex);
						throw new ActionReceiverInitException("Failed to initialize email receiver ("
								+ emailSettings.getEmailAddress() + "): " + ex.getMessage(), ex);
					} catch (UnsupportedEncodingException ex) {
						logger.log(Level.SEVERE, "Failed to connect to email server", ex);
						throw new ActionReceiverInitException("Failed to connect to mail server for "
								+ emailSettings.getEmailAddress() + ".", ex);
					} catch (MessagingException ex) {
						logger.log(Level.SEVERE, "Failed to connect to email server", ex);
						throw new ActionReceiverInitException("Failed to connect to mail server for "
								+ emailSettings.getEmailAddress() + ".", ex);
					}
				}
			}
		} else if (emailSettings.getEmailAccessMethod() == AccessProtocol.IMAP) {
			try {
				// set the props
				// turn off the certificate check/verification
				Properties props = new Properties();
				if (!GlobalSettings.isVerifyCertificates()) {
					props.put("mail.imaps.ssl.checkserveridentity", "false");
					props.put("mail.imaps.ssl.trust", "*");
					// When certificates are not verified, the IMAP AUTH PLAIN mechanism is also
					// turned off, so login uses another mechanism the server offers.
					props.put("mail.imaps.auth.plain.disable", "true");
				}
				props.put("mail.imaps.starttls.enable", "true");
				props.put("mail.imaps.ssl.protocols", GlobalSettings.getTlsProtocolsEmailClient());

				session = Session.getInstance(props);
				store = session.getStore("imaps");
				if (incomingMailServerPort == null) {
					store.connect(emailSettings.getIncomingMailServer(), emailSettings.getUserName(),
							new String(emailSettings.getPassword(), "UTF8"));
				} else {
					store.connect(emailSettings.getIncomingMailServer(), incomingMailServerPort,
							emailSettings.getUserName(), new String(emailSettings.getPassword(), "UTF8"));
				}
				logger.info(emailSettings.getEmailAddress() + "is successfully connected via IMAP over SSL");
			} catch (NoSuchProviderException e) {
				logger.log(Level.SEVERE, "Failed to initialize email receiver ", e);
				throw new ActionReceiverInitException("Failed to initialize email receiver ("
						+ emailSettings.getEmailAddress() + "): " + e.getMessage(), e);
			} catch (UnsupportedEncodingException e) {
				logger.log(Level.SEVERE, "Failed to connect to email server ", e);
				throw new ActionReceiverInitException("Failed to connect to mail server for "
						+ emailSettings.getEmailAddress() + ".", e);
			} catch (MessagingException e) {
				// As in the POP branch, a wrong password ends init at once. Other failures retry
				// with the plain imap protocol below.
				if (e instanceof AuthenticationFailedException) {
					throw new ActionReceiverInitException("Failed to connect to mail server for "
							+ emailSettings.getEmailAddress() + ".", e);
				} else {
					logger.info("Failed to connect to email server for " + emailSettings.getEmailAddress()
							+ " using Secure IMAP. Retrying Non-Secure IMAP connection." + e.getMessage());
					try {
						// set the props
						// turn off the certificate check/verification
						Properties props = new Properties();
						if (!GlobalSettings.isVerifyCertificates()) {
							props.put("mail.imap.ssl.checkserveridentity", "false");
							props.put("mail.imap.ssl.trust", "*");
							props.put("mail.imap.auth.plain.disable", "true");
						}
						props.put("mail.imap.starttls.enable", "true");
						props.put("mail.imap.ssl.protocols", GlobalSettings.getTlsProtocolsEmailClient());

						session = Session.getInstance(props);
						store = session.getStore("imap");
						if (incomingMailServerPort == null) {
							store.connect(emailSettings.getIncomingMailServer(), emailSettings.getUserName(),
									new String(emailSettings.getPassword(), "UTF8"));
						} else {
							store.connect(emailSettings.getIncomingMailServer(), incomingMailServerPort,
									emailSettings.getUserName(), new String(emailSettings.getPassword(), "UTF8"));
						}
						logger.info(emailSettings.getEmailAddress() + "is successfully connected via Plain IMAP connection");
					} catch (NoSuchProviderException ex) {
						logger.log(Level.SEVERE, "Failed to initialize email receiver", ex);
						throw new ActionReceiverInitException("Failed to initialize email receiver ("
								+ emailSettings.getEmailAddress() + "): " + ex.getMessage(), ex);
					} catch (UnsupportedEncodingException ex) {
						logger.log(Level.SEVERE, "Failed to connect to email server ", ex);
						throw new ActionReceiverInitException("Failed to connect to mail server for "
								+ emailSettings.getEmailAddress() + ".", ex);
					} catch (MessagingException ex) {
						logger.log(Level.SEVERE, "Failed to connect to email server ", ex);
						throw new ActionReceiverInitException("Failed to connect to mail server for "
								+ emailSettings.getEmailAddress() + ".", ex);
					}
				}
			}
		} else {
			// Any access method other than POP or IMAP is a configuration error and nothing is
			// connected.
			logger.severe("Invalid email config for" + emailSettings.getEmailAddress());
			throw new ActionReceiverInitException("Invalid email configuration for " + emailSettings.getEmailAddress()
					+ ".");
		}

		// With initDatastore true the data store is loaded and the store stays connected for
		// receive. Otherwise the store is closed again. Either way initRequired is cleared
		// afterwards.
		if (initDatastore) {
			dataStore = DataStoreFactory.getDataStore();
		} else if (store != null && store.isConnected()) {
			try {
				store.close();
			} catch (MessagingException e) {
				throw new ActionReceiverInitException("Failed to close the open connection to "
						+ emailSettings.getEmailAddress() + ".");
			}
		}
		this.initRequired = false;
	}

	/**
	 * @param email
	 * @param strBuilder
	 * @param jobName
	 * @param cmdStr
	 * @return
	 */
	private int getJobList(String email, StringBuilder strBuilder, String jobName, String cmdStr) {
		int count = 0;
		Job jobIter;
		List<Job> jobList = dataStore.getJobListByUserId(email);
		if (!cmdStr.equalsIgnoreCase(EmailActionReceiver.LIST_COMMAND))
			strBuilder.append(iPrintMobileMessages.getMessage("Notify.MultipleJobs", new String[] { cmdStr })
					+ GlobalSettings.LINE_SEPARATOR + GlobalSettings.LINE_SEPARATOR);

		if (jobList != null && !jobList.isEmpty()) {
			strBuilder.append(iPrintMobileMessages.getMessage("JobList") + GlobalSettings.LINE_SEPARATOR
					+ GlobalSettings.LINE_SEPARATOR + GlobalSettings.LINE_SEPARATOR);
			for (Iterator<Job> iterator = jobList.iterator(); iterator.hasNext();) {
				jobIter = iterator.next();
				if (jobName == null || (jobName != null && jobIter.getName().equals(jobName))) {
					count++;
					strBuilder.append(iPrintMobileMessages.getMessage("JobID") + " : " + jobIter.getId()
							+ GlobalSettings.LINE_SEPARATOR + iPrintMobileMessages.getMessage("JobName") + " : "
							+ jobIter.getName() + GlobalSettings.LINE_SEPARATOR
							+ iPrintMobileMessages.getMessage("DocumentStatus") + " : "
							+ JobState.getJobStateDescription(jobIter.getState()) + GlobalSettings.LINE_SEPARATOR
							+ iPrintMobileMessages.getMessage("Printer") + " : " + jobIter.getPrinterId()
							+ GlobalSettings.LINE_SEPARATOR + GlobalSettings.LINE_SEPARATOR);
				}
			}
		} else {
			strBuilder.append(iPrintMobileMessages.getMessage("NoJobs"));
		}
		return count;
	}

	/**
	 * @param fullCommand
	 * @param jobName
	 * @param email
	 * @throws InvalidDataException
	 */
	private Job getJob(String fullCommand, String jobName, String email) throws InvalidDataException {
		Job job = null;
		if (fullCommand.equalsIgnoreCase(jobName)) {
			// The split limit of 2 keeps everything after the first space as the id. "cancel"
			// alone gives length 1 and MissingArguments with help. "cancel 42 x" gives "42 x",
			// which fails parseLong and yields InvalidJobID.
			String[] jobNameArray = jobName.split(" ", 2);
			Long jobId = -1L;
			if (jobNameArray.length < 2) {
				logger.warning("Invalid arguments given: " + jobName);
				throw new InvalidDataException(iPrintMobileMessages.getMessage("MissingArguments", new String[] { jobName })
						+ GlobalSettings.LINE_SEPARATOR + displayHelp().toString());
			}

			try {
				jobId = Long.parseLong(jobNameArray[1]);
			} catch (NumberFormatException e) {
				logger.log(Level.WARNING, "Invalid job id: " + jobNameArray[1], e);
				throw new InvalidDataException(iPrintMobileMessages.getMessage("InvalidJobID", new String[] { jobNameArray[1] }));
			}

			job = dataStore.getJobByIdAndUserId(jobId, email);

			if (job == null) {
				logger.warning("Could not find job with id: " + jobNameArray[1]);
				throw new InvalidDataException(iPrintMobileMessages.getMessage("JobNotFound", new String[] { jobNameArray[1] }));
			}
		} else {
			String cmdStr = fullCommand.split(" ")[0];
			int count = 0;
			// For these three commands the jobs with that name are counted first. Exactly one
			// match is fetched by name. More than one match mails the list to the user and returns
			// null. Zero matches falls through with job null to JobNotFound.
			if (cmdStr.equalsIgnoreCase(EmailActionReceiver.RESUME_COMMAND)
					|| cmdStr.equalsIgnoreCase(EmailActionReceiver.CANCEL_COMMAND)
					|| cmdStr.equalsIgnoreCase(EmailActionReceiver.MOVE_COMMAND)) {
				StringBuilder strBuild = new StringBuilder();
				count = getJobList(email, strBuild, jobName, cmdStr);
				if (count == 1) {
					return dataStore.getJobByNameAndUserId(jobName, email);
				} else if (count > 1) {
					// The ambiguity reply is sent only when the address belongs to a registered
					// user. With no user, null is still returned and nothing is mailed.
					User user = dataStore.getUserByEmailId(email);
					if (user != null) {
						NotificationServiceRegistryService notificationServiceRegistry = appContext
								.getApplicationContext().getBean("notificationServiceRegistry",
										NotificationServiceRegistryService.class);
						notificationServiceRegistry.notify(user.getName(), emailSettings.getEmailAddress(),
								iPrintMobileMessages.getMessage("Email.Reply") + ":" + fullCommand,
								strBuild.toString(), NotificationLevel.INFO);
					}
					return null;
				}
			} else {
				// Any other command reaching here, such as status, takes the first lookup by name
				// without checking for duplicates.
				job = dataStore.getJobByNameAndUserId(jobName, email);
			}
			if (job == null) {
				logger.warning("Could not find the job with name: " + jobName);
				throw new InvalidDataException(iPrintMobileMessages.getMessage("JobNotFound", new String[] { jobName }));
			}
		}
		return job;
	}

	/**
	 * Retrieve the subject line from a message.
	 *
	 */
	private String getSubject(Message msg) {
		String[] subjectArray = null;

		if (msg != null) {
			try {
				subjectArray = msg.getHeader("Subject");
				if (subjectArray == null) {
					return "";
				}

				if (subjectArray.length != 1) {
					String subject = msg.getSubject();
					if (subject == null || subject.trim().equals("")) {
						return "";
					}
					try {
						logger.warning("The subject line array has more than one entry: " + subject);
						return MimeUtility.decodeText(subject);
					} catch (UnsupportedEncodingException e) {
						logger.warning("Exception occurred while decoding the subject line: " + e.getMessage());
						return subject;
					}
				} else {
					try {
						subjectArray[0] = subjectArray[0].trim();
						return MimeUtility.decodeText(MimeUtility.unfold(subjectArray[0]));
					} catch (UnsupportedEncodingException e) {
						logger.warning("Exception occurred while decoding the subject line: " + e.getMessage());
						return MimeUtility.unfold(subjectArray[0].trim());
					}
				}
			} catch (MessagingException e) {
				logger.warning("Exception occurred while getting the subject line: " + e.getMessage());
				return "";
			}
		} else {
			return "";
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.novell.service.iprint.services.ActionReceiverService#receive()
	 */
	public void receive() throws ActionReceiverException {

		if (initRequired) {
			init();
		}

		try {
			logger.fine("Processing mails for email address: " + emailSettings.getEmailAddress());
			// first open the folder which holds incoming mails
			if(GlobalSettings.istestSetup()){
				// In a test setup a different folder is polled. The from-address check in
				// processAction is also skipped there.
				folder = store.getFolder("Cabinet/teaming");
			}else {
			    folder = store.getFolder("INBOX");
			}
			// Read-write access is required to set the DELETED flag, and close(true) later
			// expunges the flagged messages.
			folder.open(Folder.READ_WRITE);

			int messageCount = folder.getMessageCount();
			if (messageCount != 0) {
				logger.info("Message count: " + messageCount);
			}

			Message msg = null;
			// Set notify failure set to false
			boolean notify = false;
			String notifyMsg = null;

			String JobNotifySubject = iPrintMobileMessages.getMessage("JobNotification");

			// Jakarta Mail message numbers start at 1, so the loop runs from 1 to messageCount
			// inclusive.
			for (int msgId = 1; msgId <= messageCount && !this.terminateFlag; msgId++) {
				try {
					msg = folder.getMessage(msgId);
					logger.fine("Message: " + getSubject(msg) + " Deleted: " + msg.isSet(Flags.Flag.DELETED));
					// Messages already flagged deleted, for example by an earlier pass that did
					// not expunge, are skipped.
					if (!msg.isSet(Flags.Flag.DELETED)) {
						MimeMessage cMsg = (MimeMessage) msg;
						process(cMsg);
					} else {
						logger.fine("Ignoring deleted messages");
					}
				} catch (MessagingException e) {
					logger.log(Level.WARNING, "Exception while processing the msg: " + getSubject(msg));
					notify = true;
					notifyMsg = iPrintMobileMessages.getMessage("Email.FailedToProcess");
				} catch (InvalidDataException e) {
					logger.log(Level.WARNING, "Exception while processing the msg: " + getSubject(msg));
					notify = true;
					notifyMsg = e.getMessage();
				} finally {
					// Every visited message is flagged deleted, whether it succeeded or failed, so
					// a failing mail is not handled again on the next poll.
					if (msg != null) {
						msg.setFlag(Flags.Flag.DELETED, true);
					}
					// The error reply goes only to a sender registered under that exact id. notify
					// and notifyMsg are reset after the reply, so the error is not repeated for
					// the next message.
					if (msg != null && notify && notifyMsg != null) {
						Address address = null;
						Address[] addressList = msg.getFrom();
						if (addressList == null) {
							logger.warning("Unable to obtain sender address from email.");
						} else {
							address = addressList[0];
							if (address == null) {
								logger.warning("Unable to obtain sender address from email.");
							} else {
								String email = address.toString();
								String errorSubject = JobNotifySubject + " ("
										+ iPrintMobileMessages.getMessage("CommandError") + ") ";
								// Uses the bare address in lower case, the same key processAction
								// uses to register users. The display name is dropped.
								if (address.getType().equalsIgnoreCase("rfc822")
										&& address instanceof InternetAddress) {
									email = ((InternetAddress) address).getAddress().toLowerCase();
								}

								User user = dataStore.getUserById(email);
								if (user != null) {
									NotificationServiceRegistryService notificationServiceRegistry = appContext
											.getApplicationContext().getBean("notificationServiceRegistry",
													NotificationServiceRegistryService.class);
									notificationServiceRegistry.notify(user.getName(), emailSettings.getEmailAddress(),
											errorSubject + ":" + getSubject(msg), notifyMsg, NotificationLevel.ERROR);
								}
								notify = false;
								notifyMsg = null;
							}
						}
					}
				}
			}
			// Closing with expunge=true removes every message flagged deleted during this pass.
			folder.close(true);
		} catch (MessagingException e) {
			logger.log(Level.WARNING, "Exception when processing msg in email receiver ("
					+ emailSettings.getEmailAddress() + "): " + e.getMessage());
			throw new ActionReceiverException("Exception occurred while receiving mails.", e);
		} finally {
			// Closes the folder if an exception left it open. Errors here are swallowed so they do
			// not hide the exception that is already propagating.
			try {
				if (folder.isOpen()) {
					folder.close(true);
				}
			} catch (Exception e) {
			} // ignore this error as it is during exiting the code
		}

	}

	/**
	 * @param msg
	 * @throws MessagingException
	 * @throws InvalidDataException
	 */
	private void process(Message msg) throws MessagingException, InvalidDataException {

		ActionEvent actionEvent = null;
		if(null!=associatedPrinterId){
			logger.info(associatedPrinterId+ " receiver - processing email job subject line: " + getSubject(msg));
		}else{
			logger.info("Global receiver - processing email job subject line: " + getSubject(msg));
		}
		actionEvent = this.processAction(msg);

		if (actionEvent == null) {
			logger.info("No action event from the message! Bailing Out. Message Subject: " + getSubject(msg));
			return;
		}
		if (actionEvent.getActionCode() == ActionCode.PRINT_JOB || actionEvent.getActionCode() == ActionCode.HOLD_JOB) {

			Job job = ((PrintActionEvent) actionEvent).getJob();

			// Initialize
			job.setData(new ArrayList<String>());
			// process the actual contents (mail body and attachments)
			logger.info("Processing email body and attachments for job:" + job.getId());
			// Sub-ids start at 0. That value decides whether a text body is appended to an
			// existing body file and fixes the sub-id used for inline images.
			processContent(msg, job, 0);

			// The submit time and timestamp are stamped after the attachments are saved. The
			// CREATED state and updateJobParts come last, so the handler receives a finished job.
			job.setSubmitTime(new Date().getTime());
			job.setTimestamp(new Date().getTime());
			job.setState(JobState.CREATED);
			job.updateJobParts();
		}
		if (actionEvent != null) {
			// The handler bean is fetched per message and receives every event, including resume
			// and cancel events that carry no new content.
			ActionEventHandler actionEventHandler = appContext.getApplicationContext().getBean(
					"actionEventHandler", ActionEventHandler.class);
			actionEventHandler.handleEvent(actionEvent);
		}
	}

	/**
	 * @param part
	 * @param job
	 * @param jobSubId
	 * @throws InvalidDataException
	 */
	private void processContent(Part part, Job job, int jobSubId) throws InvalidDataException {
		try {
			if (part.isMimeType(CONTENT_TYPE_MULTIPART)) {
				// this part is a compound part.
				Multipart multipart = (Multipart) part.getContent();
				int partCount = multipart.getCount();
				ContentType contentType = new ContentType(part.getContentType());
				if (contentType.getSubType().equalsIgnoreCase(MULTIPART_ALTERNATIVE)) {
					// The part should be rendered in only one of the parts
					// Print the last one
					processContent(multipart.getBodyPart(partCount - 1), job, jobSubId++);
				} else {
					for (int i = 0; i < partCount; i++) {
						processContent(multipart.getBodyPart(i), job, jobSubId++);
					}
				}
			} else if (part.isMimeType(CONTENT_TYPE_NESTED)) {
				// dealing with a nested mail message - process the part
				processContent((Part) part.getContent(), job, jobSubId++);
			}

			// ok, now we know we are dealing with plain text or a file
			processPart(part, job, jobSubId);

		} catch (MessagingException | IOException e) {
			String jobName = job.getName();
			logger.log(Level.WARNING, "Failed to get job data from email: " + jobName, e);
			throw new InvalidDataException(iPrintMobileMessages.getMessage("Email.FailedJobData", new String[] { jobName }), e);
		}
	}

	/**
	 * @param part
	 * @param job
	 * @param jobSubId
	 * @throws MessagingException
	 * @throws IOException
	 */
	private void processPart(Part part, Job job, int jobSubId) throws MessagingException, IOException {
		ContentType partContentType = new ContentType(part.getContentType());
		String partDisposition = part.getDisposition();
		Long jobId = job.getId();
		String fileName = null;

		if (part instanceof MimeBodyPart && !part.isMimeType(CONTENT_TYPE_MULTIPART)) {
			fileName = getMimeBodyPartFileName(part, job, jobSubId);
			// Only parts with no disposition, or disposition attachment or inline, are considered.
			// Any other disposition leaves fileName as computed from the attachment name and skips
			// saving it.
			if (isValidPartDisposition(partDisposition)) {
				// An inline image takes its name from the Content-ID even if it also has a file
				// name, so the HTML body's cid references can be rewritten to it.
				if (isContentIdPart(part, partContentType)) {
					fileName = getContentIdPartFileName(part, job, jobSubId);
				} else if (fileName == null && isPrintMailBody(job)) {
					fileName = getMailBodyPartFileName(part, job, jobSubId);
				}
				if (fileName != null) {
					// An unsupported format is not saved, but the INVALID: marked name is still
					// recorded, so later stages can see that the attachment was rejected.
					if (isValidDocFormat(fileName, partContentType)) {
						savePart(fileName, part);
						// After an HTML body is saved, its cid: links are rewritten to point at
						// the inline images saved for the same job.
						if (part.isMimeType(CONTENT_TYPE_HTML)) {
							processHtmlMailBody(jobId, fileName, partContentType);
						}
					} else {
						fileName = INVALID_JOB_TYPE + fileName;
					}
				}
			}
		} else {
			if (isTextPartContentType(part) && isPrintMailBody(job)) {
				fileName = ActionReceiverService.JOB_SPOOL_AREA + jobId + "." + jobSubId + ".EmailBody.txt";
				savePartStream(fileName, part);
			}
			if (isHtmlPartContentType(part) && isPrintMailBody(job)) {
				fileName = ActionReceiverService.JOB_SPOOL_AREA + jobId + "." + jobSubId + ".EmailBody.html";
				savePartStream(fileName, part);
			}
		}

		// Inline images go to contentParts and are kept apart from the documents in data. Every
		// other name, including INVALID: ones, goes to data.
		if (fileName != null) {
			if (isContentIdPart(part, partContentType)) {
				job.getContentParts().add(fileName);
			} else {
				job.getData().add(fileName);
			}
		}
	}

	/**
	 * @param job
	 * @return
	 */
	private boolean isPrintMailBody(Job job) {
		return job.getPrintingOptions() != null && job.getPrintingOptions().isPrintMailBody();
	}

	/**
	 * @param part
	 * @return
	 * @throws ParseException
	 * @throws MessagingException
	 */
	private boolean isTextPartContentType(Part part) throws ParseException, MessagingException {
		ContentType partContentType = new ContentType(part.getContentType());
		String partDisposition = part.getDisposition();
		return partContentType != null && partContentType.getBaseType().equalsIgnoreCase(CONTENT_TYPE_TEXT)
				&& (partDisposition == null || partDisposition.equalsIgnoreCase(Part.INLINE));
	}

	/**
	 * @param part
	 * @return
	 * @throws ParseException
	 * @throws MessagingException
	 */
	private boolean isHtmlPartContentType(Part part) throws ParseException, MessagingException {
		ContentType partContentType = new ContentType(part.getContentType());
		return partContentType != null && partContentType.getBaseType().equalsIgnoreCase(CONTENT_TYPE_HTML);
	}

	/**
	 * @param part
	 * @param partContentType
	 * @return
	 * @throws MessagingException
	 */
	private boolean isContentIdPart(Part part, ContentType partContentType) throws MessagingException {
		boolean isContentPart = false;
		String contentType = partContentType.getBaseType().toLowerCase();
		String[] headerArray = part.getHeader("Content-ID");
		if (contentType.startsWith("image")) {
			isContentPart = headerArray != null && headerArray.length > 0;
		}
		return isContentPart;
	}

	/**
	 * @param partDisposition
	 * @return
	 */
	private boolean isValidPartDisposition(String partDisposition) {
		return partDisposition == null || partDisposition.equalsIgnoreCase(Part.ATTACHMENT)
				|| partDisposition.equalsIgnoreCase(Part.INLINE);
	}

	/**
	 * @param part
	 * @param job
	 * @param jobSubId
	 * @return
	 * @throws MessagingException
	 * @throws IOException
	 */
	private String getContentIdPartFileName(Part part, Job job, int jobSubId) throws MessagingException, IOException {
		String fileName = null;
		Long jobId = job.getId();
		String[] headerArray = part.getHeader("Content-ID");
		if (headerArray != null && headerArray.length > 0 && isPrintMailBody(job)) {
			// file name to hold the content, taken from the Content-ID without its brackets
			// and without path separators
			String contentID = headerArray[0];
			int contentIdlength = contentID.length();
			fileName = ActionReceiverService.JOB_SPOOL_AREA + jobId + ".0."
					+ toSpoolFileName(contentID.substring(1, contentIdlength - 1));
		}
		return fileName;
	}

	/**
	 * @param part
	 * @param job
	 * @param jobSubId
	 * @return
	 * @throws MessagingException
	 * @throws IOException
	 */
	private String getMailBodyPartFileName(Part part, Job job, int jobSubId) throws MessagingException, IOException {
		String fileName = null;
		Long jobId = job.getId();
		if (part.isMimeType(CONTENT_TYPE_TEXT)) {
			String mailBodyFile = findMailBodyTextFile(job);
			if (jobSubId != 0 && mailBodyFile != null) {
				this.appendText(mailBodyFile, part);
			} else {
				// file name to hold the content
				fileName = ActionReceiverService.JOB_SPOOL_AREA + jobId + "." + jobSubId + ".EmailBody.txt";
			}
		}
		if (part.isMimeType(CONTENT_TYPE_HTML)) {
			fileName = ActionReceiverService.JOB_SPOOL_AREA + jobId + "." + jobSubId + ".EmailBody.html";
		}
		return fileName;
	}

	/**
	 * @param part
	 * @param job
	 * @param jobSubId
	 * @return
	 * @throws MessagingException
	 */
	private String getMimeBodyPartFileName(Part part, Job job, int jobSubId) throws MessagingException {
		String fileName = null;
		Long jobId = job.getId();
		if (part.getFileName() != null && part.getFileName().length() > 0) {
			// attachment found
			try {
				fileName = MimeUtility.decodeText(part.getFileName());
			} catch (UnsupportedEncodingException e) {
				fileName = part.getFileName();
			}
			fileName = ActionReceiverService.JOB_SPOOL_AREA + jobId + "." + jobSubId + "."
					+ toSpoolFileName(fileName).replaceAll(" ", "_");
		}
		return fileName;
	}

	/**
	 * Returns the text mail body file already collected for the job, if any.
	 *
	 * @param job
	 * @return
	 */
	private static String findMailBodyTextFile(Job job) {
		for (Object entry : job.getData()) {
			if (entry instanceof String && ((String) entry).endsWith(".EmailBody.txt")) {
				return (String) entry;
			}
		}
		return null;
	}

	/**
	 * Keeps a name taken from a mail part within a single spool file name.
	 *
	 * @param name
	 * @return
	 */
	private static String toSpoolFileName(String name) {
		return name.replaceAll("[/\\\\]", "_");
	}

	/**
	 * @param fileName
	 * @param partContentType
	 * @return
	 */
	private boolean isValidDocFormat(String fileName, ContentType partContentType) {
		boolean isValid = false;
		String contentType = partContentType.getBaseType().toLowerCase();
		String extn = fileName.substring(fileName.lastIndexOf(".") + 1);
		if (GlobalSettings.getFormatForMIME(contentType) == null
				&& !contentType.equalsIgnoreCase(CONTENT_TYPE_APPLICATION_OCTET)) {
			logger.warning("Unsupported file for printing, file: " + fileName + ", Content Type: " + contentType);
		} else {
			// for application/octet-stream, check whether the attached file
			// extension is supported
			if (contentType.equalsIgnoreCase(CONTENT_TYPE_APPLICATION_OCTET) && !GlobalSettings.isValidExtension(extn)) {
				logger.warning("Unsupported file for printing, file: " + fileName + ", Content Type: " + contentType);
			} else {
				isValid = true;
			}
		}
		return isValid;
	}

	/**
	 * Save an attachment to a file
	 *
	 * @throws MessagingException
	 * @throws IOException
	 */
	private void savePart(String fileName, Part part) throws MessagingException, IOException {
		logger.info("Saving attachment to file " + fileName);
		File file = Paths.get(fileName).toFile();
		try {
			((MimeBodyPart) part).saveFile(file);
			logger.fine("File " + fileName + " had been successfully saved on the disk.");
		} catch (IOException e) {
			logger.warning("Failed to save the attachment " + fileName + ". " + e.getMessage());
			throw e;
		}
	}

	/**
	 * Get the text content from the part and append it to the text file
	 *
	 * @param fileName
	 * @param part
	 * @throws MessagingException
	 * @throws IOException
	 */
	private void appendText(String fileName, Part part) throws MessagingException, IOException {
		logger.info("Appending text content in file: " + fileName);

		String contentType = part.getContentType();
		ContentType partContentType = new ContentType(contentType);
		Path filePath = Paths.get(fileName);
		String partCharSet = partContentType.getParameter(CHARSET_STRING);
		if (partCharSet == null) {
			partCharSet = "utf-8";
		}
		Charset charset = Charset.forName(partCharSet.toUpperCase());

		try (BufferedWriter bufferedWriter = Files.newBufferedWriter(filePath, charset, StandardOpenOption.WRITE,
				StandardOpenOption.APPEND, StandardOpenOption.CREATE)) {
			bufferedWriter.write((String) part.getContent());
		} catch (IOException e) {
			logger.warning("Unable to append " + fileName + ". Exception: " + e.getMessage());
			throw e;
		}
	}

	/**
	 * Save an attachment to a file
	 *
	 * @throws MessagingException
	 * @throws IOException
	 */
	private void savePartStream(String fileName, Part part) throws MessagingException, IOException {
		logger.info("Saving Part content to file " + fileName);
		Path filePath = Paths.get(fileName);
		try (InputStream inStream = part.getInputStream()) {
			Files.copy(inStream, filePath, StandardCopyOption.REPLACE_EXISTING);
			logger.info("File " + fileName + " had been successfully saved on the disk.");
		} catch (IOException e) {
			logger.warning("Failed to save the attachment " + fileName + ". " + e.getMessage());
			throw e;
		}
	}

	/**
	 * @param jobId
	 * @param fileName
	 * @param partContentType
	 * @throws IOException
	 */
	private void processHtmlMailBody(Long jobId, String fileName, ContentType partContentType) throws IOException {
		try {
			Path filePath = Paths.get(fileName);
			String partCharSet = partContentType.getParameter(CHARSET_STRING);
			if (partCharSet == null) {
				partCharSet = "utf-8";
			}
			Charset charset = Charset.forName(partCharSet.toUpperCase());
			String fileContents = new String(Files.readAllBytes(filePath), charset);
			fileContents = fileContents.replaceAll(CONTENTID_HEADER, "file://" + ActionReceiverService.JOB_SPOOL_AREA
					+ jobId.toString() + ".0.");
			Files.write(filePath, fileContents.getBytes(charset));
		} catch (IOException e) {
			logger.warning("Unable to parse HTML mail body content. " + e.getMessage());
			throw e;
		}
	}

	/**
	 * @param msg
	 * @return
	 * @throws InvalidDataException
	 */
	private ActionEvent processAction(Message msg) throws InvalidDataException {

		ActionEvent actionEvent = null;

		String email = null;
		String subject = null;

		User user = null;
		String userFDN = null;

		AppCredential edirCredential = null;

		// The data store is fetched on every call, so processing works even when init ran without
		// loading it.
		dataStore = DataStoreFactory.getDataStore();

		NotificationServiceRegistryService notificationServiceRegistry = appContext
				.getApplicationContext().getBean("notificationServiceRegistry",
						NotificationServiceRegistryService.class);

		JobManager emailJobManager = appContext.getApplicationContext().getBean("emailJobManager",
				JobManager.class);

		try {

			// Get the from address
			Address address = null;
			// Only the first From address is used. A missing address returns null, so the message
			// is dropped without a reply.
			Address[] addressList = msg.getFrom();
			if (addressList == null) {
				logger.warning("Failed to process mail. 'FROM' email address is not populated for email"
						+ " with subject: " + getSubject(msg));
				return null;
			}
			address = addressList[0];
			if (address == null) {
				logger.warning("Failed to process mail. 'FROM' email address is not populated for email"
						+ " with subject: " + getSubject(msg));
				return null;
			}
			// For an Internet address the display name is dropped and the address lowercased, so
			// the same sender always maps to one user key.
			if (address.getType().equalsIgnoreCase("rfc822") && address instanceof InternetAddress) {
				email = ((InternetAddress) address).getAddress().toLowerCase();
			} else {
				email = address.toString();
			}

			if (email == null || email.length() <= 0) {
				logger.warning("Failed to obtain 'from' email address: " + subject);
				throw new InvalidDataException("Failed to obtain 'from' email address: " + subject);
			}

			/*
			 *  Obtain the user's FDN via email id.
			 */
			try {
				// Directory lookups are best effort. Missing configuration or any other error is
				// only logged, userFDN stays null, and the job owner later falls back to the email
				// address.
				edirCredential = credentialStoreService.getEDirectoryCredentials();
				if (edirCredential != null) {
					userFDN = ldapServiceUtil.getUserFDNForEmail(edirCredential.asMap(), email);
					if (userFDN != null && GlobalSettings.isGetCnValue()) {
						// Keeps only the value of the first naming attribute. For example,
						// splitting "cn=user1,ou=unit,o=org" on '=' or ',' gives
						// ["cn","user1","ou",...], and index 1 is "user1".
						userFDN = userFDN.split("=|,")[1];
					}
				}
			} catch (NoConfigurationException ex) {
				logger.warning("[email User's FDN] eDirectory credentials not configured." + ex.getMessage());
			} catch (Exception ex) {
				/* catching this exception here, as we are not supposed to deny the printing of the jobs merely based on this error*/
				logger.warning("[email User's FDN] Exception occurred." + ex.getMessage());
			}

			// Mail whose sender is the notification account itself is ignored, so the receiver
			// does not act on mail sent from that address. Test setups skip this check.
			if (!GlobalSettings.istestSetup() && email.equalsIgnoreCase(dataStore.getGlobalEmailSettings().getEmailAddress())) {
				logger.warning("Mail received from the notification email id.");
				return null;
			}

			// The address is tried first as a user id, then as one of a user's registered
			// addresses. A sender matching neither is added as a new user whose name and only
			// address are the email.
			user = dataStore.getUserById(email);

			if (user == null) {
				// The sender may be registered with this address as one of
				// several email addresses.
				user = dataStore.getUserByEmailId(email);
			}

			if (user == null) {
				logger.warning("User not found, adding it");

				// Adding a user
				Set<String> emailList = new HashSet<String>();
				emailList.add(email);
				user = new User();
				user.setName(email);
				user.setEmailAddresses(emailList);
				dataStore.addUser(user);
			}

			subject = getSubject(msg);

			/*
			 * If customer send a mail with empty subject matter and job needs to print to particular
			 * printer (Printer specific job processing enabled)
			 */
			if (null != associatedPrinterId && null != subject && subject.equalsIgnoreCase("")
					&& GlobalSettings.isPrintAllPrinterSpecificJobs()) {
				logger.info("Email with empty subject line has been detected. Printing the job to " + associatedPrinterId);
				subject = EmailActionReceiver.PRINT_COMMAND;
			}

			if (subject == null || subject.length() <= 0) {
				logger.warning("Failed to obtain 'subject' from email.");
				throw new InvalidDataException("Failed to obtain 'subject' from email.");
			}
		} catch (MessagingException e) {
			logger.log(Level.WARNING, "Failed to obtain 'subject' or 'from' address from email.", e);
			throw new InvalidDataException("Failed to obtain 'subject' or 'from' address from the email.", e);
		}

		int index = 0;
		// Splits at the first '#'. For example, "print copies=2#Report" gives the command "print
		// copies=2" and the job name "Report". Without '#', the whole normalized subject serves as
		// both command and job name. Only the command part passes through parseCommand, so the job
		// name keeps its original spacing and colons.
		index = subject.indexOf(EmailActionReceiver.END_OF_COMMAND_CHAR);

		String fullCommand = null, jobName = null, mainCmd = null, options = null;

		if (index < 0) {
			// Subject doesn't contain '#'
			// so the job name is entire string.
			subject = parseCommand(subject);
			fullCommand = subject;
			jobName = subject;
		} else {
			// Subject contains '#'
			// so the job name is after '#'.
			fullCommand = subject.substring(0, index);
			fullCommand = parseCommand(fullCommand);
			jobName = subject.substring(index + 1);
		}

		// The first space separates the command word from its options. The options then pass
		// through parsePrinterName, so a quoted printer name with spaces stays one token.
		int tmpIndex = fullCommand.indexOf(" ");
		// Get the main action command from the subject line
		if (tmpIndex < 0) {
			mainCmd = fullCommand;
		} else {
			mainCmd = fullCommand.substring(0, tmpIndex);
			options = fullCommand.substring(tmpIndex + 1);
			options = parsePrinterName(options);
		}

		// A subject starting with a quote names its command, usually a printer, inside quotes.
		// Single quotes are first turned into double quotes. For example, "'Office 2' copies=2"
		// gives mainCmd "Office 2" and options "copies=2". A missing closing quote leaves mainCmd
		// null, which is rejected below. Text after the quote becomes options without
		// parsePrinterName.
		if (fullCommand.startsWith("\"") || fullCommand.startsWith("'")) {
			fullCommand = fullCommand.replaceAll("'", "\"");
			int startIndex = fullCommand.indexOf("\"");
			int endIndex = fullCommand.indexOf("\"", startIndex + 1);
			mainCmd = endIndex < 0 ? null : fullCommand.substring(startIndex + 1, endIndex);
			if (endIndex >= 0 && fullCommand.length() != (endIndex + 1)) {
				options = fullCommand.substring(endIndex + 1).trim();
			} else {
				options = null;
			}
		}

		if (mainCmd == null || mainCmd.length() == 0) {
			logger.warning("Failed to parse email subject line: "
					+ subject
					+ GlobalSettings.LINE_SEPARATOR
					+ GlobalSettings.LINE_SEPARATOR
					+ "Send a mail with subject \"help\" for the usage instructions.");
			throw new InvalidDataException(iPrintMobileMessages.getMessage("Email.FailedToParseSubject",
					new String[] { subject })
					+ GlobalSettings.LINE_SEPARATOR
					+ GlobalSettings.LINE_SEPARATOR
					+ displayHelp().toString());
		}

		// Print and hold both build a new job with the next id from the JobManager. The owner is
		// the directory name when found, or the email otherwise. Printing options and the printer
		// are set after the event is created. If they fail, the exception propagates and the event
		// is discarded.
		if (mainCmd.equalsIgnoreCase(EmailActionReceiver.PRINT_COMMAND)
				|| mainCmd.equalsIgnoreCase(EmailActionReceiver.HOLD_COMMAND)) {
			// print a job or hold a job.
			Job job = new Job();
			job.setId(emailJobManager.getNextJobId());

			job.setUserId(user.getName());
			job.setName(jobName);
			job.setEmail(email);

			if (userFDN == null) {
				logger.info("Unable to find FDN details for the user: " + email);
				job.setJobOwner(email);
			} else {
				logger.fine("Processing Jobs from User " + userFDN + ", email: " + email);
				job.setJobOwner(userFDN);
			}

			if (mainCmd.equalsIgnoreCase(EmailActionReceiver.PRINT_COMMAND)) {
				actionEvent = new PrintActionEvent(ActionCode.PRINT_JOB, job);
			} else {
				actionEvent = new PrintActionEvent(ActionCode.HOLD_JOB, job);
				logger.info("Job: " + job.getName() + " on hold.");
			}
			this.setupPrintingOptions(job, options);
			return actionEvent;
		} else if (mainCmd.equalsIgnoreCase(EmailActionReceiver.RESUME_COMMAND)) {
			// resume the job
			Job job = getJob(fullCommand, jobName, email);
			if (job != null) {
				actionEvent = new PrintActionEvent(ActionCode.RESUME_JOB, job);
				logger.info("Job: " + job.getName() + " resumed.");
				return actionEvent;
			} else {
				return null;
			}
		} else if (mainCmd.equalsIgnoreCase(EmailActionReceiver.CANCEL_COMMAND)) {

			// Get job name
			Job job = getJob(fullCommand, jobName, email);
			if (job != null) {
				actionEvent = new PrintActionEvent(ActionCode.CANCEL_JOB, job);
				logger.warning("Job: " + job.getName() + " cancelled.");
				return actionEvent;
			} else {
				return null;
			}
		} else if (mainCmd.equalsIgnoreCase(EmailActionReceiver.STATUS_COMMAND)) {
			// job status requested

			Job job = getJob(fullCommand, jobName, email);

			if (job != null) {
				logger.info("status of Job: " + job.getName() + " is " + job.getState());
				notificationServiceRegistry.notify(user.getName(), emailSettings.getEmailAddress(), iPrintMobileMessages
						.getMessage("Email.Reply") + ":" + fullCommand,
						iPrintMobileMessages.getMessage(
								"Email.JobStatusMsg",
								new String[] { job.getId().toString(), JobState.getJobStateDescription(job.getState()) })
								+ GlobalSettings.LINE_SEPARATOR
								+ GlobalSettings.LINE_SEPARATOR
								+ job.getJobDetails(), NotificationLevel.INFO);
			}
			return actionEvent;
		} else if (mainCmd.equalsIgnoreCase(EmailActionReceiver.MOVE_COMMAND)) {
			// move the job to another printer

			Job job = null;
			String toPrinterOption = null;

			if (fullCommand.equalsIgnoreCase(jobName)) {
				// Quoted printer names have their spaces turned into '#' first, so the space split
				// below keeps the printer option as the third word.
				fullCommand = parsePrinterName(fullCommand);
				String[] jobNameArray = fullCommand.split(" ");
				Long jobId = -1L;
				if (jobNameArray.length < 3) {
					logger.warning("Invalid job id given for move command: " + fullCommand);
					throw new InvalidDataException(iPrintMobileMessages.getMessage("MissingArguments",
							new String[] { jobName }) + GlobalSettings.LINE_SEPARATOR + GlobalSettings.LINE_SEPARATOR
							+ displayHelp().toString());
				}
				try {
					jobId = Long.parseLong(jobNameArray[1]);
				} catch (NumberFormatException e) {
					logger.log(Level.WARNING, "Invalid job id given for move command: " + jobNameArray[1], e);
					throw new InvalidDataException(iPrintMobileMessages.getMessage("InvalidJobID",
							new String[] { jobNameArray[1] }));
				}

				toPrinterOption = jobNameArray[2];

				job = dataStore.getJobByIdAndUserId(jobId, email);

				if (job == null) {
					logger.warning("Could not find the job to move with id: " + jobNameArray[1]);
					throw new InvalidDataException(iPrintMobileMessages.getMessage("JobNotFound",
							new String[] { jobNameArray[1] }));
				}
			} else {
				if (options == null) {
					logger.warning("Invalid command: " + fullCommand);
					throw new InvalidDataException(iPrintMobileMessages.getMessage("InvalidCommand",
							new String[] { fullCommand }) + GlobalSettings.LINE_SEPARATOR
							+ GlobalSettings.LINE_SEPARATOR + displayHelp().toString());
				}
				job = getJob(fullCommand, jobName, email);
				if (job == null) {
					return null;
				}
				String[] jobNameArray = options.split(" ");
				Long jobId = -1L;
				if (jobNameArray.length == 1) {
					toPrinterOption = jobNameArray[0];
				} else if (jobNameArray.length == 2) {
					try {
						jobId = Long.parseLong(jobNameArray[0]);
					} catch (NumberFormatException e) {
						logger.log(Level.WARNING, "Invalid job id given for move command: " + jobNameArray[0], e);
						throw new InvalidDataException(iPrintMobileMessages.getMessage("InvalidJobID",
								new String[] { jobNameArray[0] }));
					}
					toPrinterOption = jobNameArray[1];
					if (!jobId.equals(job.getId())) {
						logger.warning("Invalid command: " + fullCommand);
						throw new InvalidDataException(iPrintMobileMessages.getMessage("InvalidCommand",
								new String[] { fullCommand }) + GlobalSettings.LINE_SEPARATOR
								+ GlobalSettings.LINE_SEPARATOR + displayHelp().toString());
					}
				} else {
					logger.warning("Invalid arguments given for move command: " + jobName);
					throw new InvalidDataException(iPrintMobileMessages.getMessage("InvalidCommand",
							new String[] { fullCommand }) + GlobalSettings.LINE_SEPARATOR
							+ GlobalSettings.LINE_SEPARATOR + displayHelp().toString());
				}
			}

			// The option must have the form printer=Name. Any '#' placeholders become spaces
			// again, so "printer=Office#2" looks up "Office 2".
			String[] toPrintArray = toPrinterOption.split("=");
			if (!toPrintArray[0].equalsIgnoreCase(PRINTER_OPTION)) {
				logger.warning("Invalid arguments given for move command: " + jobName);
				throw new InvalidDataException(iPrintMobileMessages.getMessage("InvalidCommand",
						new String[] { fullCommand }) + GlobalSettings.LINE_SEPARATOR + GlobalSettings.LINE_SEPARATOR
						+ displayHelp().toString());
			}
			if (toPrintArray[1].contains(END_OF_COMMAND_CHAR)) {
				toPrintArray[1] = toPrintArray[1].replaceAll(END_OF_COMMAND_CHAR, " ");
			}

			// The old printer id is captured before the update so the notification can name both
			// printers.
			String oldPrinter = job.getPrinterId();
			try {
				Printer p = dataStore.getPrinterById(toPrintArray[1]);
				// Only an existing, email-enabled printer is accepted. A missing or disabled
				// printer, whether reported by null or by EntityNotFoundException, becomes
				// InvalidPrinterName with the printer list.
				if (p != null && p.isEmailEnabled()) {
					dataStore.updateJobPrinterInfo(job.getId(), toPrintArray[1]);
				} else {
					logger.warning("Invalid printer name: " + toPrintArray[1]);
					throw new InvalidDataException(iPrintMobileMessages.getMessage("InvalidPrinterName",
							new String[] { toPrintArray[1] }) + GlobalSettings.LINE_SEPARATOR
							+ GlobalSettings.LINE_SEPARATOR + listPrinters().toString());
				}
			} catch (EntityNotFoundException e) {
				logger.warning("Invalid printer name: " + toPrintArray[1]);
				throw new InvalidDataException(iPrintMobileMessages.getMessage("InvalidPrinterName",
						new String[] { toPrintArray[1] }) + GlobalSettings.LINE_SEPARATOR
						+ GlobalSettings.LINE_SEPARATOR + listPrinters().toString());
			}
			logger.info("Job: " + job.getName() + " moved to" + toPrintArray[1]);
			String JobNotifySubject = iPrintMobileMessages.getMessage("JobNotification");
			notificationServiceRegistry.notify(user.getName(),
					dataStore.getPrinterEmailAddress(job.getPrinterId()),
					JobNotifySubject + ": " + job.getName(),
					iPrintMobileMessages.getMessage(
							"Nofity.JobMoved",
							new String[] {
									String.valueOf(job.getId()),
									oldPrinter,
									new SimpleDateFormat("EEE, dd MMM yyyy,  hh:mm aa").format(new Date(job
											.getSubmitTime())), toPrintArray[1] })
							+ GlobalSettings.LINE_SEPARATOR + job.getJobDetails() + GlobalSettings.LINE_SEPARATOR,
					NotificationLevel.ACK);
			return null;
		} else if (mainCmd.equalsIgnoreCase(EmailActionReceiver.LIST_COMMAND)) {
			String[] fullCommandArray = fullCommand.split(" ", 2);

			if (fullCommandArray.length >= 2) {
				if (fullCommandArray[1].equalsIgnoreCase(EmailActionReceiver.PRINTERS_OPTION)) {
					notificationServiceRegistry.notify(user.getName(), emailSettings.getEmailAddress(),
							iPrintMobileMessages.getMessage("Email.Reply") + ":" + fullCommand, listPrinters().toString(),
							NotificationLevel.INFO);
					return null;
				} else if (fullCommandArray[1].equalsIgnoreCase(EmailActionReceiver.JOBS_OPTION)) {
					StringBuilder strBuilder = new StringBuilder();
					int count = getJobList(email, strBuilder, null, mainCmd);
					logger.info("Number of Jobs in the joblist : " + count);
					notificationServiceRegistry.notify(user.getName(), emailSettings.getEmailAddress(),
							iPrintMobileMessages.getMessage("Email.Reply") + ":" + fullCommand, strBuilder.toString(),
							NotificationLevel.INFO);
					return null;
				}
			}
		} else if (mainCmd.equalsIgnoreCase(DEFAULT_COMMAND)) {
			fullCommand = parsePrinterName(fullCommand);
			String[] fullCommandArray = fullCommand.split(" ", 2);
			if (fullCommandArray.length >= 2) {
				String[] tmpOptionArray = fullCommandArray[1].split("=");
				if (tmpOptionArray.length >= 2 && tmpOptionArray[0].equalsIgnoreCase(PRINTER_OPTION)) {
					String printerId = tmpOptionArray[1].trim();
					if (printerId.contains(END_OF_COMMAND_CHAR)) {
						printerId = printerId.replaceAll(END_OF_COMMAND_CHAR, " ");
					}
					try {
						Printer printer = dataStore.getPrinterById(printerId);
						if (printer == null || !printer.isEmailEnabled()
								|| !dataStore.setDefaultPrinter(email, printerId)) {
							throw new EntityNotFoundException(printerId + " not found for email printing.");
						}
						notificationServiceRegistry.notify(user.getName(), emailSettings.getEmailAddress(),
								iPrintMobileMessages.getMessage("Email.Reply") + ":" + jobName, iPrintMobileMessages
										.getMessage("Nofity.DefaultPrinter", new String[] { printerId }),
								NotificationLevel.ACK);
					} catch (EntityNotFoundException e) {
						// The input printer option is not valid in the datastore
						notificationServiceRegistry.notify(user.getName(), emailSettings.getEmailAddress(),
								iPrintMobileMessages.getMessage("Email.Reply") + ":" + fullCommand, iPrintMobileMessages
										.getMessage("DefaultPrinterFailed")
										+ " "
										+ iPrintMobileMessages.getMessage("InvalidPrinterName",
												new String[] { printerId }) + GlobalSettings.LINE_SEPARATOR
										+ GlobalSettings.LINE_SEPARATOR + listPrinters().toString(), NotificationLevel.ERROR);
					}
					return null;
				} else if (fullCommandArray[1].equalsIgnoreCase(PRINTER_OPTION)) {
					// Reply with the user's default printer
					String defaultPrinter = dataStore.getDefaultPrinter(email);
					if (defaultPrinter != null) {
						notificationServiceRegistry.notify(user.getName(),
								emailSettings.getEmailAddress(),
								iPrintMobileMessages.getMessage("Email.Reply") + ":" + jobName,
								defaultPrinter + " " + iPrintMobileMessages.getMessage("DefaultPrinterConfigured"),
								NotificationLevel.ACK);
					} else {
						notificationServiceRegistry.notify(
								user.getName(),
								emailSettings.getEmailAddress(),
								iPrintMobileMessages.getMessage("Email.Reply") + ":" + jobName,
								iPrintMobileMessages.getMessage("DefaultPrinterNotConfigured")
										+ GlobalSettings.LINE_SEPARATOR
										+ GlobalSettings.LINE_SEPARATOR
										+ iPrintMobileMessages.getMessage("DefaultPrinterHelp")
										+ GlobalSettings.LINE_SEPARATOR + GlobalSettings.LINE_SEPARATOR
										+ listPrinters().toString(), NotificationLevel.ACK);
					}
					return null;
				}
			}
		} else if (mainCmd.equalsIgnoreCase(EmailActionReceiver.HELP_COMMAND)) {
			notificationServiceRegistry.notify(user.getName(), emailSettings.getEmailAddress(),
					iPrintMobileMessages.getMessage("Email.Reply") + ":" + fullCommand, displayHelp().toString(),
					NotificationLevel.INFO);
			return null;
		} else {
			/*
			 * Printer specific receiver: print any other subject line to the
			 * associated printer with the default printing options.
			 */
			if(null!=associatedPrinterId && GlobalSettings.isPrintAllPrinterSpecificJobs()) {
				Job job = new Job();
				job.setId(emailJobManager.getNextJobId());
				logger.info("Creating new Job instance: " + job.getId());
				job.setUserId(user.getName());
				job.setName(jobName);
				job.setEmail(email);
				job.setPrinterId(associatedPrinterId);

				// Assuming the primary printer is authorized for the user in
				// question

				if (userFDN == null) {
					logger.info("Unable to find FDN details for the user: " + email);
					job.setJobOwner(email);
				} else {
					logger.fine("Processing Jobs from User " + userFDN + ", email: " + email);
					job.setJobOwner(userFDN);
				}
				actionEvent = new PrintActionEvent(ActionCode.PRINT_JOB, job);
				job.setPrintingOptions(dataStore.getGlobalPrintingOptions());
				logger.info("Default Printing options assigned to the Job" + job.getId());
				return actionEvent;
			}
			// otherwise treat this command as a printer name
			Printer printer = null;
			try {
				printer = dataStore.getPrinterById(mainCmd.trim());
			} catch (EntityNotFoundException e) {
				// do nothing. We should throw an error message
			}

			if (printer != null) {
				if (printer.isEmailEnabled()) {
					Job job = new Job();
					job.setId(emailJobManager.getNextJobId());
					logger.info("Creating new Job instance: " + job.getId());
					job.setUserId(user.getName());
					job.setName(jobName);
					job.setEmail(email);
					job.setPrinterId(printer.getName());

					// Assuming the primary printer is authorized for the user
					// in
					// question

					if (userFDN == null) {
						logger.info("Unable to find FDN details for the user: " + email);
						job.setJobOwner(email);
					} else {
						logger.fine("Processing Jobs from User " + userFDN + ", email: " + email);
						job.setJobOwner(userFDN);
					}
					actionEvent = new PrintActionEvent(ActionCode.PRINT_JOB, job);
					// The printer is already set on the job. setupPrintingOptions still parses the
					// remaining options and can replace the printer through a printer= option.
					this.setupPrintingOptions(job, options); // Set up printing
																// options.
					logger.info("Printing options assigned to the Job" + job.getPrintingOptions().toString());
					return actionEvent;
				} else {
					logger.warning("Invalid printer name: " + printer.getName());
					throw new InvalidDataException(iPrintMobileMessages.getMessage("InvalidPrinterName",
							new String[] { printer.getName() }) + GlobalSettings.LINE_SEPARATOR
							+ GlobalSettings.LINE_SEPARATOR + listPrinters().toString());
				}
			} else {
				logger.warning("Unsupported command: " + mainCmd);
			}
		}

		// Reached for unknown commands and for list or default with unmatched arguments. The user
		// gets the help text.
		logger.warning("Failed to parse email subject line: " + subject + GlobalSettings.LINE_SEPARATOR
				+ GlobalSettings.LINE_SEPARATOR + "Send a mail with subject \"help\" for the usage instructions.");
		throw new InvalidDataException(iPrintMobileMessages.getMessage("Email.FailedToParseSubject",
				new String[] { subject })
				+ GlobalSettings.LINE_SEPARATOR
				+ GlobalSettings.LINE_SEPARATOR
				+ displayHelp().toString());
	}

	/**
	 * @param options
	 * @throws InvalidDataException
	 */
	private void setupPrintingOptions(Job job, String options) throws InvalidDataException {

		// default printing options
		dataStore = DataStoreFactory.getDataStore();

		PrintingOptions printingOptions = dataStore.getGlobalPrintingOptions();
		job.setPrintingOptions(printingOptions);

		if (options != null) {
			String[] cmdArray = options.split(" ");
			if (cmdArray != null && cmdArray.length > 0) {
				for (String cmd : cmdArray) {
					if (cmd.indexOf("=") <= 0) {
						logger.warning("Invalid printing option: " + cmd);
						throw new InvalidDataException(iPrintMobileMessages.getMessage("InvalidCommand",
								new String[] { cmd }) + GlobalSettings.LINE_SEPARATOR
								+ GlobalSettings.LINE_SEPARATOR + displayHelp().toString());
					} else {
						String[] subCmdArray = cmd.split("=");
						// A printer must exist, be email-enabled and not be secure. It is applied
						// only when the receiver is not tied to a printer, which is then kept.
						if (subCmdArray[0].equalsIgnoreCase(EmailActionReceiver.PRINTER_OPTION)) {
							if (subCmdArray[1].contains(END_OF_COMMAND_CHAR)) {
								subCmdArray[1] = subCmdArray[1].replaceAll(END_OF_COMMAND_CHAR, " ");
							}
							Printer datastorePrinter = null;
							try {
								datastorePrinter = dataStore.getPrinterById(subCmdArray[1]);
							} catch (EntityNotFoundException e) {
								// do nothing. We should throw an error message.
							}
							if (datastorePrinter == null || !datastorePrinter.isEmailEnabled()) {
								logger.warning("Invalid printer name: " + subCmdArray[1]);
								throw new InvalidDataException(
										iPrintMobileMessages.getMessage("InvalidPrinterName",
												new String[] { subCmdArray[1] }) + GlobalSettings.LINE_SEPARATOR
												+ GlobalSettings.LINE_SEPARATOR + listPrinters().toString());
							} else if (datastorePrinter.isSecure()) {
								logger.warning("Print job to secured printer name: " + subCmdArray[1]);
								throw new InvalidDataException(iPrintMobileMessages.getMessage("SecurePrinter",
										new String[] { subCmdArray[1] }) + GlobalSettings.LINE_SEPARATOR
										+ GlobalSettings.LINE_SEPARATOR + listPrinters().toString());
							}

							if (associatedPrinterId == null) {
								job.setPrinterId(subCmdArray[1]);
							}
						} else if (subCmdArray[0].equalsIgnoreCase(EmailActionReceiver.COPIES_OPTION)) {
							// Any parse failure or a value of 0 or less, such as "copies=0",
							// reaches the catch and yields InvalidCommand.
							int copies = 1;
							try {
								copies = Integer.parseInt(subCmdArray[1]);
								if (copies <= 0) {
									throw new Exception();
								}
								printingOptions.setCopies(copies);
							} catch (Exception e) {
								logger.warning("Invalid Copies value: " + copies);
								throw new InvalidDataException(iPrintMobileMessages.getMessage("InvalidCommand",
										new String[] { cmd }) + GlobalSettings.LINE_SEPARATOR
										+ GlobalSettings.LINE_SEPARATOR + displayHelp());
							}
						} else if (subCmdArray[0].equalsIgnoreCase(EmailActionReceiver.PAGES_OPTION)) {
							// Accepts a single page or a range. A reversed range is swapped, so
							// "pages=9-3" is stored as "3-9". Any other form, such as "pages=1,3",
							// gives a syntax error with the pages help.
							if (subCmdArray.length == 2 && subCmdArray[1].matches("[0-9]+")) {
								printingOptions.setPageRange(subCmdArray[1]);
							} else if (subCmdArray.length == 2 && subCmdArray[1].matches("[0-9]+-[0-9]+")) {
								// Normalize the page range.
								String[] range = subCmdArray[1].split("-", 2);
								if (Integer.parseInt(range[0]) > Integer.parseInt(range[1])) {
									printingOptions.setPageRange(range[1] + "-" + range[0]);
								} else {
									printingOptions.setPageRange(subCmdArray[1]);
								}
							} else {
								logger.warning(iPrintMobileMessages.getMessage("SyntaxError", new String[] { cmd }));
								throw new InvalidDataException(iPrintMobileMessages.getMessage("SyntaxError",
										new String[] { cmd }) + GlobalSettings.LINE_SEPARATOR
										+ GlobalSettings.LINE_SEPARATOR
										+ iPrintMobileMessages.getMessage("PagesCommandHelp"));
							}
						} else if (subCmdArray[0].equalsIgnoreCase(EmailActionReceiver.MEDIA_OPTION)) {
							try {
								// The value must match a MediaType constant after upper-casing, so
								// "media=a4" becomes A4. Unknown names fall back to LETTER without
								// failing the job.
								printingOptions.setMediaType(MediaType.valueOf(subCmdArray[1].toUpperCase()));
								logger.info("Paper type set to: " + printingOptions.getMediaType());
							} catch (Exception e) {
								logger.log(Level.WARNING, "failed to set paper type defaulting to LETTER", e);
								printingOptions.setMediaType(MediaType.LETTER);
							}
						} else if (subCmdArray[0]
								.equalsIgnoreCase(EmailActionReceiver.LANDSCAPE_OPTION)) {
							// Boolean options accept y, yes, n or no in any case. Any other value
							// is logged and the option keeps its current setting.
							if (subCmdArray[1].equalsIgnoreCase("y") || subCmdArray[1].equalsIgnoreCase("yes")) {
								printingOptions.setLandscapeMode(true);
							} else if (subCmdArray[1].equalsIgnoreCase("n") || subCmdArray[1].equalsIgnoreCase("no")) {
								printingOptions.setLandscapeMode(false);
							} else {
								logger.warning("Invalid value for 'landscape' option: " + subCmdArray[1]);
							}
						} else if (subCmdArray[0]
								.equalsIgnoreCase(EmailActionReceiver.PORTRAIT_OPTION)) {
							// portrait is the inverse of landscape: portrait=yes sets landscape
							// mode off.
							if (subCmdArray[1].equalsIgnoreCase("y") || subCmdArray[1].equalsIgnoreCase("yes")) {
								printingOptions.setLandscapeMode(false);
							} else if (subCmdArray[1].equalsIgnoreCase("n") || subCmdArray[1].equalsIgnoreCase("no")) {
								printingOptions.setLandscapeMode(true);
							} else {
								logger.warning("Invalid value for 'portrait' option: " + subCmdArray[1]);
							}
						} else if (subCmdArray[0]
								.equalsIgnoreCase(EmailActionReceiver.DUPLEX_OPTION)) {
							if (subCmdArray[1].equalsIgnoreCase("y") || subCmdArray[1].equalsIgnoreCase("yes")) {
								printingOptions.setDuplex(true);
							} else if (subCmdArray[1].equalsIgnoreCase("n") || subCmdArray[1].equalsIgnoreCase("no")) {
								printingOptions.setDuplex(false);
							} else {
								logger.warning("Invalid value for 'duplex' option: " + subCmdArray[1]);
							}
						} else if (subCmdArray[0].equalsIgnoreCase(EmailActionReceiver.COLOR_OPTION)
								|| subCmdArray[0].equalsIgnoreCase(EmailActionReceiver.COLOUR_OPTION)) {
							if (subCmdArray[1].equalsIgnoreCase("y") || subCmdArray[1].equalsIgnoreCase("yes")) {
								printingOptions.setColor(true);
							} else if (subCmdArray[1].equalsIgnoreCase("n") || subCmdArray[1].equalsIgnoreCase("no")) {
								printingOptions.setColor(false);
							} else {
								logger.warning("Invalid value for 'color' option: " + subCmdArray[1]);
							}
						} else if (subCmdArray[0]
								.equalsIgnoreCase(EmailActionReceiver.MAIL_BODY_OPTION)) {
							if (subCmdArray[1].equalsIgnoreCase("y") || subCmdArray[1].equalsIgnoreCase("yes")) {
								printingOptions.setPrintMailBody(true);
							} else if (subCmdArray[1].equalsIgnoreCase("n") || subCmdArray[1].equalsIgnoreCase("no")) {
								printingOptions.setPrintMailBody(false);
							} else {
								logger.warning("Invalid value for 'mailbody' option: " + subCmdArray[1]);
							}
						} else {
							logger.warning("Invalid printing option: " + cmd);
							throw new InvalidDataException(iPrintMobileMessages.getMessage("InvalidCommand",
									new String[] { cmd }) + GlobalSettings.LINE_SEPARATOR
									+ GlobalSettings.LINE_SEPARATOR + displayHelp().toString());
						}

						// After each token, an empty printer is filled with the associated
						// printer, so a receiver tied to a printer always has one from the first
						// option on.
						if ((job.getPrinterId() == null || job.getPrinterId().length() == 0)
								&& (associatedPrinterId != null)) {
							job.setPrinterId(associatedPrinterId);
						}
					}
				}
			}
		}

		// With no printer chosen yet, a printer-specific receiver uses its own. Otherwise the
		// user's default printer is used if it exists and is email-enabled. Failing both,
		// NoPrinterName is thrown with the printer list.
		if (job.getPrinterId() == null || job.getPrinterId().trim().equals("")) {
			if (associatedPrinterId != null) {
				job.setPrinterId(associatedPrinterId);
			} else {
				String printerId = dataStore.getDefaultPrinter(job.getUserId());
				Printer printer = null;
				try {
					if (printerId != null) {
						printer = dataStore.getPrinterById(printerId);
					}
					if (printerId == null || printer == null || !printer.isEmailEnabled()) {
						logger.warning("No printer name provided.");
						throw new InvalidDataException(iPrintMobileMessages.getMessage("NoPrinterName")
								+ GlobalSettings.LINE_SEPARATOR + GlobalSettings.LINE_SEPARATOR
								+ listPrinters().toString());
					} else {
						job.setPrinterId(printerId);
					}
				} catch (EntityNotFoundException e) {
					throw new InvalidDataException(iPrintMobileMessages.getMessage("NoPrinterName")
							+ GlobalSettings.LINE_SEPARATOR + GlobalSettings.LINE_SEPARATOR
							+ listPrinters().toString());
				}
			}
		}
	}

	/**
	 * Normalizes a command before it is split. Colons become '=', whitespace runs collapse to one
	 * space, and spaces around '=' are removed. For example, "print  copies : 2" becomes "print
	 * copies=2".
	 */
	private String parseCommand(String command) {
		if (command.contains(":")) {
			command = command.replaceAll(":", "=");
		}
		command = command.trim().replaceAll("\\s+", " ").replaceAll(" =", "=").replaceAll("= ", "=");
		return command;
	}

	/**
	 * Makes a quoted printer value a single token by turning its spaces into '#', then strips all
	 * remaining quotes. For example, printer="Office Printer" copies=2 becomes
	 * printer=Office#Printer copies=2. The replace pattern is greedy and spans up to the last
	 * quote in the command.
	 */
	private String parsePrinterName(String command) {
		if (command.contains("printer=\"") || command.contains("printer='")) {
			String printerVal = command.split("printer=[\"']")[1];
			printerVal = printerVal.split("[\"']")[0];
			printerVal = "printer=" + printerVal.replaceAll(" ", END_OF_COMMAND_CHAR);
			command = command.replaceAll("printer=[\"'].+[\"']", printerVal);
		}
		if (command.contains("\"") || command.contains("'")) {
			command = command.replaceAll("[\"']", "");
		}
		return command;
	}

	/**
	 * Builds the printer list from the data store, one entry per printer followed by a blank line,
	 * or the NoPrinters text when the list is empty. It reads the dataStore field, so that field
	 * must already be set.
	 */
	private StringBuilder listPrinters() {

		StringBuilder strBuilder = new StringBuilder();

		// Get printer list from iPrint
		ArrayList<String> printers = dataStore.getPrinterInfo();

		if (printers.size() > 0) {
			strBuilder.append(iPrintMobileMessages.getMessage("AvailablePrinters") + GlobalSettings.LINE_SEPARATOR
					+ GlobalSettings.LINE_SEPARATOR);
			for (String printer : printers) {
				strBuilder.append(printer + GlobalSettings.LINE_SEPARATOR + GlobalSettings.LINE_SEPARATOR);
			}
		} else {
			strBuilder.append(iPrintMobileMessages.getMessage("NoPrinters"));
		}

		return strBuilder;
	}

	/**
	 * Sets the flag that ends receive's loop before its next message, and closes the store if it
	 * is connected. It synchronizes on the receiver, the same lock acquireReceiver uses.
	 */
	public void terminate() {
		synchronized (this) {
			this.terminateFlag = true;
			if (store != null && store.isConnected()) {
				try {
					store.close();
				} catch (MessagingException e) {
					logger.warning("Failed to close the open connection to " + emailSettings.getEmailAddress() + ".");
				}
			}
		}
	}

	@Override
	public String toString() {
		// Identifies the receiver by its mailbox address in logs and collections.
		return emailSettings.getEmailAddress();
	}

	public boolean isInitRequired() {
		return initRequired;
	}

	/**
	 * Setting true clears the terminate flag, so the next receive reconnects and runs its loop.
	 * Setting false raises the flag, which stops a running loop at its next message.
	 */
	public void setInitRequired(boolean initRequired) {
		this.initRequired = initRequired;
		terminateFlag = (initRequired) ? false : true;
	}

	public String getAssociatedPrinterId() {
		return associatedPrinterId;
	}

	public void setAssociatedPrinterId(String associatedPrinterId) {
		this.associatedPrinterId = associatedPrinterId;
	}

}
