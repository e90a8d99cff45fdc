/*
 * Reads and writes the walk-up expiry time through the injected configuration manager and wraps
 * the result for the REST layer. A read failure is logged and turned into a null result. A write
 * reports server code 5800 with HTTP OK on success, or 5801 with the exception attached on
 * failure.
 */
package com.novell.service.iprint.jobmanagement.rest.server.services.impl;

import com.novell.service.iprint.jobmanagement.psm.PsmConfigurationManager;
import com.novell.service.iprint.jobmanagement.psm.exceptions.PsmConfigOperationException;
import com.novell.service.iprint.jobmanagement.rest.dto.PSMInfoDto;
import com.novell.service.iprint.jobmanagement.rest.server.services.IPrintServerManagementService;
import com.novell.service.iprint.rest.dto.OperationStatusDto;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class IPrintServerManagementServiceImpl implements IPrintServerManagementService {
	private static Logger logger = Logger.getLogger(IPrintServerManagementServiceImpl.class.getName());
	
	@Autowired
	private PsmConfigurationManager psmMgr;
	
	@Override
	public PSMInfoDto getPsmConfig(HashMap<String, String> userDetails) {
		logger.info("Fetching WalkUp configuration");
		// Stays null if the manager throws, so callers must treat null as a failed read.
		PSMInfoDto psmInfoDto = null;
		try {
			Integer expiryTime = psmMgr.getWalkupExpiryTime(userDetails);
			psmInfoDto = new PSMInfoDto();
			psmInfoDto.setWalkUpExpiryTime(expiryTime);
		} catch (PsmConfigOperationException e) {
			logger.log(Level.WARNING,"Failed to get WalkUp expiry time",e);
		}
		return psmInfoDto;
	}

	@Override
	public OperationStatusDto updatePsmConfig(PSMInfoDto psmInfoDto, HashMap<String, String> userDetails) {
		logger.info("Updating WalkUp configuration");
		OperationStatusDto operationStatus = new OperationStatusDto();
		try {
			// A null expiry time skips the write, yet the method still reports 5800 and OK. The
			// DTO itself is dereferenced without a check, so it must be non-null.
			if (null != psmInfoDto.getWalkUpExpiryTime()) {
				psmMgr.setWalkupExpiryTime(psmInfoDto.getWalkUpExpiryTime(), userDetails);
			}
			operationStatus.setServerCode(5800);
			operationStatus.setHttpStatus(HttpStatus.OK);
			operationStatus.setStatusMessage(HttpStatus.OK.name());

		} catch (PsmConfigOperationException e) {
			logger.log(Level.WARNING,"Failed to set walkup expiry time",e);
			// The failure branch sets no HTTP status, leaving whatever default OperationStatusDto
			// holds.
			operationStatus.setServerCode(5801);
			operationStatus.setOperationStatusInfo(e);
		}
		return operationStatus;
	}

}
