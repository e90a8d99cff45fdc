/*
 * Refreshes the stored model of one printer by reading its agent info and writing the reported
 * model back through the printer management service. Both collaborators are fetched from the
 * Spring context at construction under the bean names printerManager and printerOpHelper, so
 * construction fails if either is missing. Failures during run are swallowed instead. Two static
 * helpers give start times for scheduling the task.
 */
package com.novell.service.iprint.printermanagement.task;

import com.novell.service.iPrint.iprntman.PrinterAgentInfoExt;
import com.novell.service.iprint.commons.application.ApplicationContextProvider;
import com.novell.service.iprint.printermanagement.utils.PrinterManagerHelper;
import com.novell.service.iprint.services.PrinterManagementService;

import java.util.Calendar;
import java.util.Date;

import org.springframework.context.ApplicationContext;

public class UpdatePrinterModelInfo implements Runnable {
	private final PrinterManagementService printerManagementService;
	private final PrinterManagerHelper printerManagerHelper;
	private final String printerName;

	public UpdatePrinterModelInfo(final ApplicationContextProvider applicationContextProvider, final String printerName) {
		final ApplicationContext applicationContext = applicationContextProvider.getApplicationContext();
		printerManagementService = applicationContext.getBean("printerManager", PrinterManagementService.class);
		printerManagerHelper = applicationContext.getBean("printerOpHelper", PrinterManagerHelper.class);
		this.printerName = printerName;
	}

	/**
	 * Adds one minute to the current time in the default zone; called at 10:00:15 it returns
	 * 10:01:15.
	 */
	public static Date getScheduleTimerOneMinuteDelay(){
		final Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MINUTE, 1);
		return calendar.getTime();
	}
	
	/**
	 * Called at 10:00:45 it returns 10:01:15; PrinterTaskScheduler uses it as the start time for
	 * each model refresh task.
	 */
	public static Date getScheduleTimer30SecDelay() {
		final Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.SECOND, 30);
		return calendar.getTime();
	}
	
	@Override
	public void run() {
		// Catching every exception means no exception leaves run(), so nothing is reported back to
		// the scheduler that runs this task.
		try {
			final PrinterAgentInfoExt printerAgentInfoExt = printerManagerHelper.getAgentInfoExt(printerName);
			printerManagementService.updatePrinterModelInfo(printerName, printerAgentInfoExt.getPrinterModel());
		} catch (final Exception e) {
			// Failures are ignored; the model info is left unchanged.
		}
	}
}
