/*
 * Runs a card logon against the NAAF server in two HTTP steps. getLogonId POSTs to logon to start
 * a process and keeps the returned process id in a per-thread slot. doLogon then POSTs the card
 * data to logon/{id}/do_logon and turns the reply into a NaafAuthStatus. Because the id is held
 * per thread, doLogon and continueLogon see only the id started by getLogonId on the same thread.
 * The endpoint session id is supplied by the caller on each call.
 */
package com.novell.service.iprint.naaf.authentication;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.novell.service.iprint.naaf.NaafConfiguration;
import com.novell.service.iprint.naaf.rest.dtos.Chain;
import com.novell.service.iprint.naaf.rest.dtos.ErrorDto;
import com.novell.service.iprint.naaf.rest.dtos.LogonInputDto;
import com.novell.service.iprint.naaf.rest.dtos.LogonResponse;
import com.novell.service.iprint.naaf.rest.dtos.Response;
import com.novell.service.iprint.naaf.utils.NaafUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

import org.apache.commons.io.IOUtils;
import org.apache.hc.client5.http.classic.methods.HttpPost;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.core5.http.io.entity.StringEntity;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;

@Component("LogonSession")
public class LogonSession {

	private static Logger logger = Logger.getLogger(LogonSession.class.getName());

	@Autowired
	NaafUtils utils;
	
	@Autowired
	private NaafConfiguration naafConfigInfo;

	// Kept per thread: this singleton serves concurrent card logons, each running getLogonId then doLogon on its own thread.
	private final ThreadLocal<String> logonProcessId = new ThreadLocal<String>();

