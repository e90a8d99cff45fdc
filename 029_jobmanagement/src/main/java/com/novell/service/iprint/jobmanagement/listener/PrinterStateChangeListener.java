/*
 * Spring listener that handles each PrinterStateChangeEvent by asking JobDispatchHandler to
 * process jobs for the named printer, so dispatch is attempted again after that printer's state
 * changes.
 */
package com.novell.service.iprint.jobmanagement.listener;

import com.novell.service.iprint.jobmanagement.event.PrinterStateChangeEvent;
import com.novell.service.iprint.jobmanagement.service.JobDispatchHandler;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Service;

@Service("printerStateChangeListener")
public class PrinterStateChangeListener implements
    ApplicationListener<PrinterStateChangeEvent> {

  @Autowired
  private JobDispatchHandler jobHandler;
  
  @Override
  public void onApplicationEvent(PrinterStateChangeEvent event) {
    // Passes the printer name, whereas JobQueue keys its spoolers by integer printer id.
    jobHandler.processJobs(event.getPrinterName());
  }

}
