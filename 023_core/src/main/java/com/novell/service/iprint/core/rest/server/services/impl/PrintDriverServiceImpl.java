/*
 * Gets print drivers, grouped by string keys, from PrinterDriverManager for a given platform and
 * host, and uses the local host name when the host is null. Lookup failures are logged and give
 * null rather than throwing.
 */
package com.novell.service.iprint.core.rest.server.services.impl;

import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.components.bean.email.PrintDriver;
import com.novell.service.iprint.core.drivers.PrinterDriverManager;
import com.novell.service.iprint.core.drivers.exception.DriverServiceUnavailableException;
import com.novell.service.iprint.core.rest.server.services.PrintDriverService;
import com.novell.service.iprint.services.exception.DriverOperationException;

import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PrintDriverServiceImpl implements PrintDriverService {

	private static Logger logger = Logger.getLogger(PrintDriverServiceImpl.class.getName());

	@Autowired
	private PrinterDriverManager driverManager;

	
	@Override
	public Map<String, List<PrintDriver>> getDrivers(String platform , String host) throws DriverServiceUnavailableException{
		try {
			if (null == host ) {
				host = GlobalSettings.getLocalHostName();
			}
				// The manager takes host first and platform second, the reverse of this method's
				// parameter order.
				return driverManager.getDrivers(host, platform);
		} catch (UnknownHostException | DriverOperationException e) {
			logger.warning("Failed to fetch drivers from IDS store");
		}
		// Reached only after a caught UnknownHostException or DriverOperationException, so callers
		// must handle null rather than an empty map; DriverServiceUnavailableException is not
		// caught and goes to the caller.
		return null;
	}

}
