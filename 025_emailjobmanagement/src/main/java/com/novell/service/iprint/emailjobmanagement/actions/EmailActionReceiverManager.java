/*
 * Starts and stops the threads that poll mailboxes for print jobs. One thread serves the global
 * mailbox receiver, and a pool of worker threads shares the per-printer receivers. init builds the
 * receivers from the data store and starts the threads. terminate raises the shared volatile flag
 * and tells each receiver to stop, and each thread leaves its loop at its next check.
 * refreshContext stops, joins and clears everything before calling init again, and the licence
 * methods set the licence flag before delegating.
 */
package com.novell.service.iprint.emailjobmanagement.actions;

import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.services.data.DataStore;
import com.novell.service.iprint.services.data.DataStoreFactory;
import com.novell.service.iprint.services.exception.ActionReceiverException;
import com.novell.service.iprint.services.exception.ActionReceiverInitException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

import org.springframework.stereotype.Component;

/**
 * This class is responsible for initialization of email receivers. Each receiver object does authentication & retrieval
 * of emails. It creates internal threads, which poll the email server at regular intervals.
 * 
 */
@Component("emailActionReceiverManager")
public class EmailActionReceiverManager {
	/**
	 * Static, so once init computes a count it stays in place for every later init, including
	 * those run by refreshContext. Zero means the count is derived from the number of printer
	 * receivers.
	 */
	private static int numEmailReceiverThreads = GlobalSettings.getNumEmailReceiverThreads();

	private static Logger logger = Logger.getLogger(EmailActionReceiverManager.class.getName());

	/**
	 * Each polling loop reads this at the top of every pass, so a running thread notices it only
	 * after its current receive and sleep have finished.
	 */
	volatile boolean terminateFlag = false;

	private EmailActionReceiver globalEmailActionReceiver;

	/**
	 * Shared by all worker threads, and guarded by its own monitor when it is added to, copied or
	 * cleared.
	 */
	private LinkedList<EmailActionReceiver> emailActionReceiverList = new LinkedList<EmailActionReceiver>();

	private ArrayList<Thread> threadList = new ArrayList<Thread>();

	private Thread globalEmailActionReceiverThread;

	private DataStore dataStore;

	private boolean isRunning = false;

	// Until the licence client finds e-mail printing licensed: a start reads no mailbox before the licence service answers.
	private boolean isLicenseExpiredOrNotSupported = true;

	public boolean isRunning() {
		return isRunning;
	}

	/**
	 * Initializes the threads for processing the email jobs
	 * 
	 * @throws ActionReceiverInitException
	 */
	public void init() throws ActionReceiverInitException {
		dataStore = DataStoreFactory.getDataStore();

		// With global e-mail off or the licence flag set, init returns before starting anything
		// and isRunning is left unchanged.
		if (!dataStore.isGlobalEmailEnabled() || isLicenseExpiredOrNotSupported) {
			return;
		}
		logger.info("Initializing global email receiver: " + dataStore.getGlobalEmailSettings().getEmailAddress());

		try {
			// If init throws, the constructed receiver stays assigned, so its thread is still
			// started below.
			globalEmailActionReceiver = new EmailActionReceiver(dataStore.getGlobalEmailSettings());
			globalEmailActionReceiver.init();
			GlobalSettings.setEmailServiceEnabled(true);
		} catch (ActionReceiverInitException e) {
			logger.warning("Failed to initialize global email receiver:  " + e.getMessage());
			GlobalSettings.setEmailServiceEnabled(false);
		}

		// Only printers whose e-mail settings exist and are enabled get a receiver. A receiver
		// whose constructor throws is logged and left out, and the rest still load. Receivers are
		// only constructed here, and the worker threads call their init when isInitRequired
		// reports true.
		List<Printer> printers = dataStore.getEmailPrinters();
		Iterator<Printer> iterator = (printers != null && !printers.isEmpty()) ? printers.iterator() : null;
		if (iterator != null) {
			while (iterator.hasNext()) {
				Printer printer = iterator.next();
				if (printer.getEmailSettings() != null && printer.getEmailSettings().isEnabled()) {
					String printerId = printer.getName();
					try {
						logger.info("Initializing email receiver for printer: " + printerId);
						EmailActionReceiver printerReceiver = new EmailActionReceiver(printerId, printer.getEmailSettings());
						synchronized (emailActionReceiverList) {
							emailActionReceiverList.add(printerReceiver);
						}
					} catch (ActionReceiverInitException e) {
						logger.warning("Failed to initialize email receiver for printer: " + printerId + ". Exception: " + e.getMessage());
					}
				}
			}
		}

		// If number of emails threads not configured then calculate the number and configure them
		if (numEmailReceiverThreads == 0) {
			logger.info("Number of email threads not configured. Calculating the needed threads...");
			if (emailActionReceiverList.size() != 0) {
				// One thread for every five printer receivers
				numEmailReceiverThreads = ((emailActionReceiverList.size() - 1) / 5) + 1;
			}
		}

		if (globalEmailActionReceiver != null) {
			globalEmailActionReceiverThread = new Thread(new GlobalEmailActionReceiverRunnable());
			globalEmailActionReceiverThread.start();
			logger.info("Started thread - " + globalEmailActionReceiverThread.getId() + " for global email processing");
		}

		// Every worker walks the whole receiver list, so the threads share the load by skipping
		// receivers another thread has claimed rather than by owning a fixed subset.
		for (int count = 0; count < numEmailReceiverThreads; count++) {
			Thread thread = new Thread(new EmailActionReceiverRunnable());
			thread.start();
			threadList.add(thread);
			logger.info("Started thread - " + thread.getId() + " for printer email processing");
		}
		isRunning = true;
	}

