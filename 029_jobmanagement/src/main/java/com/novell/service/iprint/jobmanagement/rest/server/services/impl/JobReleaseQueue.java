package com.novell.service.iprint.jobmanagement.rest.server.services.impl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;

import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;
import org.springframework.stereotype.Component;

/**
 * The Class JobReleaseQueue stores and maintains the list of logon request that needs to be post processed.
 * This involves getting the user events and print walk up jobs 
 */
@Component("jobReleaseQueue")
public class JobReleaseQueue implements ApplicationEventPublisherAware {
	private static Logger logger = Logger.getLogger(JobReleaseQueue.class.getName());
	/**
	 * Keyed by logon process id. ConcurrentHashMap keeps no order, so peek may return any entry.
	 */
	private final Map<String, JobReleaseAuthInfo> authQueue;
	/**
	 * Guards compound operations on authQueue. isAuthQueueLocked also probes it.
	 */
	private final Lock lock = new ReentrantLock();
	private ApplicationEventPublisher naafAuthEventPublisher;

	public JobReleaseQueue() {
		authQueue = new ConcurrentHashMap<String, JobReleaseAuthInfo>(20);
	}


	/**
	 * Adds the request to queue.
	 *
	 * @param logonId the logon id
	 * @param authInfo the auth info contains the details required to process the request.
	 */
	public void addJobReleaseQueue(String logonId, JobReleaseAuthInfo authInfo) {
		try {
			lock.lock();
			// A duplicate logon id keeps the first entry, and the new authInfo is ignored.
			if (!authQueue.containsKey(logonId)) {
				logger.info("Inserting the logon id to queue " + logonId);
				authQueue.put(logonId, authInfo);
			}
		}
		finally {
			lock.unlock();
		}
	}
	
	/**
	 * Publish an event after adding to queue inorder to process the jobs asynchronously.
	 *
	 * @param authInfo the auth info
	 */
	public void addToQueueAndPublish(JobReleaseAuthInfo authInfo) {
		addJobReleaseQueue(authInfo.getAuthStatus().getLogonProcessId(),authInfo);
		// Published even when the logon id was already queued and nothing was added.
		naafAuthEventPublisher.publishEvent(new JobReleaseQueueEvent(this,authInfo.getAuthStatus().getLogonProcessId()));
		logger.info("NAAF auth request \"" + authInfo.getAuthStatus().getLogonProcessId()+ "\" submitted to the auth queue.");
	}

	/**
	 * Delete logon id from queue.
	 *
	 * @param logonId the logon id
	 */
	public void deleteLogonIdFromQueue(String logonId) {
		try {
			lock.lock();
			if(authQueue.containsKey(logonId)) {
				authQueue.remove(logonId);
				logger.info("Successfully deleted the logonId from the queue: " + logonId);
			}
		}
		finally {
			lock.unlock();
		}
	}
	
	/**
	 * Checks if the queue has authentication requests to be processed.
	 *
	 * @return true, if  queue has more logonIds 
	 */
	public boolean hasMoreLogonIds() {
		lock.lock();
		try {
			return !authQueue.isEmpty();
		}
		finally {
			lock.unlock();
		}
	}
	
	/**
	 * Peeks an entry from the queue without removing it.
	 *
	 * @return the job release auth info
	 */
	public JobReleaseAuthInfo peek(){
		JobReleaseAuthInfo obj = null;
		try {
			lock.lock();
			// Throws NoSuchElementException when the queue is empty, so check hasMoreLogonIds
			// first.
			String logonId = authQueue.keySet().iterator().next();
			obj = authQueue.get(logonId);

		}
		finally {
			lock.unlock();
		}		
		return obj;
	}
	
	/**
	 * Empties all authentication requests from the queue.
	 */
	public void emptyQueue(){
		// Clears without taking the lock.
		authQueue.clear();
	}

	@Override
	public void setApplicationEventPublisher(
			ApplicationEventPublisher applicationEventPublisher) {
		naafAuthEventPublisher = applicationEventPublisher;
	}
	
	/**
	 * Checks if the queue is locked.
	 *
	 * @return true, if is auth queue locked
	 */
	public boolean isAuthQueueLocked() {
		// Reports only whether another thread held the lock at this instant. ReentrantLock lets
		// the owning thread reacquire it, so the owner always gets false.
		boolean isLocked = false;
		if (lock.tryLock()) {
			isLocked = false;
			lock.unlock();
		} else
			isLocked = true;
		return isLocked;
	}
}
