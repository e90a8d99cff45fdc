/*
 * Manages a user's walk-up print jobs: it lists them, releases them to a destination printer and
 * cancels them. Listing sends an IPP Get-Jobs request through the injected gateway to the local
 * print server. Releasing and cancelling each come in two forms. One runs the print manager's
 * command-line tool and reads its exit code, and the other sends an IPP move-job or cancel-job
 * request over https to this host. Both the injected fields are needed by the IPP paths, so those
 * paths only work on a Spring-managed instance.
 */
package com.novell.service.iprint.jobmanagement.users;

import com.novell.service.iprint.commons.enums.GlobalSettings;
import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.communicators.adaptor.IPPConverter;
import com.novell.service.iprint.communicators.builder.IPPRequestBuilderFactory;
import com.novell.service.iprint.communicators.marshaler.exceptions.MarshalerException;
import com.novell.service.iprint.components.model.Printer;
import com.novell.service.iprint.components.model.ipp.IPPJob;
import com.novell.service.iprint.gateway.Gateway;
import com.novell.service.iprint.gateway.exceptions.HostNotReachableException;
import com.novell.service.iprint.gateway.ipp.exception.IPPGatewayException;
import com.novell.service.iprint.ipplib.IPPRequest;
import com.novell.service.iprint.ipplib.IPPResponse;
import com.novell.service.iprint.ipplib.enums.IPPOperationTag;
import com.novell.service.iprint.ipplib.enums.IPPStatusCode;
import com.novell.service.iprint.ipplib.enums.IPPVersion;
import com.novell.service.iprint.ipplib.exceptions.IPPException;
import com.novell.service.iprint.ipplib.exceptions.IPPUnsupportedAttributeException;
import com.novell.service.iprint.ipplib.exceptions.InvalidPrinterUriException;
import com.novell.service.iprint.jobmanagement.rest.dto.JobDto;
import com.novell.service.iprint.jobmanagement.rest.server.controllers.enums.JobReleaseEnum;
import com.novell.service.iprint.rest.dto.OperationStatusDto;
import com.novell.service.iprint.services.users.exceptions.UserResourceOperationException;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.codec.EncoderException;
import org.apache.commons.codec.net.URLCodec;
import org.apache.hc.client5.http.auth.UsernamePasswordCredentials;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.util.UriUtils;

/**
 * Class to manage the user resources like walkup print jobs.
 * 
 */
@Component("userResourceManager")
public class UserResourceManager {

	/**
	 * Base printer URI of the local server. Listing sends requests to it directly. Move and cancel
	 * requests only name it inside the request as "<base>/<printer>", while the transport goes to
	 * https on port 443.
	 */
	private static final String IPP_PSM_SERVER_URI = "ipp://localhost:631/ipp";
	private static Logger logger = Logger.getLogger(UserResourceManager.class.getName());
	
	/**
	 * Injected by Spring; the no-argument constructor leaves this and the builder factory null
	 * until injection.
	 */
	@Autowired
	private Gateway ippGateway;
	
	@Autowired
	private IPPRequestBuilderFactory requestBuilderFactory;
	
	public UserResourceManager() {}
	
	/**
	 * Lists the caller's jobs across the whole server. Request-building errors and error statuses
	 * that mean a bad URI are logged and give null, so callers must handle null; gateway failures
	 * still propagate.
	 */
	public List<IPPJob> getJobsFromWalkupPrinters(String username) throws IPPGatewayException {
		List<IPPJob> jobs = null;
		try {
			jobs = performGetWalkupJobsAttributes(username, IPP_PSM_SERVER_URI);
		} catch (IPPException | InvalidPrinterUriException e) {
			logger.log(Level.WARNING, "Failed to fetch jobs from server ", e);
		}
		return jobs;
	}
	
