package com.novell.service.iprint.services;

import com.novell.service.iprint.commons.exceptions.PublishException;
import com.novell.service.iprint.components.model.ipp.MdnsServiceRecord;

/**
 * <b>Interface for ipp publishing service functions.</b>
 * <p>
 * <pre>
 * This publishes the printer using mdns
 * if the licenses are enough for running the printers 
 * </pre>
 * </p>
 * 
 * @see PrinterManagementService
 */
public interface PublishingService {

	/**
	 * Publishing needs both the queue name and its MdnsServiceRecord. unPublish needs only the
	 * name.
	 */
	void publish(String qname, MdnsServiceRecord mdnsServiceRecord) throws PublishException;

	void unPublish(String qname) throws PublishException;

	void handleLicenseChange(boolean licensed);
}
