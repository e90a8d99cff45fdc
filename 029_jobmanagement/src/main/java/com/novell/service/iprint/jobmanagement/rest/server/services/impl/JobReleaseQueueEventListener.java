/*
 * Forwards each JobReleaseQueueEvent, published when an authentication request is queued, to
 * JobReleaseHandler for processing.
 */
package com.novell.service.iprint.jobmanagement.rest.server.services.impl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Service;

@Service("jobReleaseQueueEventListener")
public class JobReleaseQueueEventListener implements ApplicationListener<JobReleaseQueueEvent> {

	@Autowired
	private JobReleaseHandler jobHandler;
	
	@Override
	public void onApplicationEvent(JobReleaseQueueEvent event) {
		// The event is passed through unchanged. The handler walks the whole queue, not only the
		// entry named by the event.
		jobHandler.processAuthReq(event);
	}

}