	/**
	 * Same as the one-argument form, but for a single printer given by name; the name is
	 * URL-encoded before it is appended to the base URI.
	 */
	public List<IPPJob> getJobsFromWalkupPrinters(String username, String printer) throws IPPGatewayException {
		List<IPPJob> jobs = null;
		try {
			jobs = performGetWalkupJobsAttributes(username, printer);
		} catch (IPPException | InvalidPrinterUriException e) {
			logger.log(Level.WARNING, "Failed to fetch jobs from server ", e);
		}
		return jobs;
	}

	/**
	 * Maps an exit code of the print manager's tool to the JobReleaseEnum constant with that
	 * ordinal. A code outside the enum gives FAILURE.
	 */
	private static JobReleaseEnum toJobReleaseResult(int exitCode) {
		// values() builds a fresh array on each call. A negative exit code, or one equal to or
		// above the number of constants, falls back to FAILURE.
		return (exitCode >= 0 && exitCode < JobReleaseEnum.values().length)
				? JobReleaseEnum.values()[exitCode] : JobReleaseEnum.FAILURE;
	}

	public JobReleaseEnum printWalkupJob(String jobUri, String printer, Integer jobId, String user) throws UserResourceOperationException {
		String walkUpPrinter = "";
		String[] command = new String[6];
		Process process = null;
		JobReleaseEnum returnCode = JobReleaseEnum.FAILURE;
				
		// The last path segment has the form "<printer>-<jobId>", so ".../ipp/Walkup-42" gives
		// "Walkup". This runs outside the try, so a URI lacking '-' after the last '/' throws
		// StringIndexOutOfBoundsException to the caller.
		walkUpPrinter = jobUri.substring(jobUri.lastIndexOf("/")+1, jobUri.lastIndexOf("-"));

		try {
			// Argument order the tool expects: executable, "move", job id, source printer,
			// destination printer, user. The Integer job id is unboxed and widened for
			// Long.toString, so a null id throws NullPointerException.
			command[0] = GlobalSettings.getiPrintLibDirectory() + GlobalSettings.getIprintmgrrendinfcmd();
			command[1] = "move";
			command[2] = Long.toString(jobId);
			command[3] = walkUpPrinter;
			command[4] = printer;
			command[5] = user;
			
			// Output is merged and discarded, so the child never blocks on a full pipe; only the
			// exit code is used.
			process = new ProcessBuilder(command).redirectErrorStream(true)
					.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			// Blocks with no timeout until the tool exits. This must come before exitValue(),
			// which throws IllegalThreadStateException while the process is still running.
			process.waitFor();
			
			int returnVal = process.exitValue();
			
			returnCode = toJobReleaseResult(returnVal);
			
			if (returnCode == JobReleaseEnum.SUCCESS) {
				logger.info("Released the job "+ jobId + " from \"" + walkUpPrinter +  "\" to \"" + printer+"\"."); }
			else if (returnCode == JobReleaseEnum.PRINTER_NOT_READY){
				logger.warning("The destination printer is not ready to accept job with id: " + jobId);
			}
			else if (returnCode == JobReleaseEnum.USER_ACCESS_DENIED) {
				logger.warning("The user does not have access to print the job with id: " + jobId + " to printer \"" + printer+"\"."); }
			else {
				logger.warning("Error while moving job at Print Manager. Job ID: " + jobId);
			}
		}
		catch(IOException | InterruptedException e){
			logger.warning("Error while moving job at Print Manager. Job ID: " + jobId);
			returnCode = JobReleaseEnum.FAILURE;
		}		
		
		return returnCode;
	}
	
