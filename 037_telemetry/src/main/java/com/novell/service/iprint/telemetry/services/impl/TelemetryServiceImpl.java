/*
 * Builds the telemetry record from the repository and adds two live flags: whether the driver
 * store is remote (1 or 0) and whether Azure is configured. Any exception along the way is logged
 * and swallowed. Callers therefore get null if the repository call fails, or a record without the
 * later flags if a later step fails.
 */
package com.novell.service.iprint.telemetry.services.impl;

import com.novell.service.iprint.auth.PrinterAuthService;
import com.novell.service.iprint.commons.application.ApplicationContextProvider;
import com.novell.service.iprint.components.bean.email.StoreConfiguration;
import com.novell.service.iprint.components.model.telemetry.Telemetry;
import com.novell.service.iprint.persistence.repository.TelemetryRepository;
import com.novell.service.iprint.telemetry.services.TelemetryService;

import java.net.Inet4Address;
import java.net.UnknownHostException;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TelemetryServiceImpl implements TelemetryService {

	private static final Logger logger = Logger.getLogger(TelemetryServiceImpl.class.getName());

	@Autowired
	private TelemetryRepository telemetryRepository;

	@Autowired
	private ApplicationContextProvider applicationContextProvider;

	@Autowired
	private PrinterAuthService printerAuthService;

	@Override
	public Telemetry getTelemetryDetails() {
		Telemetry telemetryDetails = null;
		try{
			telemetryDetails = telemetryRepository.getTelemetryDetails();
			// An exception from getBean inside isRemoteDsConfigured also lands in the catch below
			// and leaves both flags unset.
			telemetryDetails.setRemoteDriverStore(isRemoteDsConfigured() ? 1 : 0);
			telemetryDetails.setAzureConfigured(printerAuthService.isAzureConfigured());
		}catch(Exception e){
			logger.warning(e.getMessage());
		}
		return telemetryDetails;
	}

	// The driver store counts as remote unless its host address names this machine
	private boolean isRemoteDsConfigured() {
		try {
			StoreConfiguration idsdConfig = applicationContextProvider.getApplicationContext().getBean("idsdConfig", StoreConfiguration.class);
			logger.info("HostAddress is :"+idsdConfig.getHostAddress());
			String ip= Inet4Address.getLocalHost().toString().substring(Inet4Address.getLocalHost().toString().lastIndexOf("/") + 1);
			if(idsdConfig.getHostAddress().contains(Inet4Address.getLocalHost().getHostName().toString()) || idsdConfig.getHostAddress().contains(ip)
					|| idsdConfig.getHostAddress().contains(Inet4Address.getLoopbackAddress().getHostName()) || idsdConfig.getHostAddress().contains(Inet4Address.getLoopbackAddress().getHostAddress())){
				return false;
			}
		} catch (UnknownHostException e) {
			// If the local host name cannot be resolved, the method falls through and reports the
			// store as remote.
			logger.warning("Unable to resolve IP address of Remote driver store");
		}
		return true;
	}

}
