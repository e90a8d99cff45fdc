package com.novell.service.iPrint;

import com.novell.service.iPrint.ipp.IPPException;
import com.novell.service.iPrint.ipp.IPPIDSResource;

/**
 * Driver information for a printer resource.
 * 
 * */
public class PrinterDriverInfo extends ResourcePrinterId {

	/**
	 * An IPPIDSResource object associated with the specific PA
	 */
	private IPPIDSResource driverResource;

	public PrinterDriverInfo(ResourceOSType os, String resourceURI,
			String driverName) {
		super(os, resourceURI, driverName);
		// The resource is built lazily by getDriverResource.
		driverResource = null;
	}

	/**
	 * Gets the IPP IDS resource for the resource URI, creating it on first use.
	 * 
	 * @throws iPrintException
	 * @return An IPPIDSResource object for this PA
	 * 
	 */
	public IPPIDSResource getDriverResource() throws iPrintException {
		try {
			// Created on the first successful call and cached. If construction throws, the field
			// stays null and the next call tries again. Concurrent first calls may each create
			// one.
			if (driverResource == null) {
				driverResource = new IPPIDSResource(getResourceURI());
			}
		} catch (IPPException e) {
			throw new iPrintException(e);
		}

		return driverResource;
	}
}
