/*
 * Drives pending walk-up authentications to completion. It repeatedly peeks the shared
 * JobReleaseQueue and submits a status request to the authentication server on the thread pool, at
 * most once per entry every 5 seconds. An asynchronous callback then acts on the answer. An OK
 * answer releases the user's jobs to the queued printer, and every final or failed answer removes
 * the entry. A MORE_DATA answer leaves it queued for the next poll.
 */
package com.novell.service.iprint.jobmanagement.rest.server.services.impl;

import com.novell.service.iprint.auth.AuthServiceUtils;
import com.novell.service.iprint.jobmanagement.rest.server.controllers.enums.JobReleaseEnum;
import com.novell.service.iprint.jobmanagement.rest.server.services.UserResourceService;
import com.novell.service.iprint.naaf.NaafConfiguration;
import com.novell.service.iprint.naaf.chains.NaafAuthReqCallable;
import com.novell.service.iprint.naaf.chains.NextResponse;
import com.novell.service.iprint.naaf.rest.dtos.LogonResponse;

import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import javax.naming.InvalidNameException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.util.concurrent.ListenableFuture;
import org.springframework.util.concurrent.ListenableFutureCallback;

@Service("jobReleaseHandler")
public class JobReleaseHandler {

	private static final Logger logger = Logger.getLogger(JobReleaseHandler.class.getName());
	/**
	 * Minimum gap in seconds between two requests for the same entry.
	 */
	private static final long REQ_INTERVAL = 5;
	
	@Autowired
	UserResourceService userResourceService;
	
	@Autowired
	private ThreadPoolTaskExecutor taskExecutor;
	
	@Autowired
	private NaafConfiguration endpointDetails;
	
	@Autowired
	private JobReleaseQueue jobQueue;
	
	@Autowired
    private AuthServiceUtils authServiceUtil;
	
	public void processAuthReq(JobReleaseQueueEvent event) {
		// Skips processing entirely if another thread holds the queue lock at the moment of the
		// check.
		if(!jobQueue.isAuthQueueLocked()) {
			// Keeps looping until the callbacks have removed every entry, because entries are
			// deleted only in the callbacks and not here.
			while(jobQueue.hasMoreLogonIds()) {
				final JobReleaseAuthInfo reqData = jobQueue.peek();
				if (reqData != null) {
					long currTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
					// For example, with the last request at 100 a current time of 105 gives 5,
					// which is not greater than 5, so nothing is sent; at 106 a new request goes
					// out.
					if ((currTime-reqData.getLastRequestedTime())>REQ_INTERVAL) {
						reqData.setLastRequestedTime(currTime);
						try {
							ListenableFuture<NextResponse> future = taskExecutor.submitListenable(new NaafAuthReqCallable(reqData.getAuthStatus(), endpointDetails.getServerUrl()));
							future.addCallback(new ListenableFutureCallback<NextResponse>() {
								
								@Override
								public void onSuccess(NextResponse response) {
									// A MORE_DATA status means the authentication is still
									// pending, so the entry is kept and polled again later.
									if (LogonResponse.Status.MORE_DATA != response.getStatus()){
										if(LogonResponse.Status.OK == response.getStatus()) {
											logger.info("Received user response.");

											logger.warning("Releasing jobs of the user: " + response.getUserDn());
											try {
											// The DN is converted to typeless form before the
											// lookup. An InvalidNameException is only logged, and
											// the entry is still deleted afterwards.
											JobReleaseEnum ret = userResourceService.getUserJobsAndPrint(reqData.getPrinter(), authServiceUtil.convertToTypelessDn(response.getUserDn()));
											logger.info("getUserJobsAndPrint() returned " + ret.getDescription());
											}
											catch (InvalidNameException e) {logger.warning(e.toString());}
										}
										logger.info("Deleting the logon request from the queue.");
										jobQueue.deleteLogonIdFromQueue(reqData.getAuthStatus().getLogonProcessId());
									}
								}
								
								@Override
								public void onFailure(Throwable ex) {
									logger.warning("Error while processing the logon object with logonId = \"" + reqData.getAuthStatus().getLogonProcessId() +"\" and with method= \"" + reqData.getAuthStatus().getMethod() + "\"");
									logger.warning("Deleting the logon request from the queue.");
									logger.warning("Details:" + ex.toString());
									jobQueue.deleteLogonIdFromQueue(reqData.getAuthStatus().getLogonProcessId());
								}
							});
						}
						catch (Exception e) {
								logger.warning(e.toString());
						}
					}
				}
			}
		}
	}
	
	public JobReleaseQueue getReqQueue() {
		return jobQueue;
	}
}
