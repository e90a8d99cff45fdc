/*
 * Sends the "next" step of a logon process to a remote server and reports the outcome as a
 * NextResponse, so the work can run as a Callable. The constructor keeps the auth status and the
 * server base address, and looks up a NaafUtils bean from the application context. call() posts
 * the method id and endpoint session id as JSON. Its response handler reads a 200 reply as a
 * LogonResponse and any other reply as an ErrorDto, and fills the shared result. Exceptions are
 * logged and not rethrown, so the caller always gets a result, possibly empty.
 */
package com.novell.service.iprint.naaf.chains;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.novell.service.iprint.commons.application.ApplicationContextProvider;
import com.novell.service.iprint.naaf.authentication.NaafAuthMethods;
import com.novell.service.iprint.naaf.authentication.NaafAuthStatus;
import com.novell.service.iprint.naaf.rest.dtos.ErrorDto;
import com.novell.service.iprint.naaf.rest.dtos.LogonResponse;
import com.novell.service.iprint.naaf.utils.NaafUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.logging.Logger;

import org.apache.commons.io.IOUtils;
import org.apache.hc.client5.http.classic.methods.HttpPost;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.core5.http.ClassicHttpResponse;
import org.apache.hc.core5.http.io.entity.StringEntity;
import org.springframework.http.HttpStatus;

public class NaafAuthReqCallable implements Callable<NextResponse>{
	private static final Logger logger = Logger.getLogger(NaafAuthReqCallable.class.getName());
	private NaafAuthStatus authStatus;
	private String serverAddr;
	NaafUtils utils;

	/**
	 * Fetches every NaafUtils bean from the Spring context and keeps the one registered under the
	 * name "naafUtils".
	 */
	public NaafAuthReqCallable(NaafAuthStatus data, String server)
	{
		this.authStatus = data;
		this.serverAddr = server;
		ApplicationContextProvider appContext = new ApplicationContextProvider();
		utils = appContext.getApplicationContext().getBeansOfType( NaafUtils.class ).get("naafUtils");
	}
	
	@Override
	public NextResponse call() throws Exception {
		HashMap<String,String> nextInData = null;
		// The address is built by plain concatenation, so serverAddr must end with a slash: a base
		// of "X/" and process id 42 give "X/logon/42/next".
		String url = serverAddr + "logon/" +authStatus.getLogonProcessId()+"/next";
		// The result is created before the request because the response handler lambda fills it;
		// if the request throws, it is returned with nothing set.
		NextResponse result = new NextResponse();
		int state = 1;
		try {
			nextInData = new HashMap<String,String>();
			nextInData.put("method_id", authStatus.getMethod());
			nextInData.put("endpoint_session_id",authStatus.getSessionId());
			HttpPost request = new HttpPost(url);
			request.addHeader("Accept","application/json");
			request.addHeader("Content-Type", "application/json");
			ObjectMapper objectMapper = new ObjectMapper();
			objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);				
			String jsonBody = objectMapper.writeValueAsString(nextInData);
			request.setEntity(new StringEntity(jsonBody, StandardCharsets.UTF_8));    

			CloseableHttpClient httpClient = null;
			httpClient = HttpClients.createSystem();

			// The handler runs inside execute, so the result is filled before call() reaches its
			// return statement.
			ClassicHttpResponse response = httpClient.execute(request, httpResponse -> {
				LogonResponse output = new LogonResponse();
				String UserDn = ""; 
				// The whole body is read as text before the status code is checked, so both
				// branches can parse the same string.
				String results = IOUtils.toString(httpResponse.getEntity().getContent(), "UTF-8");
				int returnCode = httpResponse.getCode();
				if(HttpStatus.OK.value() == returnCode)
				{
					ObjectMapper responseMapper = new ObjectMapper();
					// Unknown properties are ignored, so extra fields in the server reply do not
					// make parsing fail.
					responseMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);  					
					output = responseMapper.readValue(results.getBytes(StandardCharsets.UTF_8), LogonResponse.class);
					LogonResponse.Status status = output.getStatus();
					// The status is stored for every 200 reply, but a user DN is copied only for
					// OK; MORE_DATA, NEXT and FAILED only add log lines.
					result.setStatus(status);
					if (LogonResponse.Status.OK == status)
					{
						if(output.getCompletedMethods().contains(NaafAuthMethods.CARD))
						{
							logger.info("Successfully authenticated for CARD as part of the chain");
						}
						if(output.getCompletedMethods().contains(NaafAuthMethods.SMARTPHONE))
						{
							logger.info("Successfully authenticated for SMARTPHONE as part of the chain.");
						}						
						UserDn = output.getUserDn();
						// An empty DN is not copied, so the caller sees no DN rather than an empty
						// one.
						if(!UserDn.isEmpty())
						{
							logger.info("Successfully retreived the userDn,"+"\""+UserDn+"\""+" for logonId "+"\""+authStatus.getLogonProcessId()+"\"");
							result.setUserDn(UserDn);
						}

					}
					else if (LogonResponse.Status.MORE_DATA == status)
					{
						logger.info("Still waiting for response from the user end. logonId = "+ output.getLogonProcessId()+ "for the method = "+"\""+output.getCurrentMethod()+" "+"\"");
					}
					else if(LogonResponse.Status.NEXT == status)
					{
						// With NEXT, a current method that is missing from the completed methods
						// means that factor did not pass. The reply message is then compared
						// without case to tell a user rejection from a confirmation timeout.
						if(!output.getCompletedMethods().contains(output.getCurrentMethod()))
						{
							logger.warning("Authetication is not complete for the method "+"\""+output.getCurrentMethod()+"\""+" for the user "+"\""+output.getUserDn()+"\"");
							if(output.getmsg().equalsIgnoreCase("Failed, retry login method. Auth rejected"))
							{
								logger.warning("The end user has rejected the authentication.");
							}
							if(output.getmsg().equalsIgnoreCase("Failed, retry login method. Auth confirmation timeout"))
							{
							logger.warning("The end user seems to have not responded.Connection Timed Out.");	
							}
						}
					}
					else if (LogonResponse.Status.FAILED == status)
					{
						logger.warning("Logon call failed as part of the chain..Message:"+output.getmsg() + "Current method:"+output.getCurrentMethod());
					}
				}
				else
				{
					ObjectMapper responseMapper = new ObjectMapper();
					responseMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);  	
					logger.warning("Failed to do the logon call, ReturnCode:"+returnCode);
					// A non-200 body is parsed as an ErrorDto only for logging, and the result's
					// status is left unset.
					ErrorDto recvOut = responseMapper.readValue(results.getBytes(StandardCharsets.UTF_8), ErrorDto.class);
					if(null!=recvOut)
					{
						logger.warning(" Status:"+ recvOut.getStatus());
						List<com.novell.service.iprint.naaf.rest.dtos.Error> error = recvOut.getErrors();
						if(null!=error)
						{
							// Only the first error's description is logged, together with the
							// method and logon id from the auth status.
							logger.warning(" Description: "+error.get(0).getDescription() +" Method: "+ authStatus.getMethod()+" LoginId: "+authStatus.getLogonProcessId());
						}
					}
				}
				return httpResponse;
			});
		} catch (Exception e) {
			// This also catches parse failures thrown inside the response handler; only the
			// message is logged.
			logger.warning(e.getMessage());
		}
		
		return result;
	}

}