	/**
	 * Pulls down the email processing threads.
	 */
	public void terminate() {
		logger.info("Bringing down all email action receivers...");
		// The flag is set before the receivers are stopped, so any loop that wakes next exits
		// instead of starting new work. The threads are not joined here and may still be mid-pass
		// when this returns.
		terminateFlag = true;
		if (globalEmailActionReceiver != null) {
			globalEmailActionReceiver.terminate();
		}

		Iterator<EmailActionReceiver> iterator = emailActionReceiverList.iterator();
		while (iterator.hasNext()) {
			EmailActionReceiver emailActionReceiver = iterator.next();
			emailActionReceiver.terminate();
		}
		isRunning = false;

	}

	/**
	 * With the licence flag set, later calls to init or refreshContext do nothing until
	 * initLicenseEnabled clears it.
	 */
	public void terminateLicenseExpired() {
		isLicenseExpiredOrNotSupported = true;
		terminate();
	}

	public void initLicenseEnabled() throws ActionReceiverInitException {
		isLicenseExpiredOrNotSupported = false;
		init();
	}

	/**
	 * Polls the global receiver until the flag is raised. Each pass re-initializes the receiver
	 * when it reports that it needs init, receives mail, and then sleeps for the polling interval.
	 */
	private class GlobalEmailActionReceiverRunnable implements Runnable {

		public GlobalEmailActionReceiverRunnable() {
			super();
		}

		@Override
		public void run() {
			while (!terminateFlag) {
				// If global receiver is not initialized then only try for initialization
				if (globalEmailActionReceiver != null && globalEmailActionReceiver.isInitRequired()) {
					try {
						if (GlobalSettings.isEmailServiceEnabled()) {
							// The e-mail service is marked disabled while init runs and is enabled
							// again only after init succeeds.
							GlobalSettings.setEmailServiceEnabled(false);
						}
						logger.info("Thread - " + Thread.currentThread().getId() + ": Initializing global receiver - \'" + globalEmailActionReceiver + "\'.");
						globalEmailActionReceiver.init();
						logger.info("Thread - " + Thread.currentThread().getId() + ": Initialized global receiver - \'" + globalEmailActionReceiver + "\'.");
						GlobalSettings.setEmailServiceEnabled(true);
					} catch (ActionReceiverInitException e) {
						logger.warning("Failed to initialize global email receiver: " + globalEmailActionReceiver + ", exception: " + e.getMessage());
						globalEmailActionReceiver.setInitRequired(true);
						// Wait for the reconnect interval before retrying
						try {
							logger.fine("Global email receiver not initialized, sleeping for " + GlobalSettings.getEmailReconnectInterval() + " seconds.");
							// The reconnect interval is given in seconds, hence the factor: an
							// interval of 30 waits 30000 ms. The receive step is then skipped,
							// because the receiver is still flagged for init, and the polling
							// sleep follows before the next attempt.
							Thread.sleep(GlobalSettings.getEmailReconnectInterval() * 1000L);
						} catch (InterruptedException e1) {
						}
					}
				}
				try {
					if (globalEmailActionReceiver != null && !globalEmailActionReceiver.isInitRequired()) {
						logger.fine("Thread - " + Thread.currentThread().getId() + ": Processing emails for global mail \'" + globalEmailActionReceiver + "\'.");
						globalEmailActionReceiver.receive();
						logger.fine("Thread - " + Thread.currentThread().getId() + ": Processed emails for global mail \'" + globalEmailActionReceiver + "\'.");
					}
				} catch (ActionReceiverException e) {
					logger.warning("Failed to receive mails for global email id: " + globalEmailActionReceiver + ", exception: " + e.getMessage());
					// A failed receive stops the receiver and flags it for init, so the next pass
					// reconnects it before receiving again.
					globalEmailActionReceiver.terminate();
					globalEmailActionReceiver.setInitRequired(true);
				}
				try {
					logger.fine("Global email receiver thread sleeping for " + GlobalSettings.getEmailPollingInterval() + " ms.");
					// An interrupt from joinThreads only ends this sleep early so that the loop
					// can re-check the flag.
					Thread.sleep(GlobalSettings.getEmailPollingInterval());
				} catch (InterruptedException e) {
				}
			}
			logger.fine("Thread - " + Thread.currentThread().getId() + ": terminating...");
		}

	}