	/**
	 * This is used to authenticate the user via card.
	 *
	 * @param cardId - Card id, obatined from the card reder.
	 * @param sessionId - endpoint session id.
	 * @return Logon id if the call was success, null otherwise.
	 */
	public String getLogonId(String cardId, String sessionId) {

		// The request body is a flat map naming the card method, the card unit, the configured
		// event and the caller's endpoint session.
		HashMap<String, String> input = new HashMap<String, String>();
		final String url = naafConfigInfo.getServerUrl() + "logon";
		
		try {
			
			input.put("method_id", NaafAuthMethods.CARD.getValue());
			input.put("is_1N", "True");
			input.put("unit_id", cardId);
			input.put("event", naafConfigInfo.getNaafEndPointInfo().getEvent());
			input.put("endpoint_session_id", sessionId);
			
			HttpPost request = new HttpPost(url);
			request.addHeader("Accept", "application/json");
			request.addHeader("Content-Type", "application/json");

			ObjectMapper objectMapper = new ObjectMapper();
			objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);

			String str = objectMapper.writeValueAsString(input);

			request.setEntity(new StringEntity(str, StandardCharsets.UTF_8));
			
			CloseableHttpClient httpClient = null;

			httpClient = HttpClients.createSystem();
			// The slot receives the lambda's result, which is null for any reply that did not
			// start a process, so a failed start clears this thread's earlier id. An exception
			// skips the assignment and leaves the old value in place.
			logonProcessId.set(httpClient.execute(request, response -> {
				// Get HttpResponse Status
				LogonResponse output = new LogonResponse();
				String results = IOUtils.toString(response.getEntity().getContent(), "UTF-8");
				int returnCode = response.getCode();
				if (HttpStatus.OK.value() == returnCode) {
					ObjectMapper responseMapper = new ObjectMapper();
					responseMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
					output = responseMapper.readValue(results.getBytes(StandardCharsets.UTF_8), LogonResponse.class);
					// This local shadows the ThreadLocal field; only the field is shared with
					// doLogon.
					String logonProcessId = output.getLogonProcessId();
					LogonResponse.Status status = output.getStatus();
					// unless the request fails, we should have the following
					// fields in the output.
					if ((null == logonProcessId || logonProcessId.isEmpty())
							|| (!output.getCurrentMethod().equalsIgnoreCase(NaafAuthMethods.CARD.getValue()))) {
						// A 200 reply without a process id, or one whose current method is not the
						// card method, counts as a failed start.
						logger.warning("Failed to initiate logon.."+"Reason:"+output.getReason()+" Msg:"+output.getmsg()+ " Status:"+status);
						return null;
					}
					// Only reason PROCESS_STARTED together with status MORE_DATA yields an id; any
					// other 200 reply is logged along with its chains and ends in null.
					if(output.getReason().equalsIgnoreCase("PROCESS_STARTED") && (status==LogonResponse.Status.MORE_DATA))
					{
							logger.info("Successfully started the logon process with id \"" + logonProcessId + "\"");
							return logonProcessId;					
					}
					logger.info("Response of logon is " + output.getReason() + " Msg: " + output.getmsg() + " Event: "
							+ output.getEventName());
					List<Chain> chains = output.getChains();
					if (null != chains) {
						for (int i = 0; i < chains.size(); i++) {
							List<String> methods = chains.get(i).getMethods();
							for (int j = 0; j < methods.size(); j++) {
								logger.info("Method " + methods.get(j) + " for chain " + chains.get(i).getName());
							}
						}
					}					
				} else {
					// response failed
					ObjectMapper responseMapper = new ObjectMapper();
					responseMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
					logger.warning("Failed to start logon process, ReturnCode:" + returnCode);
					// Error replies are parsed as ErrorDto for logging only; a body that cannot be
					// parsed throws and ends in the catch below, which returns null.
					ErrorDto recvOut = responseMapper.readValue(results.getBytes(StandardCharsets.UTF_8), ErrorDto.class);
					if (null != recvOut) {
						logger.warning(" Status:" + recvOut.getStatus());
						List<com.novell.service.iprint.naaf.rest.dtos.Error> error = recvOut.getErrors();
						if (null != error) {
							logger.warning(" Description: " + error.get(0).getDescription());
						}
					}
				}
				return null;
			}));
			// Reads back the value just stored for this thread.
			return logonProcessId.get();
		} catch (Exception e) {
			logger.warning("Exception caught.Failed to start logon process." + e.toString());
			return null;
		}
	}

	/**
	 * This is used to send the data received from the user.
	 * 
	 * @param cardId - Card id, in the NAAF format.
	 * @param sessionId - endpoint session id.
	 * @return the status of the do_logon call. 
	 */
	public NaafAuthStatus doLogon(String cardId, String sessionId) {
		// naafAuthStatus starts as an empty status, which is what the caller receives if the
		// request throws.
		LogonInputDto input = new LogonInputDto();
		NaafAuthStatus naafAuthStatus = new NaafAuthStatus();
		// getLogonId must already have succeeded on this thread; otherwise the id segment is the
		// text null.
		final String url = naafConfigInfo.getServerUrl() + "logon" + "/" + logonProcessId.get() + "/do_logon";
		try {
			logger.info("Doing the do_logon call with the NAAF server \"" + url + "\"");

			Response res = new Response();
			res.setCardUid(cardId);

			input.setResponse(res);
			input.setEndpointSessionId(sessionId);

			HttpPost request = new HttpPost(url);
			request.addHeader("Accept", "application/json");
			request.addHeader("Content-Type", "application/json");

			ObjectMapper objectMapper = new ObjectMapper();
			objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);

			String str = objectMapper.writeValueAsString(input);

			request.setEntity(new StringEntity(str, StandardCharsets.UTF_8));

			CloseableHttpClient httpClient = null;

			httpClient = HttpClients.createSystem();
			naafAuthStatus = httpClient.execute(request, response -> {
				// Get HttpResponse Status
				LogonResponse output = new LogonResponse();
				String UserDn = "";
				String nextMethod = "";
				NaafAuthStatus authStatus = new NaafAuthStatus();
				String results = IOUtils.toString(response.getEntity().getContent(), "UTF-8");
				int returnCode = response.getCode();
				// The HTTP code is recorded for every reply. HttpStatus.resolve gives null for
				// codes that Spring does not define.
				authStatus.setCode(HttpStatus.resolve(returnCode));
				if (HttpStatus.OK.value() == returnCode) {
					ObjectMapper responseMapper = new ObjectMapper();
					responseMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
					output = responseMapper.readValue(results.getBytes(StandardCharsets.UTF_8), LogonResponse.class);
					LogonResponse.Status status = output.getStatus();
					// On status OK the user DN is copied only when it is non-empty.
					if (LogonResponse.Status.OK == status) {
						authStatus.setStatus(status);
						logger.info("Completed the following Authentication methods: "
								+ output.getCompletedMethods().toString());
						UserDn = output.getUserDn();
						if (!UserDn.isEmpty()) {
							logger.info("LOGGED IN with userDn = \"" + UserDn + "\"");
							authStatus.setUserDn(UserDn);
						}
					} else if (LogonResponse.Status.NEXT == status) {
						// On NEXT, each chain is scanned for the method that follows the current
						// one, and the last match wins. For example, with chain [CARD, SMARTPHONE]
						// and current method CARD, nextMethod becomes SMARTPHONE.
						String currMethod = output.getCurrentMethod();
						logger.info("Successfully authenticated for current method." + "\"" + currMethod + "\"");
						logger.info("UserDn: " + (output.getUserDn() != null ? output.getUserDn() : null));

						List<Chain> chains = output.getChains();
						for (int i = 0; i < chains.size(); i++) {
							List<String> methods = chains.get(i).getMethods();
							for (int j = 0; j < methods.size(); j++) {
								if (methods.get(j).equalsIgnoreCase(currMethod) && j + 1 < methods.size()) {
									// the method following the current one in the chain.
									nextMethod = methods.get(j + 1);
								}
							}
						}
						if (0 != nextMethod.length()) {
							logger.info("Authenticate for the next method." + "\"" + nextMethod + "\"");
							// Only a smartphone next step fills in the method, process id, session
							// id and status; any other next method leaves only the code set.
							if (nextMethod.equalsIgnoreCase(NaafAuthMethods.SMARTPHONE.getValue())) {
								authStatus.setMethod(nextMethod);
								authStatus.setLogonProcessId(logonProcessId.get());
								authStatus.setSessionId(sessionId);
								authStatus.setStatus(status);
							}
						}
						logger.warning("Failed do_logon call."+"Reason:"+output.getReason()+" Msg:"+output.getmsg()+ " Status:"+status);						
					}
				} else {
					// response failed
					ObjectMapper responseMapper = new ObjectMapper();
					responseMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
					logger.warning("Failed to do the logon call, ReturnCode:" + returnCode);
					ErrorDto recvOut = responseMapper.readValue(results.getBytes(StandardCharsets.UTF_8), ErrorDto.class);
					if (null != recvOut) {
						logger.warning(" Status:" + recvOut.getStatus());
						List<com.novell.service.iprint.naaf.rest.dtos.Error> error = recvOut.getErrors();
						if (null != error) {
							logger.warning(" Description: " + error.get(0).getDescription());
						}
					}
				}
				// The code is always set here; the other fields are set only by the branches
				// above.
				return authStatus; 
			});
		} catch (Exception e) {
			// On an exception the empty status created at the start is returned.
			logger.warning("Failed to start logon process." + e.toString());
		}
		return naafAuthStatus;
	}

	/**
	 * Returns the process id that the last getLogonId stored on this thread, or null if there is
	 * none.
	 */
	public String continueLogon() {
		return logonProcessId.get();
	}

	/**
	 * These setters allow the dependencies to be supplied without autowiring.
	 */
	public void setNaafConfiguration(NaafConfiguration naafConfiguration) {
		naafConfigInfo=naafConfiguration;
	}

	public void setNAAFUtils(NaafUtils utils) {
		this.utils = utils;
	}	
}
