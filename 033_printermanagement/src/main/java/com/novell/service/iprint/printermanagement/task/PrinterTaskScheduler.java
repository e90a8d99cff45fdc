/*
 * Runs periodic printer upkeep on Spring fixed-delay scheduling. A 15-second mDNS health check and
 * a 60-second sync of unreachable printers run only when the psmConfig bean is configured. A
 * three-minute model refresh queues one delayed task per printer, and a five-minute email
 * connection refresh runs when global email is on. With a fixed delay, each interval counts from
 * the end of the previous run, so a slow run pushes the next one back, and the PSM check is redone
 * on each run rather than cached.
 */
package com.novell.service.iprint.printermanagement.task;

import com.novell.service.iprint.commons.application.ApplicationContextProvider;
import com.novell.service.iprint.emailjobmanagement.actions.EmailActionReceiverManager;
import com.novell.service.iprint.printermanagement.PrinterManager;
import com.novell.service.iprint.services.data.DataStoreFactory;
import com.novell.service.iprint.services.exception.ActionReceiverInitException;
import com.novell.service.iprint.services.utils.PSMChecker;

import java.util.List;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;
import org.springframework.stereotype.Component;

@Component
public class PrinterTaskScheduler {
	private static final Logger logger = Logger.getLogger(PrinterTaskScheduler.class.getName());
	private static final long IS_PRINTER_REACHABLE_CHECK_DELAY = 60000L; // In milliseconds
	private static final long IS_PRINTER_MODEL_UPDATE_CHECK_DELAY = 60000L*3; // In milliseconds - 3 minutes
	/**
	 * In milliseconds, 15 seconds; it paces the mDNS health check.
	 */
	private static final long GET_PRINTER_STATUS_ATTRIBUTE_INTERVAL = 15000L;
	private static final long REFRESH_EMAIL_CONNECTION_INTERVAL = 300000L; // In milliseconds - 5 minutes
	@Autowired
	ApplicationContextProvider applicationContextProvider;
	
	/**
	 * Overwritten by each PSM-gated run and read back within that same run, so it holds only the
	 * latest result.
	 */
	private Boolean isPSMConfigured;

	private PrinterManager printerManager;

	@Autowired
	private ThreadPoolTaskScheduler taskScheduler;

	@Autowired
	public PrinterTaskScheduler(PrinterManager printerManager) {
		this.printerManager = printerManager;
	}

	@Scheduled(fixedDelay = GET_PRINTER_STATUS_ATTRIBUTE_INTERVAL)
	public void triggerMDnsPrinterCheck() {
		final Object psmConfigBean = applicationContextProvider.getApplicationContext().getBean("psmConfig");
		isPSMConfigured = PSMChecker.isPSMBeanConfigured(psmConfigBean);
		if (isPSMConfigured) {
			logger.info("Triggering MDns Printer's Health Check");
			printerManager.syncUpMdnsPrinter();
		}
	}

	@Scheduled(fixedDelay = IS_PRINTER_REACHABLE_CHECK_DELAY)
	public void triggerPrinterReachableCheck() {
		final Object psmConfigBean = applicationContextProvider.getApplicationContext().getBean("psmConfig");
		isPSMConfigured = PSMChecker.isPSMBeanConfigured(psmConfigBean);
		if (isPSMConfigured) {
			printerManager.syncNonReachablePrinters();
		}
	}

	@Scheduled(fixedDelay = IS_PRINTER_MODEL_UPDATE_CHECK_DELAY)
	public void triggerPrinterModelSyncUp() {
		final List<String> printerNames = printerManager.listPrinterNamesToUpdateModel();
		// A null or empty list means no printer needs a model refresh, and nothing is scheduled.
		if (printerNames == null || printerNames.isEmpty()) {
			return;
		}
		for (final String printerName : printerNames) {
			// Each name gets its own one-shot task about 30 seconds from now on the thread pool
			// scheduler, so this method returns without waiting; three names queue three tasks.
			taskScheduler.schedule(new UpdatePrinterModelInfo(applicationContextProvider, printerName), UpdatePrinterModelInfo.getScheduleTimer30SecDelay());
		}
	}
	
	@Scheduled(fixedDelay = REFRESH_EMAIL_CONNECTION_INTERVAL)
	public void triggerEmailConnectionRefresh() {
		final boolean isGlobalEmailEnabled = DataStoreFactory.getDataStore().isGlobalEmailEnabled();
		if (isGlobalEmailEnabled) {
			final EmailActionReceiverManager emailActionReceiverManager = applicationContextProvider.getApplicationContext().getBean("emailActionReceiverManager", EmailActionReceiverManager.class);
			try {
				// An init failure is only logged as a warning, so the next run five minutes later
				// tries again.
				emailActionReceiverManager.refreshContext(false);
			} catch (final ActionReceiverInitException e) {
				logger.warning(e.getMessage());
			}
		}
	}
}