	private class EmailActionReceiverRunnable implements Runnable {

		public EmailActionReceiverRunnable() {
			super();
		}
		@Override
		public void run() {
			while (!terminateFlag) {
				List<EmailActionReceiver> receivers;
				synchronized (emailActionReceiverList) {
					// Copying under the lock lets the pass iterate without holding it, so an
					// addition or a clear by refreshContext does not disturb an iteration already
					// under way.
					receivers = new ArrayList<EmailActionReceiver>(emailActionReceiverList);
				}
				Iterator<EmailActionReceiver> it = receivers.iterator();

				while (it.hasNext()) {
					EmailActionReceiver receiver = it.next();
					/*
					 * Do not allow two threads to access same receiver object. Acquire receiver object lock
					 */
					if (!receiver.acquireReceiver()) {
						continue;
					}
					try {
						/*
						 * If the associated printer can no longer be found, disable the receiver and skip it
						 */
						if (receiver != null) {
							String printerID = receiver.getAssociatedPrinterId();
							Printer printer = null;
							try {
								printer = dataStore.getPrinterById(printerID);
							} catch (EntityNotFoundException e) {
							}
							if (printer == null) {
								logger.info("The Printer " + printerID + " has been disabled for Mobile server. Terminating the receiver thread");
								// Disable the receiver
								receiver.disable();
								continue;
							}
							printer = null;
						}
						if (receiver != null && receiver.isInitRequired()) {

							try {
								logger.info("Thread - " + Thread.currentThread().getId() + ": Initializing email receiver for \'" + receiver + "\'.");
								receiver.init();
								logger.info("Thread - " + Thread.currentThread().getId() + ": Initialized email receiver for \'" + receiver + "\'.");
							} catch (ActionReceiverInitException e) {
								logger.warning("Failed to initialized email receiver for email id: " + receiver + ", exception: " + e.getMessage());
								receiver.setInitRequired(true);
								boolean listEmpty = false;
								synchronized (emailActionReceiverList) {
									listEmpty = emailActionReceiverList.isEmpty();
								}
								// Wait for the reconnect interval if the receiver list is empty
								if (listEmpty) {
									try {
										logger.fine("Email receiver for email id: " + receiver + " not initialized, sleeping for " + GlobalSettings.getEmailReconnectInterval()
												+ " seconds.");
										Thread.sleep(GlobalSettings.getEmailReconnectInterval() * 1000L);
									} catch (InterruptedException e1) {
									}
								}
							}
						}
						try {
							if (receiver != null && !receiver.isInitRequired()) {
								logger.fine("Thread - " + Thread.currentThread().getId() + ": Processing emails for \'" + receiver + "\'.");
								receiver.receive();
								logger.fine("Thread - " + Thread.currentThread().getId() + ": Processed emails for \'" + receiver + "\'.");
							}
						} catch (ActionReceiverException e) {
							logger.warning("Failed to receive mails for email id: " + receiver + ", exception: " + e.getMessage());
							receiver.terminate();
							receiver.setInitRequired(true);
						}
					} catch (Exception e) {
						logger.warning("Unexpected error while processing email receiver: " + receiver + ", exception: " + e);
					} finally {
						// Release receiver object
						receiver.releaseReceiver();
					}
				}
				// Sleep for specified time
				try {
					logger.fine("Email receiver thread sleeping for " + GlobalSettings.getEmailPollingInterval() + " ms.");
					Thread.sleep(GlobalSettings.getEmailPollingInterval());
				} catch (InterruptedException e) {
				}
			}
			logger.fine("Thread - " + Thread.currentThread().getId() + ": terminating...");
		}

	}

	/**
	 * Acts only while licensed. It stops the receivers, interrupts and joins every thread, empties
	 * the list, and then sets the flag to the argument before init. Passing false gives a normal
	 * restart. Passing true leaves the flag raised, so the threads that init starts leave their
	 * loops at once.
	 */
	public void refreshContext(boolean terminate) throws ActionReceiverInitException {
		if (!isLicenseExpiredOrNotSupported) {
			terminate();
			joinThreads();
			synchronized (emailActionReceiverList) {
				emailActionReceiverList.clear();
			}
			terminateFlag = terminate;
			init();
		}
	}

	/**
	 * Interrupts each thread to cut its sleep short and then waits for it. If the calling thread
	 * is interrupted while waiting, its interrupt status is restored and it moves on to the next
	 * thread.
	 */
	private void joinThreads() {
		List<Thread> threads = new ArrayList<Thread>(threadList);
		if (globalEmailActionReceiverThread != null) {
			threads.add(globalEmailActionReceiverThread);
		}
		for (Thread thread : threads) {
			thread.interrupt();
			try {
				thread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		threadList.clear();
		globalEmailActionReceiverThread = null;
	}

}