	/**
	 * Cancels through the command-line tool and reports the outcome in a DTO instead of throwing.
	 * Server code 0 means success, 5203 means an invalid printer, and 5701 covers any other exit
	 * code or an I/O failure.
	 */
	public OperationStatusDto cancelWalkupJob(JobDto jobDto, String user) throws UserResourceOperationException {
		String walkUpPrinter = "";
		// the user argument is optional, so the array only has room for it when one is given
		String[] command = new String[null != user ? 5 : 4];
		Process process = null;
		JobReleaseEnum returnCode = JobReleaseEnum.FAILURE;
		OperationStatusDto operationStatus = new OperationStatusDto();
		
		operationStatus.setName(jobDto.getName());

		try {
			// the job uri arrives encoded, decode it before extracting the printer name
			String uri = UriUtils.decode(jobDto.getUri(),"utf-8");
			// For example, "Walk%20Up-7" decodes to "Walk Up-7", which gives the printer "Walk
			// Up".
			walkUpPrinter = uri.substring(uri.lastIndexOf("/")+1, uri.lastIndexOf("-"));
			command[0] = GlobalSettings.getiPrintLibDirectory() + GlobalSettings.getIprintmgrrendinfcmd();
			command[1] = "cancel";
			command[2] = Long.toString(jobDto.getJobId());
			command[3] = walkUpPrinter;
			if(null != user) {
				command[4] = user;
			}
			process = new ProcessBuilder(command).redirectErrorStream(true)
					.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			process.waitFor();
			
			int returnVal = process.exitValue();
			
			returnCode = toJobReleaseResult(returnVal);
			
			if (returnCode == JobReleaseEnum.SUCCESS) {
				operationStatus.setServerCode(0);
			}
			else if (returnCode == JobReleaseEnum.PRINTER_INVALID){
				operationStatus.setServerCode(5203);
			}
			else {
				operationStatus.setServerCode(5701);
			}
		}
		catch(IOException | InterruptedException e){
			logger.warning("Error while moving job at Print Manager. Job ID: " + jobDto.getJobId());
			operationStatus.setStatusMessage(e.getMessage());
			operationStatus.setServerCode(5701);
		}
		
		return operationStatus;
	}
	
	/**
	 * Sends a move-job request that moves job "<jobId>" from the source printer in the job URI to
	 * the destination printer's URI. It returns normally for a non-error status and throws with a
	 * specific code for known failures.
	 */
	public void printWalkupJob(String jobUriStr, Printer destPrinter, HashMap<String,String> userDetails,String authToken,String userName) throws UserResourceOperationException {
		IPPRequest ippRequest = null;
		IPPResponse ippResponse = null;
		URI jobUri = null;
		
		String srcPrinter = null;
		Integer jobId = null;
		String host = null;
		String requestingUser = null;
		UsernamePasswordCredentials creds = null;
		try {
			host = GlobalSettings.getLocalHostName();
			// For example, ".../ipp/Lobby-17" gives the source printer "Lobby" and the job id 17.
			// A non-numeric suffix throws NumberFormatException, which this catch does not handle.
			srcPrinter = jobUriStr.substring(jobUriStr.lastIndexOf('/')+1, jobUriStr.lastIndexOf('-'));
			jobId = Integer.parseInt(jobUriStr.substring(jobUriStr.lastIndexOf('-')+1));
			jobUri = new URI("https", null, host, 443, "/ipp/"+ srcPrinter, null, null);
			// With a token, the caller-supplied name is used and no credentials are sent.
			// Otherwise the map must hold "userName" and "passWord"; a missing password throws
			// NullPointerException.
			if (authToken != null) {
				requestingUser = userName;
			} else {
				requestingUser = userDetails.get("userName");
				creds = new UsernamePasswordCredentials(
						userDetails.get("userName"),
						userDetails.get("passWord").toCharArray());
			}
			ippRequest = requestBuilderFactory.getRequestBuilder(IPPOperationTag.CUPS_MOVE_JOB, IPP_PSM_SERVER_URI+"/"+srcPrinter)
					.version(IPPVersion.VERSION_1_1)
					.charset("utf-8")
					.language("en")
					.requestingUserName(requestingUser)
					.jobId(jobId)
					.jobPrinterUri(destPrinter.getUri())
					.createRequest();
		} catch (UnknownHostException | MarshalerException | IPPUnsupportedAttributeException | EntityNotFoundException | URISyntaxException e) {
			logger.log(Level.WARNING, "Failed to create request for print walkup job");
			throw new UserResourceOperationException(e);
		}
		
		try {
			ippResponse = (IPPResponse) ippGateway.sendRequest(ippRequest, jobUri.toString(), true, creds, authToken);	
			// The specific statuses are checked before the range test, because each of them is
			// itself a client or server error status and would otherwise get the generic exception
			// without a code.
			IPPStatusCode ippStatusCode = IPPStatusCode.getStatusCodeByCode(ippResponse.getStatusCode());
			if (ippStatusCode == IPPStatusCode.SERVER_NOT_ACCEPTING_JOBS) {
				throw new UserResourceOperationException(5703, "WalkUp job failed to move to destination printer. Error code = " + ippStatusCode);
			}
			else if (ippStatusCode == IPPStatusCode.CLIENT_NOT_FOUND) {
				throw new UserResourceOperationException(5702, "WalkUp job not found. Error code = " + ippStatusCode);
			}
			else if (ippStatusCode == IPPStatusCode.CLIENT_NOT_AUTHORIZED) {
				throw new UserResourceOperationException(2001, "Walkup job print Operation denied. Error code = " + ippStatusCode);
			}
			else if (ippStatusCode.getStatusCode() >= IPPStatusCode.CLIENT_BAD_REQUEST.getStatusCode()) { // any client or server error status
				throw new UserResourceOperationException("Failed to print walkup job. Error code = " + ippStatusCode);
			}
		} catch (IPPGatewayException | HostNotReachableException e) {
			throw new UserResourceOperationException(e);
		}
	}
	
