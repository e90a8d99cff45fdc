/*
 * Exposes telemetry endpoints under /api/telemetry. One GET returns the telemetry record from
 * TelemetryService. The other endpoints run external commands through ProcessServiceImpl and turn
 * each exit code and output into a TelemetryServiceStatusDTO. Each command is a three-element
 * argument array wrapped in a fresh ProcessSettings and run synchronously, so a request waits for
 * its child process to finish. The uploader tool is asked whether the admin was prompted and
 * whether telemetry is on, and the schedule script adds or removes the scheduled upload.
 */
package com.novell.service.iprint.telemetry.rest.controllers;

import com.novell.service.iprint.telemetry.rest.dto.TelemetryServiceRequestDTO;
import com.novell.service.iprint.telemetry.rest.dto.TelemetryServiceStatusDTO;
import com.novell.service.iprint.telemetry.services.TelemetryService;
import com.novell.service.iprint.telemetry.services.impl.ProcessServiceImpl;
import com.novell.service.iprint.telemetry.services.impl.helpers.ProcessResults;
import com.novell.service.iprint.telemetry.services.impl.helpers.ProcessSettings;

import jakarta.servlet.http.HttpServletRequest;

import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api/telemetry")
public class TelemetryServiceController {

	/**
	 * These absolute paths become the program argument of ProcessBuilder, so the executables are
	 * found without a PATH lookup.
	 */
	private static final String USR_SBIN_TELEMETRY_UPLOADER           = "/usr/sbin/telemetry-uploader";
	private static final String OPT_NOVELL_IPRINTADMIN_BIN_SCHEDULE_TELEMETRY_SH = "/opt/novell/iprintmobile/bin/schedule_telemetry.sh";

	@Autowired
	private TelemetryService telemetryService;

	@Autowired
	private ProcessServiceImpl processService;

	private Logger logger = Logger.getLogger(TelemetryServiceController.class.getName());

	@RequestMapping(method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
	public @ResponseBody Object getTelemetryDetails(HttpServletRequest request) {
		return telemetryService.getTelemetryDetails();
	}
	
	
	@RequestMapping(value = "/agreementShown/{adminPromptedForAgreement}",method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
	public @ResponseBody TelemetryServiceStatusDTO isTelemetryServiceAgreementShown(@PathVariable("adminPromptedForAgreement") boolean adminPromptedForAgreement) {
		
		// A true path value is echoed back without running anything; only false asks the uploader
		// whether the prompt has already been recorded.
		if (adminPromptedForAgreement == false){
			String[] cmdLineArguments = new String[3];
			
			cmdLineArguments[0] = USR_SBIN_TELEMETRY_UPLOADER;
			cmdLineArguments[1] = "config";
			cmdLineArguments[2] = "admin-prompted-status";

			ProcessSettings settings = new ProcessSettings();
			settings.setCmdLine(cmdLineArguments);

			ProcessResults results = processService.exec(settings);
			if (results.getReturnCode() == 0){
				logger.info("telemetry-uploader get admin prompted output : " + results.getOutput());
				// Output is matched by its trimmed suffix, so e.g. "admin prompted: YES\n" yields
				// true while an output ending in "NO" or anything else yields false.
				if (results.getOutput().trim().endsWith("YES")) {
					adminPromptedForAgreement = true;
					return new TelemetryServiceStatusDTO(true);
				} else {
					return new TelemetryServiceStatusDTO(false);
				}
			}
		}
		// Reached when the caller passed true, or when the uploader exited non-zero; in that
		// second case the false from the path is returned unchanged.
		return new TelemetryServiceStatusDTO(adminPromptedForAgreement);
	}

	@RequestMapping(value = "/setTelemetry", method = RequestMethod.PUT, produces = MediaType.APPLICATION_JSON_VALUE)
	public @ResponseBody TelemetryServiceStatusDTO setTelemetryServiceStatus(@RequestBody TelemetryServiceRequestDTO serviceRequest) {
		// Starts as true but is overwritten below from the schedule script's exit code.
		TelemetryServiceStatusDTO 	returnStatus  = new TelemetryServiceStatusDTO(true);
		
		logger.warning("Received service request "+serviceRequest.toString());
		String[] cmdLineArguments = new String[3];

		cmdLineArguments[0] = "/usr/bin/sh";
		cmdLineArguments[1] = OPT_NOVELL_IPRINTADMIN_BIN_SCHEDULE_TELEMETRY_SH;
		// A request status of true schedules uploads with "add", and false removes them with
		// "remove".
		cmdLineArguments[2] = serviceRequest.isStatus() ? "add" : "remove";

		ProcessSettings settings = new ProcessSettings();
		settings.setCmdLine(cmdLineArguments);

		for (String s : cmdLineArguments) {
			logger.info("Executing command " + s);
		}

		ProcessResults results = processService.exec(settings);
		logger.info("schedule_telemetry.sh return code: " + results.getReturnCode());

		// Only the schedule script decides the returned status; the later set-admin-prompted call
		// may log a failure but leaves this value untouched.
		returnStatus.setStatus((results.getReturnCode() == 0));
		
		
		// When the request's agreement flag is false, the uploader is told via set-admin-prompted
		// that the admin was prompted; a failure here is only logged.
		if (serviceRequest.isTelemetryAgreement() == false){
			String[] cmdLineArgumentsSetPrompted = new String[3];
			
			cmdLineArgumentsSetPrompted[0] = USR_SBIN_TELEMETRY_UPLOADER;
			cmdLineArgumentsSetPrompted[1] = "config";
			cmdLineArgumentsSetPrompted[2] = "set-admin-prompted";
			
			ProcessSettings setPromptedSettings = new ProcessSettings();
			setPromptedSettings.setCmdLine(cmdLineArgumentsSetPrompted);
			
			// Reuses results, so the log lines below show this command's output, not the script's.
			results = processService.exec(setPromptedSettings);
			if (results.getReturnCode() != 0){
				logger.warning("Failed save that prompted admin for telemetry agreement; " + results.getOutput());
			}
			logger.info("telemetry-uploader set admin prompted output : " + results.getOutput());
		}

		return returnStatus;

	}
	
	
	@RequestMapping(value = "/telemetryserviceenabled",method = RequestMethod.GET, produces = MediaType.APPLICATION_JSON_VALUE)
	public @ResponseBody TelemetryServiceStatusDTO isTelemetryServiceEnabled() {
		
		String[] cmdLineArguments = new String[3];
		
		cmdLineArguments[0] = USR_SBIN_TELEMETRY_UPLOADER;
		cmdLineArguments[1] = "config";
		cmdLineArguments[2] = "status";
		
		ProcessSettings settings = new ProcessSettings();
		settings.setCmdLine(cmdLineArguments);
		
		ProcessResults results = processService.exec(settings);		
		logger.info("telemetry-uploader output : "+results.getOutput());
		if (results.getReturnCode() == 0){
			// Exit code 0 with output ending in "ON" means enabled; e.g. "telemetry: OFF" yields
			// false.
			return new TelemetryServiceStatusDTO(results.getOutput().trim().endsWith("ON"));
		}
		
		logger.warning("telemetry-uploader return code: "+results.getReturnCode());
		// A non-zero exit code reports disabled instead of failing the request.
		return new TelemetryServiceStatusDTO(false);
	}

	
}
