/*
 * Declares the user-facing job operations: listing a user's jobs, deleting them, and releasing or
 * printing walk-up jobs to a printer. Most operations come in several overloads that identify the
 * caller differently: a client-info map with a typeless DN and URL, a session id, or an
 * HttpServletRequest. Batch variants return one status per job, and the walk-up release calls
 * return a JobReleaseEnum outcome rather than a status DTO.
 */
package com.novell.service.iprint.jobmanagement.rest.server.services;

import com.novell.service.iprint.auth.exceptions.AuthenticationException;
import com.novell.service.iprint.gateway.ipp.exception.IPPGatewayException;
import com.novell.service.iprint.jobmanagement.rest.dto.JobDto;
import com.novell.service.iprint.jobmanagement.rest.server.controllers.enums.JobReleaseEnum;
import com.novell.service.iprint.rest.dto.OperationStatusDto;

import jakarta.servlet.http.HttpServletRequest;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;

public interface UserResourceService {
	public List<JobDto> getUserJobsFromWalkupPrinters(String userDn) throws IPPGatewayException;
	public OperationStatusDto deleteJob(JobDto walkupJob, HashMap<String, String> rootWpClientInfo, String typeLessDn, String url);
	public List<OperationStatusDto> deleteJobs(List<JobDto> walkupJobList, HashMap<String, String> rootWpClientInfo, String typeLessDn, String url);
	public OperationStatusDto printWalkupJob(JobDto walkupJob, String targetPrinter, HashMap<String, String> rootWpClientInfo, String typeLessDn, String url) ;
	
	/**
	 * Takes only a target printer and a typeless user DN, with no client info, and reports the
	 * result as a release outcome code.
	 */
	public JobReleaseEnum printWalkupJob(String targetPrinter, String userTypelessDn);

	public List<JobDto> getUserJobs(String userDn, String printerDn);
	public List<OperationStatusDto> deleteJobs(List<JobDto> jobs, String sessionId) throws AuthenticationException; 
	public List<OperationStatusDto> releaseJobs(List<JobDto> jobs, String serverName, String userSessionId);
	public List<JobDto> getUserJobs(HttpServletRequest request, String printerName)throws AuthenticationException;
	public List<OperationStatusDto> deleteJobs(List<JobDto> jobs, HttpServletRequest request) throws AuthenticationException;
	public List<OperationStatusDto> releaseJobs(List<JobDto> jobs, HttpServletRequest request, String printerName) throws AuthenticationException, UnknownHostException;
	
	/**
	 * JobReleaseHandler calls this after an authentication succeeds, passing the queued printer
	 * and the user DN converted to typeless form.
	 */
	public JobReleaseEnum getUserJobsAndPrint(String targetPrinter, String userTypelessDn);
}
