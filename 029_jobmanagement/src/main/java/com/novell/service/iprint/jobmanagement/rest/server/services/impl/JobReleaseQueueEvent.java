package com.novell.service.iprint.jobmanagement.rest.server.services.impl;

import org.springframework.context.ApplicationEvent;

/**
 * The Class JobReleaseQueueEvent is published when an authentication request is added to the job release queue.
 * The event listeners use the information provided to post process the job for jobrelease after authentication.
 */
public class JobReleaseQueueEvent extends ApplicationEvent {

	private static final long serialVersionUID = 1L;
	/**
	 * Logon process id of the queued request. JobReleaseHandler does not read it and processes the
	 * whole queue instead.
	 */
	private final String logonProcessId;
	
	/**
	 * Instantiates a new job release queue event.
	 *
	 * @param source the source of the event.
	 * @param id the logon id.
	 */
	public JobReleaseQueueEvent(Object source, String id) {
		super(source);
		logonProcessId = id;
	}

	/**
	 * Gets the logon id.
	 *
	 * @return the logon id
	 */
	public String getLogonId() {
		return logonProcessId;
	}
}
