/*
 * Spring application event that carries a printer name; PrinterStateChangeListener passes that
 * name to JobDispatchHandler.processJobs, while JobArrivalEvent carries a numeric printer id
 * instead.
 */
package com.novell.service.iprint.jobmanagement.event;

import org.springframework.context.ApplicationEvent;

public class PrinterStateChangeEvent extends ApplicationEvent {
  
  private static final long serialVersionUID = 6474941492821984893L;
  private final String printerName;
  
  /**
   * 
   * @param source
   * @param printerName - name of the Printer
   */
  public PrinterStateChangeEvent(Object source, String printerName)
  {
    super(source);
    this.printerName = printerName;
  }
  
  public String getPrinterName()
  {
    return this.printerName;
  }
}
