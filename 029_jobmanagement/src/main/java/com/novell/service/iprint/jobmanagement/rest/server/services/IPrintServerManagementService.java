/*
 * Declares reading and updating the walk-up server configuration, both scoped by a map of caller
 * details.
 */
package com.novell.service.iprint.jobmanagement.rest.server.services;

import com.novell.service.iprint.jobmanagement.rest.dto.PSMInfoDto;
import com.novell.service.iprint.rest.dto.OperationStatusDto;

import java.util.HashMap;

public interface IPrintServerManagementService {
	public PSMInfoDto getPsmConfig(HashMap<String, String> userDetails);
	public OperationStatusDto updatePsmConfig(PSMInfoDto psmInfoDto, HashMap<String, String> userDetails);
}
