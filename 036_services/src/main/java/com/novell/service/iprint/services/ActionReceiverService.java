package com.novell.service.iprint.services;

import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.services.exception.ActionReceiverException;
import com.novell.service.iprint.services.exception.ActionReceiverInitException;

/**
 * <b>Contract for action receiver service.</b>
 * 
 * <p>
 * <pre>
 * ActionReceiverService java module.
 * This method has to be implemented basing on which Operating system and what 
 * action needs to be taken upon job notification.
 * </pre>
 * </p>
 * 
 * 
 */
public interface ActionReceiverService {
	/**
	 * Interface fields are implicitly public static final, so this path is built once, when the
	 * interface is first initialized. Concatenation adds no separator, so the home directory must
	 * end with one: "base/" gives "base/jobs/".
	 */
	static final String JOB_SPOOL_AREA = GlobalSettings.getHomeDirectory()+"jobs/";

	/**
	 * Initialize the action receiver service
	 * @throws ActionReceiverInitException
	 */
	public void init() throws ActionReceiverInitException;

	/**
	 * Declared to enforce the implementation of this method in subclasses
	 * Intention is also there is no possibility that calling this method
	 * gives assertion
	 */
	public void terminate();

	/**
	 * This method receives the jobs which have been sent from client
	 * 
	 */
	public void receive() throws ActionReceiverException ;

}