	/**
	 * Cancels the job named by the URI's "<printer>-<jobId>" segment. Parsing, authentication and
	 * transport work as in the IPP move.
	 */
	public void cancelJob(String jobUriStr, HashMap<String,String> userDetails,String authToken,String userName) throws UserResourceOperationException{
		IPPRequest ippRequest = null;
		IPPResponse ippResponse = null;
		String host = null;
		URI jobUri = null; 
		String printer = null;
		Integer jobId = null;
		String requestingUser = null;
		UsernamePasswordCredentials creds = null;
		
		try{
			host = GlobalSettings.getLocalHostName();
			printer = jobUriStr.substring(jobUriStr.lastIndexOf('/')+1, jobUriStr.lastIndexOf('-'));
			jobId = Integer.parseInt(jobUriStr.substring(jobUriStr.lastIndexOf('-')+1));
			jobUri = new URI("https", null, host, 443, "/ipp/"+ printer, null, null);
			if (authToken != null) {
				requestingUser = userName;
			} else {
				requestingUser = userDetails.get("userName");
				creds = new UsernamePasswordCredentials(
						userDetails.get("userName"),
						userDetails.get("passWord").toCharArray());
			}
			ippRequest = requestBuilderFactory.getRequestBuilder(IPPOperationTag.CANCEL_JOB, IPP_PSM_SERVER_URI+"/"+printer)
					.version(IPPVersion.VERSION_1_1)
					.charset("utf-8")
					.language("en")
					.requestingUserName(requestingUser)
					.jobId(jobId.intValue())
					.createRequest();
		} catch (MarshalerException | EntityNotFoundException | UnknownHostException | URISyntaxException | IPPUnsupportedAttributeException e) {
			logger.log(Level.WARNING, "Failed to create request for cancel walkup job");
			throw new UserResourceOperationException(e);
		}
		
		try {
			ippResponse = (IPPResponse) ippGateway.sendRequest(ippRequest, jobUri.toString(), true, creds, authToken);	
			IPPStatusCode ippStatusCode = IPPStatusCode.getStatusCodeByCode(ippResponse.getStatusCode());
			// Only not-found (5702), not-authorized (2001), bad-request and unsupported-URI-scheme
			// statuses throw. Any other status, including other error statuses, returns normally.
			if (ippStatusCode == IPPStatusCode.CLIENT_NOT_FOUND) {
				throw new UserResourceOperationException(5702, "WalkUp job not found. Error code = " + ippStatusCode);
			}
			else if (ippStatusCode == IPPStatusCode.CLIENT_NOT_AUTHORIZED) {
				throw new UserResourceOperationException(2001, "Walkup job cancel Operation denied. Error code = " + ippStatusCode);
			}
			else if ((ippStatusCode == IPPStatusCode.CLIENT_BAD_REQUEST) || (ippStatusCode == IPPStatusCode.CLIENT_URI_SCHEME_UNSUPPORTED)) { 
				throw new UserResourceOperationException("Failed to cancel walkup job. Error code = " + ippStatusCode);
			}
		} catch (IPPGatewayException | HostNotReachableException ex) {
			throw new UserResourceOperationException(ex);
		}
	}

	
	/**
	 * Builds a Get-Jobs request for the user's own jobs that asks for eight attributes, sends it
	 * without credentials, and converts the response into IPPJob objects.
	 */
	private List<IPPJob> performGetWalkupJobsAttributes(String username, String printer) throws IPPException, InvalidPrinterUriException, IPPGatewayException {

		IPPRequest ippRequest = null;
        IPPResponse ippResponse = null;
        List<IPPJob> jobs = null;
        
        List<String> reqAttrsList = Arrays.asList( "job-name", 
				  "job-id",
				  "job-uri", 
				  "job-state", 
				  "job-state-message", 
				  "time-at-creation", 
				  "job-k-octets", 
				  "job-expiry-time");
        String printerUri = printer;
        // The one-argument overload passes the base URI itself, which must not be encoded or given
        // a second suffix.
        if(!printerUri.equals(IPP_PSM_SERVER_URI)) {
	        URLCodec codec = new URLCodec("utf-8");
	        String encodedName = null;
	  	  	try {
	  	  		  // URLCodec encodes a space as '+', which IPP URIs would not read as a space. The
	  	  		  // replacement turns "Front Desk" into "Front%20Desk". If encoding fails, the raw
	  	  		  // name is used.
	  	  		  encodedName = codec.encode(printer).replace("+", "%20");
	  	  	  } catch (EncoderException e1) {
	  	  	    encodedName = printer;
	  	  	  }
	        printerUri = IPP_PSM_SERVER_URI +"/"+encodedName;
        }
        try {
        	ippRequest = requestBuilderFactory.getRequestBuilder(IPPOperationTag.GET_JOBS, printerUri)
        										 		 .version(IPPVersion.VERSION_1_1)
        										 		 .charset("utf-8")
        										 		 .language("en")
        										 		 .requestingUserName(username)
								 						 .requestedAttributes(reqAttrsList)
								 						 .myJobs()
								 						 .createRequest();
        } catch (MarshalerException | EntityNotFoundException | IPPUnsupportedAttributeException e) {
			logger.log(Level.WARNING, "Failed to create request for fetching walkup jobs from Server");
			throw new IPPException(e);
		}  
         
        try {
        	ippResponse = (IPPResponse) ippGateway.sendRequest(ippRequest, printerUri, false, false);	
			IPPStatusCode ippStatusCode = IPPStatusCode.getStatusCodeByCode(ippResponse.getStatusCode());
			// These statuses are treated as an unknown printer. The public overloads catch the
			// exception and return null.
			if ((ippStatusCode == IPPStatusCode.CLIENT_BAD_REQUEST) || (ippStatusCode == IPPStatusCode.CLIENT_URI_SCHEME_UNSUPPORTED) || (ippStatusCode == IPPStatusCode.CLIENT_NOT_FOUND)) {
				throw new InvalidPrinterUriException();
			}
			
			jobs = IPPConverter.convertToIppJobs(ippResponse);
        }
        catch (IPPGatewayException | HostNotReachableException e) {
            logger.warning("Unable to connect to server . Exception: " + e.getMessage());
            // Only the message is kept; the original exception and its stack trace are not
            // chained.
            throw new IPPGatewayException(e.getMessage());
        }
		return jobs;
	}

}
