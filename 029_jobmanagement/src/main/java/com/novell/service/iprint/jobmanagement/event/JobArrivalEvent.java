/*
 * Spring application event that carries the id of the printer whose queue just received a job;
 * JobQueue.offer publishes it and JobEventListener handles it.
 */
package com.novell.service.iprint.jobmanagement.event;

import org.springframework.context.ApplicationEvent;

public class JobArrivalEvent extends ApplicationEvent {
  private static final long serialVersionUID = 1182673121824807547L;
  private final Integer printerId;
  
  public JobArrivalEvent(Object source, Integer printerId)
  {
    super(source);
    this.printerId = printerId;
  }
  
  public Integer getPrinterId()
  {
    return this.printerId;
  }
}
