/*
 * Spring listener that handles each JobArrivalEvent by asking JobDispatchHandler to process jobs
 * for the printer id the event carries.
 */
package com.novell.service.iprint.jobmanagement.listener;

import com.novell.service.iprint.jobmanagement.event.JobArrivalEvent;
import com.novell.service.iprint.jobmanagement.service.JobDispatchHandler;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Service;

@Service("jobEventListener")
public class JobEventListener implements ApplicationListener<JobArrivalEvent>{

  @Autowired
  private JobDispatchHandler jobHandler;
  
  @Override
  public void onApplicationEvent(JobArrivalEvent event) {
    // Passes the numeric printer id, whereas PrinterStateChangeListener calls processJobs with a
    // printer name.
    jobHandler.processJobs(event.getPrinterId());
  }

}
